/*
 * Renders testimony cards for the testimonials list. TestimonyItemView builds a full card from
 * plain values and leaves out the parts that are blank or zero. TestimonyItemViewSkeleton fills a
 * card with a shared skeleton composable while loading. TestimonyCard reuses the item view
 * positionally: its title goes in as the author name, its details as the title and its text as the
 * body. It passes no likes, no verified mark and a click that does nothing.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import res.asComposable
import theme.AppTheme

/**
 * A testimony of the list: the author (with its placeholder photo and, when verified, a mark), the
 * title, the category, the text and its likes.
 */
@Composable
fun TestimonyItemView(
    modifier: Modifier = Modifier,
    authorName: String,
    title: String,
    category: String,
    testimony: String,
    likesCount: Int,
    isVerified: Boolean,
    onTestimonyClick: () -> Unit,
) = Card(modifier.fillMaxWidth().clickable(onClick = onTestimonyClick)) {
    Column(Modifier.padding(AppTheme.dimensions.spacing), verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.small)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing)) {
            // asComposable() yields a composable function, and the second pair of parentheses
            // invokes it here.
            TestimonyItemViewComposables.profilePlaceholderIcon.asComposable()()
            // A blank author name, including one made only of spaces, falls back to the anonymous
            // label.
            Text(authorName.ifBlank { stringResource(R.string.testimony_anonymous) }, style = AppTheme.typography.body.bold)
            if (isVerified) Icon(Icons.Filled.CheckCircle, stringResource(R.string.testimony_verified), Modifier.size(16.dp), tint = AppTheme.colors.primary)
        }
        // Blank title and category are skipped instead of drawing empty rows, so the spacing stays
        // even.
        if (title.isNotBlank()) Text(title, style = AppTheme.typography.title.medium)
        if (category.isNotBlank()) Text(category, style = AppTheme.typography.label.medium, color = AppTheme.colors.primary)
        Text(testimony, style = AppTheme.typography.body.regular)
        // The likes row appears only for a positive count, so zero hides it entirely.
        if (likesCount > 0) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Favorite, null, Modifier.size(16.dp), tint = AppTheme.colors.iconTint)
                // The count is shown as plain digits with no grouping or abbreviation.
                Text("$likesCount", Modifier.padding(start = AppTheme.dimensions.extraSmall), style = AppTheme.typography.caption.regular)
            }
        }
    }
}

/** The placeholder of a testimony while the list loads. */
@Composable
fun TestimonyItemViewSkeleton(modifier: Modifier = Modifier) = Card(modifier.fillMaxWidth()) {
    // The card adds no padding or click of its own; all of its content comes from the shared
    // skeleton.
    TestimonyItemViewComposables.testimonyItemSkeleton.asComposable()()
}

/** A card of the list: the item view, with its category when [showCategory]. */
@Composable
fun TestimonyCard(modifier: Modifier, title: String, category: String, text: String, details: String, showCategory: Boolean) =
    TestimonyItemView(modifier, title, details, if (showCategory) category else "", text, likesCount = 0, isVerified = false, onTestimonyClick = {})
