package ui.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import animation.BlinkingAnimation

import theme.AppTheme

import typography.resolveTextStyle

/**
 * Renders a code entry as `length` bordered cells over one text field that is never drawn. Every
 * edit is cut to `length` characters and passed to onValueChanged, and the keyboard asked for is
 * numeric.
 */
@Composable
fun ICTextCode(
    modifier: Modifier = Modifier,
    length: Int = 5,
    onValueChanged: (String) -> Unit,
) {

    // The text is kept here rather than passed in, so callers cannot set or clear it. It starts
    // empty and survives recomposition.
    var text by remember { mutableStateOf("") }
    // Tracks focus so the cursor bar only shows while the field has focus.
    var focused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    BasicTextField(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused },
        value = text,
        onValueChange = {
            // Typing past a complete code, or pasting a longer text, keeps the first `length` characters.
            text = it.take(length)
            onValueChanged(text)

            if (text.length == length) {
                // Once every cell is filled, focus is cleared. `focused` then turns false and the
                // cursor bar disappears. The caller has already received the full code in the call
                // above.
                focusManager.clearFocus(true)
            }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        decorationBox = {
            // One cell per character; the inner text field itself is not drawn.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
            ) {
                // With length 5 this gives indices 0 to 4. A length of 0 draws no cells.
                for (index in 0..<length) {

                    // Cells past the typed text show an empty string.
                    val char = if (index >= text.length) "" else text[index].toString()
                    // The cursor stays on the last cell once the code is complete.
                    val lastCharIndex = if (text.length == length) text.lastIndex else text.length
                    // With length 5, the text "12" puts the cursor at index 2, the first empty
                    // cell. The text "12345" puts it at index 4 instead of 5, which would match no
                    // cell.
                    val isFocused = index == lastCharIndex && focused
                    // A cell gets the primary border when it holds a character or has the cursor,
                    // so filled cells stay highlighted after focus is lost.
                    val borderColor =
                        if (isFocused || char.isNotBlank()) AppTheme.colors.primary
                        else AppTheme.colors.outline

                    // weight(1f) gives each cell an equal share of the row width left after the
                    // spacing.
                    Box(
                        modifier = Modifier
                            .height(76.dp)
                            .weight(1f)
                            .border(
                                width = 2.dp,
                                color = borderColor,
                                shape = AppTheme.shapes.medium
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        Row {
                            Text(
                                text = char,
                                color = AppTheme.colors.primary,
                                style = resolveTextStyle(AppTheme.typography.title.large)
                                    .copy(textAlign = TextAlign.Center)
                            )

                            // Only one index can equal lastCharIndex, so at most one cell shows
                            // the cursor bar.
                            if (isFocused) {
                                Indicator(
                                    modifier = Modifier
                                        .padding(
                                            start = AppTheme.spacing.small
                                        )
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

@Composable
private fun Indicator(modifier: Modifier = Modifier) {

    // The 2 by 24 dp bar is the visible cursor, because the inner text field is not drawn.
    BlinkingAnimation(0.0f, 1f, 500) {
        Box(
            modifier = modifier
                .height(24.dp)
                .width(2.dp)
                .background(AppTheme.colors.primary)
        )
    }
}
