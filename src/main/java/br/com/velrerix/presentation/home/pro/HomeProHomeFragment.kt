/*
 * Hosts the PRO feed composable in a bound compose view and reports a screen view each time the
 * tab resumes. It has no toolbar, an empty title and a no-op inset handler, so the host's toolbar
 * and inset calls have nothing to act on here.
 */
package br.com.velrerix.presentation.home.pro

import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import databinding.HomeProHomeBinding

/**
 * Home fragment for the PRO navigation tab.
 * Shows its content in a compose view and tracks a screen view on resume.
 */
class HomeProHomeFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): HomeProHomeFragment = HomeProHomeFragment()
    }

    private lateinit var binding: HomeProHomeBinding

    override val titleText: String
        get() = ""

    override fun refresh() {
    }

    override fun setTopInset(inset: Int) = Unit

    override val toolbar: Toolbar? = null

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = HomeProHomeBinding.inflate(inflater)
        // Ties data-binding observers to the view lifecycle, so bound values stop updating once
        // the view is destroyed, even while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this tab or to the app sends one more
        // screen_view event.
        trackScreenView()
    }

    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.put("screen_name", "home")
        event.send(requireContext(), "screen_view")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            setContent {
                HomeProFeedScreen()
            }
        }
    }
}
