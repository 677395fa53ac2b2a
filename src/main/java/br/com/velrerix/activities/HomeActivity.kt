package br.com.velrerix.activities

import br.com.velrerix.presentation.home.pro.HomeProActivity

/** The app's home: the shell with its bottom navigation and tabs. */
class HomeActivity : HomeProActivity()
