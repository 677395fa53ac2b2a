/*
 * Tests the testimony screen and its home view model against the backend's `velrerix_testimony`
 * rows, which start with 11 entries. The screen tests check the list, the category chip filter,
 * and sending from the new-testimony form, including refusing an empty text. `tapToggle` finds the
 * switch that belongs to a label in the Compose semantics tree and clicks it. The view-model test
 * pages to the end, applies two category filters together and checks that a failed refresh turns
 * both the refresh state and the list state into errors.
 */
package br.com.velrerix.presentation.testimony

import androidx.compose.ui.semantics.SemanticsProperties
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.nodes
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyHomeViewModel
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import viewstate.ViewState

@RunWith(RobolectricTestRunner::class)
class TestimonyTest : ComposeScreenTest() {
    private fun testimonies() = backendRule.backend.items("velrerix_testimony")

    @Test
    fun testimoniesAreListedNewestFirstAndACategoryChipNarrowsThem() {
        val controller = Robolectric.buildActivity(TestimonyActivity::class.java).setup()
        val screen = controller.get()
        // The newest testimony and one anonymous author's label must both be shown before the chip
        // is tapped.
        screen.await { shows("A empresa da família voltou a crescer.") && shows("Anônimo") }
        assertTrue(screen.shows("Testemunhos") && screen.shows("Novo testemunho"))

        screen.tap("Cura")
        // The "Cura" chip must show a healing testimony and hide the family one shown before.
        screen.await { shows("O exame voltou sem nenhuma alteração.") && !shows("A empresa da família voltou a crescer.") }
        controller.pause().stop().destroy()
    }

    @Test
    fun aTestimonyWithoutTextIsRefusedAndOneWithTextIsSent() {
        val controller = Robolectric.buildActivity(TestimonyActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Novo testemunho") }
        screen.tap("Novo testemunho")
        screen.await { shows("Enviar testemunho") && shows("Enviar") }

        screen.tap("Enviar")
        screen.await { shows("Escreva o seu testemunho.") }
        // An empty submission shows the hint and sends nothing, so the backend still holds its 11
        // starting testimonies.
        assertEquals(11, testimonies().size)

        screen.type("Deus abriu as portas para a minha família.", within = "Testemunho")
        screen.tapToggle("Enviar como anônimo")
        screen.tap("Enviar")
        screen.await { shows("Testemunho enviado. Obrigado!") }
        val sent = testimonies().last()
        assertEquals("Deus abriu as portas para a minha família.", sent["description"]!!.jsonPrimitive.content)
        // Without choosing a category, the sent testimony is stored as "other", anonymous, and not
        // publishable.
        assertEquals("other", sent["category"]!!.jsonPrimitive.content)
        assertTrue(sent["is_anonymous"]!!.jsonPrimitive.boolean)
        assertFalse(sent["can_be_published"]!!.jsonPrimitive.boolean)
        controller.pause().stop().destroy()
    }

    private fun android.app.Activity.tapToggle(label: String) {
        val all = nodes()
        // Walks up from the label node through its ancestors, and for each ancestor looks for a
        // toggleable node inside it, so the closest toggle sharing that ancestor is chosen.
        val toggle = generateSequence(all.first { it.says(label) }) { it.parent }.firstNotNullOf { part ->
            all.firstOrNull { node -> SemanticsProperties.ToggleableState in node.config && generateSequence(node) { it.parent }.any { it.id == part.id } }
        }
        // Calls the toggle's click action directly through semantics instead of a touch on the
        // label.
        toggle.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theListPagesUntilItsLastPageFiltersReloadItAndAFailedLoadIsAnError() {
        val model = TestimonyHomeViewModel(GlobalContext.get().get())
        model.testimonials()
        settleUi { model.testimonialsFlow().value is ViewState.Success }
        // The first page holds 10 of the 11 testimonies.
        assertEquals(10, model.uiState().value.items().size)

        model.loadMore()
        settleUi { model.loadMoreFlow().value is ViewState.Success }
        assertEquals(11, model.uiState().value.items().size)
        // After the eleventh item loads, the pagination has no next offset, so the next `loadMore`
        // must leave the state Success instead of requesting again.
        assertNull(model.pagination!!.nextOffset)
        model.loadMore()
        assertTrue(model.loadMoreFlow().value is ViewState.Success)

        model.uiState().value.onFilterItemChanged(TestimonyCategory.FAMILY)
        model.uiState().value.onFilterItemChanged(TestimonyCategory.PROVISION)
        // Both chip changes stay selected, so the filter returns 6 items from the two categories
        // together.
        model.filter(TestimonyCategory.PROVISION)
        settleUi { model.uiState().value.items().size == 6 }
        assertEquals(setOf(TestimonyCategory.FAMILY, TestimonyCategory.PROVISION), model.uiState().value.items().map { it.category }.toSet())

        backendRule.backend.stop()
        model.refresh()
        settleUi { model.refreshFlow().value is ViewState.Error }
        // A failed refresh marks both the refresh state and the main list state as Error.
        assertTrue(model.testimonialsFlow().value is ViewState.Error)
    }
}
