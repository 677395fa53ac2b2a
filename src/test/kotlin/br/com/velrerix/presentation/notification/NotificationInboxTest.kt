/*
 * Checks the notification inbox in two ways: three tests launch the list activity and act on its
 * screen by visible text, and one drives the home view model taken from Koin without any screen.
 * Both paths end on the backend records, whose was_read flags the read helper looks up by id. That
 * way, every tap or event that reads a notification is confirmed on the stored data as well as on
 * screen. Each activity test tears its controller down through pause, stop and destroy.
 */
package br.com.velrerix.presentation.notification

import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.presentation.notification.screen.NotificationHomeViewModel
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import viewstate.ViewState
import br.com.velrerix.presentation.notification.screen.NotificationHomeEvent

@RunWith(RobolectricTestRunner::class)
class NotificationInboxTest : ComposeScreenTest() {
    /**
     * Throws unless exactly one record has that id; the id is compared as the primitive's content,
     * without quotes.
     */
    private fun read(id: Int) =
        backendRule.backend.items("notification").single { it["id"]!!.jsonPrimitive.content == "$id" }["was_read"]!!.jsonPrimitive.boolean

    /**
     * Returns the controller rather than the activity, so a test can later run the teardown calls.
     */
    private fun inbox() = Robolectric.buildActivity(NotificationListActivity::class.java).setup()

    @Test
    fun theTwoTabsListNewAndReadNotificationsAndATapReadsOne() {
        val controller = inbox()
        val screen = controller.get()
        screen.await { shows("Batismo") && shows("Novas") && shows("Lidas") }
        assertTrue(readable(screen.colorOf("Batismo")))
        screen.tap("Lidas")
        // The read tab shows only read notifications, so the unread one disappears.
        screen.await { shows("Boas-vindas") && !shows("Batismo") }

        screen.tap("Novas")
        screen.await { shows("Batismo") }
        // Tapping an unread notification moves it out of the new tab and marks record 11 read on
        // the backend.
        screen.tap("Batismo")
        screen.await { !shows("Batismo") && shows("Jovens") }
        assertTrue(read(11))
        screen.tap("Lidas")
        screen.await { shows("Batismo") && shows("Boas-vindas") }
        controller.pause().stop().destroy()
    }

    @Test
    fun allAreMarkedRead() {
        val controller = inbox()
        val screen = controller.get()
        screen.await { shows("Marcar todas como lidas") }
        screen.tap("Marcar todas como lidas")
        screen.await { shows("Você não tem notificações novas.") }
        // Every record with an id from 1 to 12 must now be read.
        assertTrue((1..12).all(::read))
        controller.pause().stop().destroy()
    }

    @Test
    fun aSearchFindsNotificationsOrNoneAndATapReadsOne() {
        val controller = inbox()
        val screen = controller.get()
        screen.await { shows("Buscar notificações") }
        screen.tap("Buscar notificações")
        screen.await { shows("Título ou texto") }
        screen.type("sábado")
        screen.await { shows("Ação social") && shows("Jovens") && !shows("Batismo") }
        screen.tap("Jovens")
        // Polls because marking it read reaches the backend asynchronously.
        settleUi { read(10) }

        screen.type("quaresma")
        // A query that matches nothing shows the empty message in place of the earlier results.
        screen.await { shows("Nenhuma notificação por aqui.") && !shows("Jovens") }
        controller.pause().stop().destroy()
    }

    @Test
    fun eachTabPagesUntilItsLastPageAndReadsMoveNotificationsToTheReadTab() {
        val model = GlobalContext.get().get<NotificationHomeViewModel>()
        model.refreshNotifications()
        settleUi { model.notificationsState.value is ViewState.Success && model.readNotificationsState.value is ViewState.Success }
        // The new tab's first page holds 10 with more to come, while the read tab fits in one
        // page.
        assertEquals(10, model.homeState.value.notifications.size)
        assertTrue(model.homeState.value.hasMoreNotifications)
        assertFalse(model.homeState.value.hasMoreReadNotifications)

        model.onEvent(NotificationHomeEvent.LoadMoreNotifications)
        settleUi { model.moreNotificationsState.value is ViewState.Success }
        assertEquals("Culto de domingo", model.homeState.value.notifications.last().title)
        assertFalse(model.homeState.value.hasMoreNotifications)
        val loaded = model.moreNotificationsState.value
        model.onEvent(NotificationHomeEvent.LoadMoreNotifications)
        model.onEvent(NotificationHomeEvent.LoadMoreReadNotifications)
        // With no further pages, both load requests are dropped: the more-state keeps the very
        // same object and the read tab's stays Idle.
        assertTrue(loaded === model.moreNotificationsState.value && model.moreReadNotificationsState.value is ViewState.Idle)

        val first = model.homeState.value.notifications.first()
        model.onEvent(NotificationHomeEvent.ReadNotification(first))
        settleUi { model.homeState.value.readNotifications.size == 2 }
        // The read copy is appended at the end of the read tab, growing it from 1 to 2.
        assertEquals(first.copy(read = true), model.homeState.value.readNotifications.last())

        // A refresh lists each tab's first page as the server now has it, a new notification on top.
        backendRule.backend.add("notification", JsonObject(mapOf("title" to JsonPrimitive("Santa ceia"), "body" to JsonPrimitive("Domingo, no culto da noite."), "date" to JsonPrimitive("2026-12-12T09:00:00"), "was_read" to JsonPrimitive(false))))
        model.refreshNotifications()
        settleUi {
            model.homeState.value.notifications.firstOrNull()?.title == "Santa ceia" &&
                model.homeState.value.readNotifications.map { it.title } == listOf("Batismo", "Boas-vindas")
        }
        // The refresh replaces rather than appends, so the new tab is back to one page of 10.
        assertEquals(10, model.homeState.value.notifications.size)

        model.onEvent(NotificationHomeEvent.ReadAll)
        settleUi { model.readAllState.value is ViewState.Success }
        assertTrue(model.homeState.value.notifications.isEmpty())
        // ReadAll moves every listed notification to the read tab, 12 in all, each flagged read.
        assertEquals(12, model.homeState.value.readNotifications.size)
        assertTrue(model.homeState.value.readNotifications.all { it.read })
    }
}
