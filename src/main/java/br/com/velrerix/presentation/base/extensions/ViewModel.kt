package br.com.velrerix.presentation.base.extensions

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/** A text of the app, from a view model that holds the application. */
fun AndroidViewModel.getString(@StringRes id: Int): String = getApplication<Application>().getString(id)
