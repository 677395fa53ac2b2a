/*
 * Builds bordered cards on BaseCard with the theme's border colour and stroke width: a plain or
 * titled card, a collapsible card, and the toggle label that can sit in its header. The
 * collapsible card stores no open state. A tap reports the flipped value through onExpandedChange,
 * and the card opens only when the caller passes isExpanded back as true. AvailableJourneyCard is
 * the titled card stretched to full width.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A bordered card; with a title, the title and the content are padded inside it, else the content lays itself out. */
@Composable
fun ICCard(modifier: Modifier = Modifier, title: String? = null, content: @Composable () -> Unit) {
    BaseCard(modifier = modifier, border = BorderStroke(AppTheme.spacing.strokeWidth, AppTheme.colors.border)) {
        // With no title there is no padding, so the content reaches the border.
        if (title == null) {
            content()
        } else {
            // The padding and the small gap between title and content apply only when there is a
            // title.
            Column(
                modifier = Modifier.padding(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            ) {
                Text(title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.title.medium)
                content()
            }
        }
    }
}

/** A card whose title row opens and closes its content; [trailing] sits at the end of that row. */
@Composable
fun ICCardCollapse(
    modifier: Modifier = Modifier,
    title: String,
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    trailing: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // fillMaxWidth comes after the caller's modifier, so the card fills the width the caller's
    // modifier leaves it.
    BaseCard(modifier = modifier.fillMaxWidth(), border = BorderStroke(AppTheme.spacing.strokeWidth, AppTheme.colors.border)) {
        // The whole header row is tappable. Padding comes after clickable, so the tap area
        // includes the padding.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onExpandedChange(!isExpanded) }.padding(AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title the space trailing does not use, which keeps trailing at
            // the row's end and lets a long title wrap.
            Text(title, modifier = Modifier.weight(1f), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title.medium)
            trailing()
        }
        // A collapsed card does not compose its content, so any state the content remembers is
        // lost and rebuilt when it reopens.
        if (isExpanded) {
            // No top padding, since the header row's own padding already separates the content
            // from the title.
            Column(modifier = Modifier.padding(start = AppTheme.spacing.medium, end = AppTheme.spacing.medium, bottom = AppTheme.spacing.medium)) {
                content()
            }
        }
    }
}

/** What a collapsible card's title row says it will do: expand or hide. */
@Composable
fun ICCardCollapseToggle(isExpanded: Boolean, expandLabel: String, hideLabel: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label names the action: an open card reads hideLabel with an up arrow, a closed one
        // expandLabel with a down arrow.
        Text(if (isExpanded) hideLabel else expandLabel, color = AppTheme.colors.primary, style = AppTheme.typography.label.medium)
        // The icon has no description, because the text beside it already says the action.
        Icon(if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, null, tint = AppTheme.colors.primary)
    }
}

/** The card of an available trail's detail. */
@Composable
fun AvailableJourneyCard(modifier: Modifier = Modifier, title: String, content: @Composable () -> Unit) =
    ICCard(modifier = modifier.fillMaxWidth(), title = title, content = content)
