package databinding

import android.view.View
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
