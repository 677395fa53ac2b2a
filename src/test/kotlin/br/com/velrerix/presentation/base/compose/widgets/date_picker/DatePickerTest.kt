/*
 * Tests two date picker composables, DatePickerHelpersContent and
 * DatePickerConstraintLayoutContent, by calling them directly instead of through a
 * ConstraintLayout block. InlineConstraintLayout builds the same pieces that block would: a
 * Measurer, a scope, an inline-DSL ConstraintSet, a content tracker that always counts as changed,
 * and a remeasure flag. It measures the content inside a 300 dp wide MultiMeasureLayout. The
 * suppressions allow the internal and deprecated ConstraintLayout APIs used here. The test checks
 * the position and width of text nodes, and that the animated content records its composition
 * source and its start and end constraint sets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import br.com.velrerix.showContent
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatePickerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** What an inline ConstraintLayout { } does around its content, 300 dp wide. */
    @Composable
    private fun InlineConstraintLayout(content: (ConstraintLayoutScope, MutableState<Unit>, () -> Unit) -> (Composer, Int) -> Unit) {
        // The Measurer is created once, with the current density, and kept across recompositions.
        val measurer = LocalDensity.current.let { remember { Measurer(it) } }
        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequester = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
        // neverEqualPolicy makes every write of Unit count as a change, so a write invalidates the
        // measure block that reads it.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The body is built from the remembered pieces. MultiMeasureLayout then invokes it with
        // the current composer and a zero changed mask.
        val body = content(scope, contentTracker, DatePickerRemeasure(remeasureRequester, constraintSet))
        MultiMeasureLayout(Modifier.width(300.dp).semantics(properties = DatePickerSemanticsLambda(measurer)), { body(currentComposer, 0) }) { measurables, constraints ->
            contentTracker.value
            val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, 257)
            // Reading the flag given to DatePickerRemeasure also ties measurement to the remeasure
            // requests it makes.
            remeasureRequester.value
            // Placement is handed to DatePickerMeasureLambda, together with the measurer and the
            // measured children.
            layout(size.width, size.height, placementBlock = DatePickerMeasureLambda(measurer, measurables, emptyMap<Any, Any>()))
        }
    }

    @Test
    fun textFillsTheRowUpToTheIconAndTheAnimatedContentRecordsItsConstraintSet() {
        // The third lambda argument is passed through as the callback for helper changes.
        showContent { InlineConstraintLayout { scope, tracker, onHelpersChanged -> DatePickerHelpersContent(tracker, scope, onHelpersChanged, null) } }
        // Inside the 300 dp width, the text starts at the left edge and takes 280 dp, which leaves
        // 20 dp for the icon.
        compose.onNodeWithText("Date Picker").assertLeftPositionInRootIsEqualTo(0.dp).assertWidthIsEqualTo(280.dp)

        // The source starts as Unknown, so the later assertion shows that the content itself set
        // it to Content.
        val source = Ref<CompositionSource>().apply { value = CompositionSource.Unknown }
        val start = mutableStateOf<ConstraintSet?>(null)
        val end = mutableStateOf<ConstraintSet?>(null)
        showContent {
            InlineConstraintLayout { scope, tracker, _ ->
                DatePickerConstraintLayoutContent(tracker, source, scope, Channel(Channel.CONFLATED), start, end, "10/05/2024")
            }
        }
        compose.onNodeWithText("10/05/2024").assertWidthIsEqualTo(280.dp)
        assertEquals(CompositionSource.Content, source.value)
        assertNotNull(start.value)
        // start must have been filled, and end must hold an equal set.
        assertEquals(start.value, end.value)
    }
}
