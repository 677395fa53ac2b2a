/*
 * Puts the live home screen inside a PRO tab layout with its own toolbar. onCreateView inflates
 * the layout and queues a child transaction that places LiveHomeFragment in its container.
 * onViewCreated then sets the toolbar as the activity's action bar with the live title. Toolbar
 * and inset access read the lateinit binding, so they need the view to exist.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.live.home.LiveHomeFragment
import databinding.HomeProLiveBinding

/**
 * Live fragment for the PRO navigation tab.
 * Hosts the [LiveHomeFragment] in its container.
 */
class HomeProLiveFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): Fragment {
            val args = Bundle()

            return HomeProLiveFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var binding: HomeProLiveBinding

    override val titleText: String
        get() = getString(R.string.live_home_title)

    override val toolbar: Toolbar
        get() = binding.toolbar

    override fun refresh() {
    }

    override fun setTopInset(inset: Int) {
        // Applies the inset as bottom padding only, with the other sides set to 0.
        binding.contentLayout.setPadding(0, 0, 0, inset)
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = HomeProLiveBinding.inflate(inflater)

        showLiveFragment()

        return binding.root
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

    /**
     * Uses replace, so the container ends up holding only this new LiveHomeFragment. The commit is
     * asynchronous, so the child fragment is attached after onCreateView returns.
     */
    fun showLiveFragment() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.home_pro_live_container, LiveHomeFragment.create(), "LiveHomeFragment")
            .commit()
    }
}
