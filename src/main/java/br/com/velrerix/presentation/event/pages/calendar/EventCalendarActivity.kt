/*
 * Hosts the calendar fragment under a toolbar with a title from resources. Callers open it through
 * start, which passes no extras.
 */
package br.com.velrerix.presentation.event.pages.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarFragment

/** The agenda: the events of a month, in the calendar fragment. */
class EventCalendarActivity : BaseColoredStatusBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_calendar_activity)
        setToolbar(requireViewById<Toolbar>(R.id.toolbar))
        title = getString(R.string.event_calendar_title)
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.event_calendar_fragment, EventCalendarFragment()).commit()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EventCalendarActivity::class.java))
        }
    }
}
