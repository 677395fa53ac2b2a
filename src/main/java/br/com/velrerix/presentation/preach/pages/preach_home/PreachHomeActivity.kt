/*
 * Shows the preach home fragment full-screen inside a bare FrameLayout given the container id,
 * adding the fragment only on first creation.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import br.com.velrerix.R

/** The preach home on its own screen (the home's "see all"). */
class PreachHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.preach_home_title)
        setContentView(FrameLayout(this).apply { id = R.id.preach_home_container })
        // A restore brings the fragment back by itself, so adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(R.id.preach_home_container, PreachHomeFragment.newInstance()) }
        }
    }
}
