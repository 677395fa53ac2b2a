/*
 * Robolectric tests of three Compose widgets, each shown through showContent: a code field that
 * reports its edits, a drop-down that reports the item chosen, and a pager that scrolls by itself
 * and passes on clicks of enabled items. The pager test moves the Compose clock by hand, a second
 * at a time, so each step of the auto-scroll is under the test's control.
 */
package br.com.velrerix.foundation

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.com.velrerix.showContent
import br.com.velrerix.uids.widgets.pager.ICHorizontalPager
import dropdown.DropDownSelector
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.textfield.ICTextCode

@RunWith(RobolectricTestRunner::class)
class InputsAndListsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun codeFieldReportsEveryEdit() {
        val values = mutableListOf<String>()
        compose.mainClock.autoAdvance = false
        showContent { ICTextCode(onValueChanged = { values += it }) }
        // The whole code is typed in one input, and the last value reported must be all of it.
        compose.onNode(hasSetTextAction()).performTextInput("12345")
        assertEquals("12345", values.last())
    }

    @Test
    fun dropDownOpensAndReportsTheChosenItem() {
        var chosen = ""
        // chosen is a plain variable, so the selector's shown value never changes and only the
        // callback's value is checked.
        showContent { DropDownSelector(label = "Sala", items = listOf("Berçário", "Maternal"), value = chosen, onItemSelected = { chosen = it }) }
        // Clicking the label opens the menu, after which its items can be found by their text.
        compose.onNodeWithText("Sala").performClick()
        compose.onNodeWithText("Maternal").performClick()
        assertEquals("Maternal", chosen)
    }

    @Test
    fun pagerScrollsByItselfAndClicksEnabledItems() {
        var clicked = -1
        var page = 0
        // pages is snapshot state read by the pager's page-count lambda, so a later change reaches
        // the pager.
        var pages by mutableIntStateOf(0)
        showContent {
            val state = rememberPagerState { pages }
            // Written on each composition, page holds the pager's current page as last composed.
            page = state.currentPage
            ICHorizontalPager(autoScroll = true, state = state, isItemEnabled = { it == 1 }, onItemClick = { clicked = it }) {
                Text("banner $it")
            }
        }
        // With no pages yet (still loading) it waits, and counts down once they come.
        repeat(6) {
            compose.mainClock.advanceTimeBy(1_000)
            compose.waitForIdle()
        }
        // Changing the state inside a mutable snapshot notifies Compose, which then recomposes
        // with three pages.
        Snapshot.withMutableSnapshot { pages = 3 }
        repeat(6) {
            compose.mainClock.advanceTimeBy(1_000)
            compose.waitForIdle()
        }
        // After six more seconds with three pages, the pager has moved from page 0 to page 1.
        assertEquals(1, page)
        // Page 1 is the only enabled item, so its click reaches onItemClick with index 1.
        compose.onNodeWithText("banner 1").performClick()
        assertEquals(1, clicked)
    }
}
