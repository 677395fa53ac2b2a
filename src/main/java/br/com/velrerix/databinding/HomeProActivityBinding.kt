package br.com.velrerix.databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R

/** Binding of layout home_pro_activity: the tabs' container and the bottom navigation. */
class HomeProActivityBinding(root: View) : ViewDataBinding(root) {
    val homeNavigationMenu: ComposeView = root.requireViewById(R.id.home_navigation_menu)
}
