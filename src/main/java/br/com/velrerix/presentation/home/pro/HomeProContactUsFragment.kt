/*
 * Shows the parent contact-us screen inside a PRO tab layout that adds its own toolbar.
 * onCreateView inflates the outer layout and points the inherited binding at its nested contact-us
 * part, while the outer binding keeps the toolbar. onViewCreated then runs the parent setup before
 * making that toolbar the activity's action bar with the talk-to-us title. The toolbar getter and
 * setTopInset read lateinit or inherited bindings, so they can only be used once the view has been
 * created.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.contact_support.ContactUsFragment
import databinding.HomeProContactUsBinding

class HomeProContactUsFragment : ContactUsFragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): Fragment {
            val args = Bundle()

            return HomeProContactUsFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var homeProContactUsFragmentBinding: HomeProContactUsBinding

    override val titleText: String
        get() = getString(R.string.option_talk_to_us)

    override val toolbar: Toolbar
        get() = homeProContactUsFragmentBinding.toolbar

    override fun refresh() {
    }

    /**
     * The inset is applied as bottom padding of the content layout, and the other three sides are
     * reset to 0.
     */
    override fun setTopInset(inset: Int) {
        binding.contentLayout.setPadding(0, 0, 0, inset)
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        homeProContactUsFragmentBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.home_pro_contact_us_fragment,
                container,
                false,
            )
        binding = homeProContactUsFragmentBinding.contactUs

        return homeProContactUsFragmentBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }
}
