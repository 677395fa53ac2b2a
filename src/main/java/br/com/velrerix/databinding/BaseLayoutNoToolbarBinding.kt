package br.com.velrerix.databinding

import android.app.Activity
import android.view.View
import androidx.databinding.ViewDataBinding

/** Binding of layout base_layout_no_toolbar: the screen's fragment alone. */
class BaseLayoutNoToolbarBinding(root: View) : ViewDataBinding(root) {
    var activity: Activity? = null
}
