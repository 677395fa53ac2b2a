/*
 * Renders one lazy-list row as text showing an emoji's unicode and name.
 */
package br.com.velrerix.uids.emojis

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class EmojiItemContent(
    private val items: List<Any?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // Every entry in items must be an ICEmoji.
        val item = items[idx] as ICEmoji

        Text(text = "${item.unicode} -> ${item.name}")
    }
}
