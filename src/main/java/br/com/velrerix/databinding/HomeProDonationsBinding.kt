package br.com.velrerix.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R
import com.google.android.material.appbar.AppBarLayout

/** Binding of layout fragment_home_pro_donations: the tab's app bar over the donation options. */
class HomeProDonationsBinding(root: View) : ViewDataBinding(root) {
    val appBar: AppBarLayout = root.requireViewById(R.id.app_bar)
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
}
