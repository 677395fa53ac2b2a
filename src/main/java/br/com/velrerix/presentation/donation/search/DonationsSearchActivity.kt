/*
 * Hosts the donation search screen in a layout without a toolbar. It adds the search fragment into
 * the base container on first creation and logs a screen view on every resume. It also passes
 * activity results on to each attached fragment.
 */
package br.com.velrerix.presentation.donation.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import analytics.AnalyticsEvent
import bindingdelegate.viewBinding
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding

class DonationsSearchActivity : BaseActivity() {

    private val binding by viewBinding<BaseLayoutNoToolbarBinding>(R.layout.base_layout_no_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gives the layout's data binding expressions access to this activity.
        binding.activity = this

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, so adding it here would stack a second copy.
        if (savedInstanceState == null) {
            showSearchFragment()
        }
    }

    override fun onResume() {
        super.onResume()

        // Because this sits in onResume rather than onCreate, returning to the screen counts as a
        // new view.
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            put("screen_name", "donations_search")
            send(this@DonationsSearchActivity, "screen_view")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every fragment currently in the manager receives the result, whichever one started the
        // request.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showSearchFragment() {
        supportFragmentManager.beginTransaction().add(R.id.base_layout_fragment, DonationsSearchFragment())
            .commit()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DonationsSearchActivity::class.java))
        }
    }
}
