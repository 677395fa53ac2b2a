package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R

/** Binding of layout home_pro_contact_us_fragment: the tab's toolbar over the contact form. */
class HomeProContactUsBinding(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val contactUs = ContactUsFragmentBinding(root)
}

/** Binding of layout home_pro_news_fragment: the tab's toolbar over the news list. */
class HomeProNewsBinding(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val newsList = NewsListFragmentBinding(root)
}

/** Binding of layout home_pro_live: the tab's toolbar over the live screen's container. */
class HomeProLiveBinding(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val contentLayout: View = root.requireViewById(R.id.home_pro_live_container)

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeProLiveBinding(inflater.inflate(R.layout.home_pro_live, null, false))
    }
}

/** Binding of layout home_pro_prayer: the tab's toolbar over the prayer form's container. */
class HomeProPrayerBinding(root: View) : ViewDataBinding(root) {
    class PrayerContent(val container: View)

    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val prayerContent = PrayerContent(root.requireViewById(R.id.prayerLayout))

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeProPrayerBinding(inflater.inflate(R.layout.home_pro_prayer, null, false))
    }
}

/** Binding of layout home_pro_home: the pro feed's Compose view. */
class HomeProHomeBinding(root: View) : ViewDataBinding(root) {
    val composeView: ComposeView = root.requireViewById(R.id.home_pro_home_compose)

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeProHomeBinding(inflater.inflate(R.layout.home_pro_home, null, false))
    }
}
