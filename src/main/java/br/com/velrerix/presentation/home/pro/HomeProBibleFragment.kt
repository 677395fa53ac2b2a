/*
 * Places the Bible reader inside the pro home's tab navigation by extending BibleFragment with
 * HomeNavigationFragment. It replaces the reader's layout with one that carries its own toolbar
 * and makes that toolbar the activity's action bar once the view is created. The remaining tab
 * callbacks are no-ops, except the inset, which becomes bottom padding.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.R
import br.com.velrerix.presentation.bible.BibleFragment

/** The BIBLE tab: the reader under the tab's toolbar. */
class HomeProBibleFragment : BibleFragment(), HomeProActivity.HomeNavigationFragment {
    override val titleText: String
        get() = getString(R.string.option_bible)

    /**
     * Looked up on every access through requireView, so it throws before onCreateView or after the
     * view is destroyed.
     */
    override val toolbar: Toolbar
        get() = requireView().requireViewById(R.id.toolbar)

    /**
     * Overrides BibleFragment's layout; this one must contain both R.id.toolbar and
     * R.id.bible_content for the lookups here to succeed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_pro_bible_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so BibleFragment's own setup sees the inflated view before the toolbar
        // is installed and the title set.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }

    /**
     * refresh does nothing for this tab.
     */
    override fun refresh() = Unit

    /**
     * The inset goes to bible_content's bottom padding; the left, top and right padding are set to
     * zero.
     */
    override fun setTopInset(inset: Int) {
        requireView().requireViewById<View>(R.id.bible_content).setPadding(0, 0, 0, inset)
    }

    /**
     * This tab never consumes a back press.
     */
    override fun handleBackPressed() = false

    companion object {
        fun newInstance() = HomeProBibleFragment()
    }
}
