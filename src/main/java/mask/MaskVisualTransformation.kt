/*
 * Formats raw input through a pattern for display and maps cursor positions between the raw and
 * shown text.
 */
package mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows raw digits through a pattern where each # takes one digit (e.g. ##/##/####). */
class MaskVisualTransformation(private val pattern: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        var digit = 0
        // Literals are written only while input remains, so with ##/##/#### the input "1234" shows
        // "12/34", with no trailing slash; input past the last # is not shown.
        for (c in pattern) {
            if (digit >= text.length) break
            if (c == '#') out.append(text[digit++]) else out.append(c)
        }
        val offsets = object : OffsetMapping {
            // Returns the pattern index of the offset-th #, capped at the shown length: with "12"
            // shown, offset 2 gives index 3, capped to 2.
            override fun originalToTransformed(offset: Int): Int {
                var seen = 0
                pattern.forEachIndexed { i, c -> if (c == '#') { if (seen == offset) return i.coerceAtMost(out.length); seen++ } }
                return out.length
            }

            // Counts the # before the offset: offset 3 in "12/34" covers "##/", so 2.
            override fun transformedToOriginal(offset: Int) = pattern.take(offset.coerceAtMost(out.length)).count { it == '#' }
        }
        return TransformedText(AnnotatedString(out.toString()), offsets)
    }
}
