package androidx.databinding

import android.view.View
import br.com.velrerix.R
import br.com.velrerix.databinding.ActivityProfileChatBinding
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.databinding.EventHomeActivityBinding
import br.com.velrerix.databinding.HomeProActivityBinding
import br.com.velrerix.databinding.HomeProDonationsBinding
import databinding.ActivityLoginBinding
import databinding.EventDetailActivityBinding
import databinding.HomeProContactUsBinding
import databinding.HomeProNewsBinding
import br.com.velrerix.databinding.PhotoDetailActivityBinding

/** The app's layouts and their bindings, for DataBindingUtil. */
class DataBinderMapperImpl : DataBinderMapper {
    override fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.photo_detail_activity -> PhotoDetailActivityBinding(view)
        R.layout.event_home_activity -> EventHomeActivityBinding(view)
        R.layout.event_detail_activity -> EventDetailActivityBinding(view)
        R.layout.base_layout -> BaseLayoutBinding(view)
        R.layout.base_layout_no_toolbar -> BaseLayoutNoToolbarBinding(view)
        R.layout.home_pro_activity -> HomeProActivityBinding(view)
        R.layout.activity_login -> ActivityLoginBinding(view)
        R.layout.home_pro_contact_us_fragment -> HomeProContactUsBinding(view)
        R.layout.fragment_home_pro_donations -> HomeProDonationsBinding(view)
        R.layout.home_pro_news_fragment -> HomeProNewsBinding(view)
        R.layout.activity_profile_chat -> ActivityProfileChatBinding(view)
        else -> null
    }
}
