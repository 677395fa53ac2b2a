/*
 * Exercises the small-groups screen, its repository and its view model against the backend. The
 * screen tests sign in as person 7 and move through three tabs: available, pending and approved.
 * They check search, joining and leaving, and compare the backend's `small_group_member` rows
 * after each action. The repository test filters by content type, and the view-model test pages
 * each list on its own and checks that a failed reload keeps the groups already loaded.
 */
package br.com.velrerix.presentation.smallgroup

import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import repository.SmallGroupRepository
import session.SessionHolder
import viewstate.ViewState

@RunWith(RobolectricTestRunner::class)
class SmallGroupsTest : ComposeScreenTest() {
    /**
     * Unlike the other settings tests, this stores the token with `setToken` and uses person 7; it
     * is called only by the two screen tests.
     */
    private fun signIn() = SessionHolder.getInstance().run {
        setToken("token-7")
        setPerson(BasicUserPerson(id = 7, fullName = "Ana Souza"))
    }

    /**
     * The membership ids in backend row order, so the assertions also check where a new membership
     * is added.
     */
    private fun memberships() = backendRule.backend.items("small_group_member").map { it["small_group"]!!.jsonPrimitive.content }

    @Test
    fun theThreeTabsListTheirGroupsTheSearchNarrowsThemAndTheListPages() {
        signIn()
        val controller = Robolectric.buildActivity(SmallGroupsActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Adolescentes") && shows("Pequenos grupos") }
        screen.scrollTo(9)
        screen.await { shows("Mulheres") }
        // `scrollTo(11)` may fail until the list has grown past that index, so the condition
        // retries the scroll, which shows the list loads further pages.
        screen.await { runCatching { scrollTo(11) }.isSuccess && shows("Vila Nova") }

        screen.tap("Pendentes")
        // The pending tab must list "Jovens em missão" but not "Casais", which appears only under
        // the approved tab with a leave action.
        screen.await { shows("Jovens em missão") && !shows("Casais") }
        screen.tap("Aprovados")
        screen.await { shows("Casais") && shows("Sair do grupo") }

        screen.tap("Disponíveis")
        screen.await { shows("Universitários") }
        screen.type("vila")
        // Typing "vila" must narrow the available tab to matching groups, dropping
        // "Universitários".
        screen.await { shows("Vila Nova") && !shows("Universitários") }
        controller.pause().stop().destroy()
    }

    @Test
    fun joiningSendsTheGroupToPendingAndLeavingOpensItAgain() {
        signIn()
        val controller = Robolectric.buildActivity(SmallGroupsActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Artes e música") }
        screen.tap("Participar", within = "Artes e música")
        screen.await { shows("Solicitação enviada ao grupo.") && !shows("Artes e música") }
        // Joining appends a membership: the list becomes "13", "14", "2", and the joined group
        // leaves the available tab.
        assertEquals(listOf("13", "14", "2"), memberships())

        screen.tap("Pendentes")
        screen.await { shows("Jovens em missão") }
        screen.tap("Cancelar solicitação", within = "Jovens em missão")
        screen.await { shows("Você saiu do grupo.") && !shows("Jovens em missão") && shows("Artes e música") }
        // Cancelling "Jovens em missão" removes "13", so that was its membership; "2", the group
        // just joined, now shows in the pending tab.
        assertEquals(listOf("14", "2"), memberships())
        screen.tap("Disponíveis")
        // The cancelled group returns to the available tab, at or after index 9.
        screen.await { runCatching { scrollTo(9) }.isSuccess && shows("Jovens em missão") }
        controller.pause().stop().destroy()
    }

    @Test
    fun groupsWithAContentTypeAreAskedForByThatType() {
        val repository = GlobalContext.get().get<SmallGroupRepository>()
        val news = runBlocking { repository.getSmallGroups(20, 0, SmallGroupContentOf.NEWS).first() }
        // With the `NEWS` content type, the repository returns only these five groups, in this
        // order.
        assertEquals(listOf("Artes e música", "Casais", "Centro", "Intercessão", "Mulheres"), news.items.map { it.name })
        // Without a content type, the total count covers all 14 groups.
        assertEquals(14, runBlocking { repository.getSmallGroups(20, 0, null).first() }.pagination.totalCount)
    }

    @Test
    fun eachListPagesOnItsOwnUntilItsLastPageAndAFailedLoadIsAnError() {
        val model = SmallGroupsViewModel(GlobalContext.get().get())
        model.loadGroups()
        settleUi { model.availableState.value is ViewState.Success && model.pendingState.value is ViewState.Success }
        // The first load fills the available list with 10 groups; the pending paging is kept to
        // show later that loading more available groups leaves it unchanged.
        assertEquals(10, model.listState.value.availableGroups.size)
        val pendingPages = model.listState.value.pendingPages

        model.onAvailableMore()
        settleUi { model.loadMoreAvailableState.value is ViewState.Success }
        // Loading more adds the remaining 2 groups for 12 in all, from offset 10.
        assertEquals(12, model.listState.value.availableGroups.size)
        assertEquals(10L, model.listState.value.availablePages!!.offset)
        assertEquals(pendingPages, model.listState.value.pendingPages)

        // The last page has no next one: nothing more is asked for.
        val loaded = model.loadMoreAvailableState.value
        model.onAvailableMore()
        model.onPendingMore()
        // The same state instance, checked with `===`, shows that the second call emitted nothing
        // new; pending never had a further page, so its state stays Idle.
        assertTrue(loaded === model.loadMoreAvailableState.value)
        assertTrue(model.loadMorePendingState.value is ViewState.Idle)

        backendRule.backend.stop()
        model.loadGroups()
        settleUi { model.approvedState.value is ViewState.Error }
        // After the backend stops, the reload fails for the approved list, but the approved groups
        // already loaded are kept.
        assertFalse(model.listState.value.approvedGroups.isEmpty())
    }
}
