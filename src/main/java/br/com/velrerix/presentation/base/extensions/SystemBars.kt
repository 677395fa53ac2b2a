package br.com.velrerix.presentation.base.extensions

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import br.com.velrerix.common.extension.findActivity
import theme.AppTheme

/** Colours the status bar of the screen's activity with the theme's. */
@Composable
fun Activity.configureSystemBars() = setStatusBarColor(AppTheme.colors.statusBar)

/** Colours the status bar of the activity that hosts this content with the theme's. */
@Composable
fun setupWindow() {
    LocalContext.current.findActivity()?.configureSystemBars()
}
