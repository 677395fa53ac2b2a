/*
 * Renders one testimony card for a lazy-list index: the item at that index is cast to
 * TestimonyItemUI, so any other item type throws. The card gets the item's title, text, category
 * string and details, with medium top padding from the theme.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import listing.TestimonyItemUI
import theme.AppTheme

class TestimonyListItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Access the item itself by index
        val item = items[index] as TestimonyItemUI
        val modifier = Modifier.padding(top = AppTheme.dimens.medium)
        val title = item.title
        val text = item.text
        // Arguments after modifier are positional, so their order must match TestimonyCard's
        // parameters; showCategory is passed as true.
        TestimonyCard(
            modifier,
            title,
            item.category.string,
            text,
            item.details,
            showCategory = true
        )
    }
}
