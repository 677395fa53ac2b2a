/*
 * Drives the event home, detail, agenda and list-filter activities under Robolectric and checks
 * what they show and what they write to the backend served by BackendRule. Each test builds its
 * activity through a real lifecycle, then settles the main looper and a hand-stepped Compose clock
 * until a condition holds, reading and acting through shows, nodes, tap and type. Every test ends
 * by pausing, stopping and destroying its controller. Mark state is read straight from the
 * backend's velrerix_event rows. Tests that need a session set isUserLogged on the application and
 * set it back to false before finishing.
 */
package br.com.velrerix.presentation.event

import br.com.velrerix.assertLoginAsked
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.VelreRixApp
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.filter.EventListFilterActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.event.pages.home.ui.EventDetailResult
import br.com.velrerix.presentation.event.pages.list.EventListActivity
import br.com.velrerix.nodes
import br.com.velrerix.settle
import br.com.velrerix.shows
import br.com.velrerix.tap
import br.com.velrerix.type
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The event screens as the app starts them, against the stand-in. Compose is read from the
 * activities' semantics trees, not through the Compose finders, whose wait for idle never ends while
 * a loading indicator spins.
 */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {
    @get:Rule
    val backendRule = BackendRule()

    /** Gives each test its own recomposer and frame clock; the clock moves only with [settleUi]. */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs inside the compose rule, before any activity is built, so even the first composition
     * waits on settleUi's steps instead of running frames on its own.
     */
    @Before
    fun stopTheClock() {
        compose.mainClock.autoAdvance = false
    }

    /** Lets the looper and the Compose clock run until [done]. */
    private fun settleUi(done: () -> Boolean) = settle {
        // 16 ms per round is about one frame at 60 Hz, so animations and delayed effects move
        // forward frame by frame rather than jumping.
        compose.mainClock.advanceTimeBy(16)
        done()
    }

    private val app get() = ApplicationProvider.getApplicationContext<VelreRixApp>()

    /**
     * Finds the one event row whose id, read as text, equals id, and returns its marked flag;
     * single throws if the id is missing or repeated, and !! fails if either key is absent.
     */
    private fun marked(id: Int) = backendRule.backend.items("velrerix_event").single { it["id"]!!.jsonPrimitive.content == "$id" }["marked"]!!.jsonPrimitive.boolean

    /** Settles until [done] holds on this activity; a failure lists the texts it shows. */
    private fun Activity.await(done: Activity.() -> Boolean) = try {
        settleUi { done() }
    } catch (e: AssertionError) {
        // Every Text semantics value on screen is flattened into one list and added to the
        // message, so a timeout shows what was visible instead of only that the wait ran out.
        throw AssertionError("${e.message}; shown: ${nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten()}")
    }

    private fun Activity.scrollTo(index: Int) {
        // Uses the first node in tree order that offers ScrollToIndex, so it scrolls the first
        // lazy list on screen; rows past the viewport are not composed and shows cannot find them
        // until scrolled to.
        nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(index)
    }


    @Test
    fun eventHomeShowsHighlightedAndUpcomingEventsAndSearchMarksOnlyWithASession() {
        val controller = Robolectric.buildActivity(EventHomeActivity::class.java).setup()
        val home = controller.get()
        home.await { shows("Destaques") && shows("Cantata de Natal") && shows("Próximos eventos") }
        // Index 5 brings the later upcoming events into composition.
        home.scrollTo(5)
        home.await { shows("Culto da virada") && shows("Retiro de casais") }
        // Stays absent even after scrolling, so the upcoming list leaves this event out.
        assertFalse(home.shows("Vigília de oração"))

        home.tap("Buscar")
        // A node with SetText means the search field is composed, and the missing "Eventos" title
        // means the search header replaced the normal one.
        home.await { nodes().any { SemanticsActions.SetText in it.config } && !shows("Eventos") }
        home.type("culto")
        home.await { shows("Culto da virada") && shows("Culto de batismo") }
        assertFalse(home.shows("Retiro de casais"))

        // Without a session, marking asks for login and the backend row for event 4 stays
        // unmarked.
        home.tap("Marcar evento")
        assertLoginAsked(home)
        assertFalse(marked(4))

        app.isUserLogged = true
        home.tap("Marcar evento")
        // Polls the backend itself, so it passes only once the mark request has been written
        // there.
        settleUi { marked(4) }
        // Reset so later tests start logged out.
        app.isUserLogged = false
        controller.pause().stop().destroy()
    }

    @Test
    fun eventDetailShowsTheEventSharesItAndReturnsItsMark() {
        val intent = EventDetailActivity.createIntent(app, 3, "Cantata de Natal")
        val controller = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        // findViewById with ?. because the title view may not exist before the fragment has
        // inflated; the loop waits until the loaded title is bound.
        settleUi { activity.findViewById<TextView>(R.id.event_detail_title)?.text == "Cantata de Natal" }
        assertEquals("20/12/2026 19:00", activity.requireViewById<TextView>(R.id.event_detail_date).text)
        assertEquals("Templo sede, Rua das Flores, 120", activity.requireViewById<TextView>(R.id.event_detail_place).text)
        assertEquals("eventos@velrerix.com.br", activity.requireViewById<TextView>(R.id.event_contact_email_text_view).text)

        // The detail's view goes and comes again: its menu items and its collectors are there once.
        val manager = activity.supportFragmentManager
        val detail = manager.findFragmentById(R.id.event_detail_fragment)!!
        // detach tears down the fragment's view while the fragment and its ViewModel stay;
        // commitNow runs each transaction at once, so the attach only starts after the teardown is
        // done.
        manager.beginTransaction().detach(detail).commitNow()
        manager.beginTransaction().attach(detail).commitNow()
        settleUi { activity.findViewById<TextView>(R.id.event_detail_title)?.text == "Cantata de Natal" }
        val menu = activity.requireViewById<Toolbar>(R.id.toolbar).menu
        // An exact two-item list: inflating the menu again on the new view would append duplicates
        // and fail this.
        assertEquals(listOf(R.id.action_share, R.id.action_mark), (0 until menu.size()).map { menu.getItem(it).itemId })
        // subscriptionCount counts live collectors of the StateFlow; 1 means the collector started
        // by the old view was cancelled with it.
        assertEquals(1, activity.getViewModel<EventDetailViewModel>().isMarked.subscriptionCount.value)

        activity.requireViewById<TextView>(R.id.event_contact_cellphone_text_view).performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // it with nextStartedActivity.
        settleUi { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("tel:+5511987654321", shadowOf(activity).nextStartedActivity.dataString)

        shadowOf(activity).clickMenuItem(R.id.action_share)
        var chooser: Intent? = null
        // nextStartedActivity consumes the intent, so it is copied into chooser the first time it
        // is non-null.
        settleUi { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The shared text sits in the intent wrapped inside the chooser; the class-taking
        // getParcelableExtra needs API 33 or later.
        val text = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is also the failure message, so a mismatch prints the whole shared text.
        assertTrue(text, text.startsWith("Cantata de Natal\n20/12/2026 19:00 · Templo sede"))

        app.isUserLogged = true
        shadowOf(activity).clickMenuItem(R.id.action_mark)
        settleUi { shadowOf(activity).resultIntent != null }
        // The mark result goes back to the caller as an EventDetailResult; here it reports event 3
        // as not marked, matching the backend row checked next.
        assertEquals(EventDetailResult(3, false), shadowOf(activity).resultIntent.getSerializableExtra(EventDetailActivity.EXTRA_RESULT))
        assertFalse(marked(3))
        app.isUserLogged = false
        controller.pause().stop().destroy()
    }

    @Test
    fun agendaShowsTheEventsOfTheChosenMonth() {
        val controller = Robolectric.buildActivity(EventCalendarActivity::class.java).setup()
        val agenda = controller.get()
        // The agenda opens on the month of its first events; the Cantata row shows that December
        // 2026 has loaded.
        agenda.await { shows("Cantata de Natal") }
        assertTrue(agenda.shows("dezembro de 2026") && agenda.shows("Conferência de jovens") && agenda.shows("Culto da virada"))
        assertFalse(agenda.shows("Retiro de casais"))

        // Moving one month forward swaps the rows: January's events appear and December's are
        // gone.
        agenda.tap("Próximo mês")
        agenda.await { shows("Retiro de casais") }
        assertTrue(agenda.shows("janeiro de 2027") && agenda.shows("Escola bíblica de férias"))
        assertFalse(agenda.shows("Cantata de Natal"))

        agenda.tap("Retiro de casais")
        settleUi { shadowOf(agenda).peekNextStartedActivity() != null }
        // getIntExtra falls back to 0, so reading 5 proves the tapped row passed its event id.
        assertEquals(5, shadowOf(agenda).nextStartedActivity.getIntExtra(EventDetailActivity.EXTRA_EVENT_ID, 0))
        controller.pause().stop().destroy()
    }

    @Test
    fun filterScreenNarrowsTheListAndItsResetWidensItAgain() {
        val controller = Robolectric.buildActivity(EventListActivity::class.java).setup()
        val list = controller.get()
        list.await { shows("Culto da virada") }

        // Plays out the round trip by hand: takes the intent the list started for a result, builds
        // the filter activity from it, lets choose tap options, applies, and hands the filter's
        // result intent back to the list through receiveResult as the system would.
        fun filter(choose: Activity.() -> Unit) {
            list.tap("Filtrar eventos")
            val started = shadowOf(list).nextStartedActivityForResult
            val screen = Robolectric.buildActivity(EventListFilterActivity::class.java, started.intent).setup()
            // Waits for an option label so choose does not tap before the filter options are on
            // screen.
            screen.get().await { shows("Crianças") }
            screen.get().choose()
            screen.get().tap("Aplicar")
            shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen.get()).resultIntent)
            // Destroying each filter screen makes the next filter call start a fresh one from a
            // new intent.
            screen.pause().stop().destroy()
        }

        filter {
            tap("Crianças")
            tap("Gratuito")
        }
        // With Crianças and Gratuito chosen, Culto da virada drops out while Cantata de Natal
        // stays.
        list.await { !shows("Culto da virada") && shows("Cantata de Natal") }
        assertTrue(list.shows("Escola bíblica de férias"))

        // Limpar followed by the apply inside filter sends back a result that brings the full list
        // back.
        filter { tap("Limpar") }
        list.await { shows("Culto da virada") }
        controller.pause().stop().destroy()
    }
}
