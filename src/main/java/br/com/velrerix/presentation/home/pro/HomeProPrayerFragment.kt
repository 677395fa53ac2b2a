/*
 * Shows a prayer-request form under a PRO tab toolbar. onViewCreated sets the toolbar as the
 * activity's action bar. Only on a fresh creation does it then add LiveDetailAskForPrayerFragment
 * into the prayerLayout container through the activity's fragment manager; after recreation the
 * restored form is left as it is. The inset goes to the nested prayer content container.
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
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerFragment
import databinding.HomeProPrayerBinding

/**
 * Prayer request fragment for the PRO navigation tab.
 * Hosts the [LiveDetailAskForPrayerFragment] form.
 */
class HomeProPrayerFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    companion object Factory {
        fun create(): HomeProPrayerFragment = HomeProPrayerFragment()
    }

    private lateinit var binding: HomeProPrayerBinding

    override val titleText: String
        get() = getString(R.string.option_prayer)

    override val toolbar: Toolbar
        get() = binding.toolbar

    override fun refresh() {
    }

    override fun setTopInset(inset: Int) {
        // Sets bottom padding only, reached through the included prayerContent layout. It reads
        // the lateinit binding, so it fails if called before onCreateView.
        binding.prayerContent.container.setPadding(0, 0, 0, inset)
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = HomeProPrayerBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // A recreated tab gets its form back from the activity's fragment manager.
        if (savedInstanceState == null) showPrayerForm()
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity

        // setSupportActionBar needs an AppCompatActivity host, and the cast above throws
        // otherwise. The title is set on the activity after the toolbar is installed.
        activity.setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }

    /**
     * Uses the activity's fragment manager, not childFragmentManager, so the activity owns the
     * form.
     */
    fun showPrayerForm() {
        (requireActivity() as AppCompatActivity)
            .supportFragmentManager
            .beginTransaction()
            .add(R.id.prayerLayout, LiveDetailAskForPrayerFragment.newInstance())
            .commit()
    }
}
