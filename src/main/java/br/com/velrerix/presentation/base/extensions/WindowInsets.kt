package br.com.velrerix.presentation.base.extensions

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps the screen's content inside the system bars: the content view is padded by their insets. */
fun Activity.applyWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(requireViewById<View>(android.R.id.content)) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
