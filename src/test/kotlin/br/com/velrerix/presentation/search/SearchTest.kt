/*
 * Tests the Compose search screen and the older fragment list against the search history database
 * from Koin. The Compose tests type into the one node with a set-text action and read the saved
 * history for one search type. They cover saving on an IME action and on a pause, reusing an
 * entry, clearing, and keeping blank queries out. The last test seeds the history and checks that
 * the fragment reports a tapped entry both before and after a recreate.
 */
package br.com.velrerix.presentation.search

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasSetTextAction
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.data.local.SearchHistoryDatabase
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.search.new.ICSearchScreen
import br.com.velrerix.settle
import br.com.velrerix.showContent
import entity.SearchRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use resolves the database from Koin again instead of holding one instance
     * across the test.
     */
    private val history get() = get<SearchHistoryDatabase>(SearchHistoryDatabase::class.java)

    @Test
    fun searchScreenSavesListsReusesAndClearsHistory() {
        var backPressed = false
        val queries = mutableListOf<String>()
        showContent {
            ICSearchScreen(onQueryChanged = { queries += it }, onBackPressed = { backPressed = true }, searchType = SearchType.EVENTS) {
                Text("resultados")
            }
        }
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("culto")
        field.performImeAction()
        // The IME action saves "culto" as the only `EVENTS` entry, and the result content passed
        // to the screen stays shown.
        settle { history.history(SearchType.EVENTS).value == listOf(SearchRequest("culto", SearchType.EVENTS)) }

        compose.onNodeWithText("resultados").assertExists()
        field.performTextClearance()
        // With the field cleared, the history entry is listed; tapping it passes "culto" to
        // `onQueryChanged` and also writes it back into the field.
        compose.onNodeWithText("culto").performClick()
        assertEquals("culto", queries.last())
        field.assertTextContains("culto")

        field.performTextClearance()
        compose.onNodeWithText("Limpar histórico").performClick()
        // Clearing the history must show the empty-state label exactly once, and the stored
        // history for `EVENTS` must then be null or empty.
        compose.waitUntil { compose.onAllNodesWithText("Nenhuma busca recente").fetchSemanticsNodes().size == 1 }
        assertTrue(history.history(SearchType.EVENTS).value.isNullOrEmpty())

        // `hasText` with an empty substring matches any node that has text, so its negation keeps
        // clickable nodes without text; index 0 is the back button.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true))[0].performClick()
        assertTrue(backPressed)
    }

    @Test
    fun typingThenPausingSavesTheQuery() {
        showContent { ICSearchScreen(onBackPressed = {}, searchType = SearchType.DONATIONS) {} }
        compose.onNode(hasSetTextAction()).performTextInput("d")
        compose.onNode(hasSetTextAction()).performTextInput("izimo")
        // The two inputs build "dizimo", and the history must hold only that one entry, so the
        // partial "d" is never saved on its own.
        settle(6_000) { history.history(SearchType.DONATIONS).value == listOf(SearchRequest("dizimo", SearchType.DONATIONS)) }
    }

    @Test
    fun blankQueriesNeverReachTheHistory() {
        showContent { ICSearchScreen(onBackPressed = {}, searchType = SearchType.PREACHES) {} }
        val field = compose.onNode(hasSetTextAction())
        // "cor" is typed and then cleared with the X below; the empty history at the end shows it
        // was cleared before any save.
        listOf("c", "o", "r").forEach { field.performTextInput(it) }
        // The field's X, after the back button.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true))[1].performClick()
        field.performTextInput("   ")
        field.performImeAction()
        // The sleep leaves time for any save that a pause would trigger, so the empty history
        // afterwards covers both "cor" and the blank query sent with the IME action.
        Thread.sleep(4_000)
        settle { true }
        assertTrue(history.history(SearchType.PREACHES).value.isNullOrEmpty())
    }

    @Test
    fun legacySearchListReportsTheTappedEntry() {
        // Seeded before the fragment exists, so its first list must already show this one entry.
        history.save(SearchRequest("jovens", SearchType.PREACHES))
        var tapped: SearchRequest? = null
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SearchFragment(SearchParams(SearchType.PREACHES) { tapped = it })).commitNow()
        val list = controller.get().requireViewById<RecyclerView>(br.com.velrerix.R.id.recycler_view)
        settle { list.childCount == 1 }
        list.getChildAt(0).performClick()
        assertEquals(SearchRequest("jovens", SearchType.PREACHES), tapped)

        // A rotation recreates the fragment, which keeps its list and who hears of a tap.
        tapped = null
        controller.recreate()
        val again = controller.get().requireViewById<RecyclerView>(br.com.velrerix.R.id.recycler_view)
        settle { again.childCount == 1 }
        again.getChildAt(0).performClick()
        assertEquals(SearchRequest("jovens", SearchType.PREACHES), tapped)
    }
}
