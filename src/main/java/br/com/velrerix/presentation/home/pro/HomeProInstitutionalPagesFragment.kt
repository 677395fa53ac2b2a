package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import br.com.velrerix.R
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesFragment

/** The INSTITUTIONAL_PAGES tab: the pages menu under the tab's toolbar. */
class HomeProInstitutionalPagesFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    override val titleText: String
        get() = getString(R.string.option_page)

    override val toolbar: Toolbar
        get() = requireView().requireViewById(R.id.toolbar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            inflater.inflate(R.layout.home_toolbar, this, true)
            addView(FragmentContainerView(context).apply { id = R.id.home_pages_content }, LinearLayout.LayoutParams(-1, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(R.id.home_pages_content, InstitutionalPagesFragment.newInstance()).commit()
    }

    override fun refresh() = Unit

    override fun setTopInset(inset: Int) {
        requireView().requireViewById<View>(R.id.home_pages_content).setPadding(0, 0, 0, inset)
    }

    override fun handleBackPressed() = false

    companion object {
        fun newInstance() = HomeProInstitutionalPagesFragment()
    }
}
