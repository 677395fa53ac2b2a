/*
 * Shows the donation options inside the pro home navigation, reusing DonationsFragment's content
 * under its own layout with an app bar and toolbar. onCreateView inflates that layout and passes
 * the app bar to setAppBar. onViewCreated lets the parent finish its setup first, then installs
 * the toolbar as the support action bar and sets the activity title.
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
import br.com.velrerix.databinding.HomeProDonationsBinding
import br.com.velrerix.presentation.donation.options.DonationsFragment

class HomeProDonationsFragment :
    DonationsFragment(),
    HomeProActivity.HomeNavigationFragment {

    /**
     * Assigned in onCreateView; the toolbar getter and setupToolbar read it, so they must not run
     * before the view is created.
     */
    private lateinit var binding: HomeProDonationsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_home_pro_donations,
            container,
            false,
        )

        setAppBar(binding.appBar)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }

    override val titleText: String
        get() = getString(R.string.option_donation)

    override val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * Applies the inset as bottom padding of the donation content container and sets its other
     * three sides to zero.
     */
    override fun setTopInset(inset: Int) {
        donationBinding().contentContainer.setPadding(0, 0, 0, inset)
    }

    override fun refresh() {
        // empty
    }

    /**
     * Always false: the fragment takes no action of its own on back press.
     */
    override fun handleBackPressed(): Boolean {
        return false
    }

    companion object {
        fun newInstance(): Fragment {
            val bundle = Bundle()

            val instance = HomeProDonationsFragment()
            instance.arguments = bundle

            return instance
        }
    }
}
