/*
 * Hosts the live fragment in a plain frame layout built in code, under the live home title; start
 * opens the screen from any context.
 */
package br.com.velrerix.presentation.live.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import br.com.velrerix.R

/** The live screen on its own (from the home's live card). */
class LiveHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.live_home_title)
        // The container needs an id so the fragment transaction can target it and the fragment can
        // be restored into it.
        setContentView(FrameLayout(this).apply { id = R.id.live_home_container })
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and another add would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(R.id.live_home_container, LiveHomeFragment.create(), "LiveHomeFragment") }
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, LiveHomeActivity::class.java))
    }
}
