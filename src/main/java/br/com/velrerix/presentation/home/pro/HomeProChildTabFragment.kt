/*
 * Base class for home tabs that host another screen's fragment. It builds, in code, a vertical
 * layout with the shared toolbar above a FragmentContainerView, installs that toolbar as the
 * activity's action bar, and adds the content fragment as a child only once. Subclasses supply
 * just a title resource, a container id and a factory for the content.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import br.com.velrerix.R

/** A home tab that shows another screen's fragment ([content], in [contentId]) under the tab's toolbar titled [titleId]. */
abstract class HomeProChildTabFragment(
    private val titleId: Int,
    private val contentId: Int,
    private val content: () -> Fragment,
) : Fragment(), HomeProActivity.HomeNavigationFragment {
    override val titleText: String
        get() = getString(titleId)

    /**
     * Found through requireView on each access, so it is only usable while the view exists.
     */
    override val toolbar: Toolbar
        get() = requireView().requireViewById(R.id.toolbar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // attachToRoot is true, so the toolbar is added straight into this layout, above the
            // container added next.
            inflater.inflate(R.layout.home_toolbar, this, true)
            // Width is match_parent (-1) and height 0 with weight 1, so the container fills
            // whatever height the toolbar leaves.
            addView(FragmentContainerView(context).apply { id = contentId }, LinearLayout.LayoutParams(-1, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        requireActivity().title = titleText
        // Adds the content only on a fresh start; after recreation the child fragment manager
        // restores it, and adding it again would stack a second copy in the same container.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(contentId, content()).commit()
    }

    override fun refresh() = Unit

    override fun setTopInset(inset: Int) {
        // The inset goes to the content container's bottom padding; the other sides are set to
        // zero.
        requireView().requireViewById<View>(contentId).setPadding(0, 0, 0, inset)
    }

    override fun handleBackPressed() = false
}
