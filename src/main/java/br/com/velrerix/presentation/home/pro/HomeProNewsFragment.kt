/*
 * Shows the parent news list inside a PRO tab layout that adds a toolbar. onCreateView inflates
 * the outer layout with data binding and sets the inherited binding to its nested list part, so
 * the inset logic works on that list's recycler. onViewCreated runs the parent setup first and
 * then makes the toolbar the activity's action bar with the news title.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import br.com.velrerix.R
import br.com.velrerix.presentation.news.list.NewsListFragment
import databinding.HomeProNewsBinding
import app.decoration.SpacingItemDecoration as SpacingDecoration

/**
 * News list fragment for the PRO navigation tab.
 * Extends [NewsListFragment] to display a list of news.
 */
class HomeProNewsFragment : NewsListFragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): HomeProNewsFragment = HomeProNewsFragment()
    }

    private lateinit var homeProNewsBinding: HomeProNewsBinding

    override val titleText: String
        get() = getString(R.string.hint_news)

    override val toolbar: Toolbar
        get() = homeProNewsBinding.toolbar

    override fun refresh() {
    }

    /**
     * The inset replaces the one set before, so re-showing the tab does not add up spacing.
     */
    override fun setTopInset(inset: Int) {
        // Removes at most one decoration, the one at index 0. On the first call the count is 0, so
        // only the new spacing is added.
        binding.recyclerLayout.recyclerView.run { if (itemDecorationCount > 0) removeItemDecorationAt(0) }
        binding.recyclerLayout.recyclerView.addItemDecoration(SpacingDecoration(0, inset))
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        homeProNewsBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.home_pro_news_fragment,
                container,
                false,
            )
        binding = homeProNewsBinding.newsList

        return homeProNewsBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
    }

    private fun setupToolbar() {
        // The cast throws if the host activity is not an AppCompatActivity, which
        // setSupportActionBar requires.
        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }
}
