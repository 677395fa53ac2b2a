package br.com.velrerix

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import org.junit.Rule

/**
 * A test of the app's Compose screens against the stand-in. The screens (with their dialogs) are
 * read from their semantics trees ([nodes]), not through the Compose finders, whose wait for idle never ends
 * while a progress indicator spins; the frame clock moves only with [settleUi].
 */
abstract class ComposeScreenTest(store: java.io.File = br.com.velrerix.stub.BackendStub.DEFAULT_STORE) {
    @get:Rule
    val backendRule = BackendRule(store)

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun stopTheClock() {
        compose.mainClock.autoAdvance = false
    }

    val app get() = ApplicationProvider.getApplicationContext<VelreRixApp>()

    /** Lets the looper and the Compose clock run until [done]. */
    fun settleUi(done: () -> Boolean) = settle {
        compose.mainClock.advanceTimeBy(16)
        done()
    }

    fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

    fun Activity.shows(text: String) = nodes().any { it.says(text) }

    /** Taps the node that says [text] (its nearest clickable ancestor), within the part that also says [within]. */
    fun Activity.tap(text: String, within: String? = null) {
        val all = nodes()
        val start = within?.let { part -> all.first { it.says(part) } } ?: all.first { it.says(text) }
        val node = generateSequence(start) { it.parent }.firstNotNullOf { part -> all.firstOrNull { it.says(text) && part.encloses(it) } }
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun SemanticsNode.encloses(other: SemanticsNode) = generateSequence(other) { it.parent }.any { it.id == id }

    /** Types [text] into the first field, or the one that says [within] (its label). */
    fun Activity.type(text: String, within: String? = null) {
        val all = nodes()
        val field = if (within == null) all.first { SemanticsActions.SetText in it.config }
        else generateSequence(all.first { it.says(within) }) { it.parent }.first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** The color that [text] is drawn in, read from its text layout. */
    fun Activity.colorOf(text: String): Int {
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        nodes().first { it.says(text) }.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.color.toArgb()
    }

    /** Whether [color] reads (at least 4.5:1) on the app's background and its surfaces. */
    fun readable(color: Int) = listOf(R.color.background, R.color.surface).all { androidx.core.graphics.ColorUtils.calculateContrast(color, app.getColor(it)) >= 4.5 }

    fun Activity.scrollTo(index: Int) {
        nodes().last { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(index)
    }

    /** Settles until [done] holds on this activity; a failure lists the texts it shows. */
    fun Activity.await(done: Activity.() -> Boolean) = try {
        settleUi { done() }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }.flatten()}")
    }
}
