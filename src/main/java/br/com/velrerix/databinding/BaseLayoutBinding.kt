package br.com.velrerix.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R

/** Binding of layout base_layout: a toolbar over the screen's fragment. */
class BaseLayoutBinding(root: View) : ViewDataBinding(root) {
    class AppBar(val toolbar: Toolbar)

    val appBar = AppBar(root.requireViewById(R.id.toolbar))
}
