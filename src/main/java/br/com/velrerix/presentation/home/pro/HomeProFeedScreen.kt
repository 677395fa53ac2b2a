package br.com.velrerix.presentation.home.pro

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import br.com.velrerix.R

/**
 * The pro home tab's feed: the home's sections in the server's order, with pull to refresh and
 * retry, drawn by a [HomeFragment] held as a child of the tab that shows this screen.
 */
@Composable
fun HomeProFeedScreen() {
    val tab = LocalView.current.findFragment<Fragment>()
    AndroidView(factory = { context ->
        FragmentContainerView(context).apply { id = R.id.home_pro_feed }.also {
            if (tab.childFragmentManager.findFragmentById(it.id) == null) {
                tab.childFragmentManager.beginTransaction().replace(it.id, HomeFragment.newInstance()).commit()
            }
        }
    })
}
