/*
 * Shows the small-groups composable in a ComposeView created in code, under a toolbar installed on
 * the activity. The host's inset is not applied to a view; it is stored in bottomPadding, which
 * SmallGroupsContent reads through the fragment reference it receives. bottomPadding is a plain
 * field, not Compose state, so the content sees whatever value it holds when it composes.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import theme.AppTheme

/**
 * A fragment for displaying small groups within the PRO navigation tab.
 * It keeps the bottom inset and shows the [SmallGroupsContent] composable.
 */
class HomeProSmallGroupsFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): HomeProSmallGroupsFragment = HomeProSmallGroupsFragment()
    }

    /**
     * Null until the first setTopInset call, and only this class can change it.
     */
    var bottomPadding: Int? = null
        private set

    override val titleText: String
        get() = requireContext().getString(R.string.option_group)

    /**
     * Each read builds a new Toolbar that is not added to this fragment's view.
     */
    override val toolbar: Toolbar
        get() = Toolbar(requireContext(), null, 0)

    override fun refresh() {
    }

    override fun setTopInset(inset: Int) {
        // Store the bottom padding for the Compose content
        bottomPadding = inset
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Passes the fragment itself, so the composable can reach the activity and the
                    // stored bottomPadding.
                    SmallGroupsContent(this@HomeProSmallGroupsFragment)
                }
            }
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
