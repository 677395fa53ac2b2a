/*
 * Draws the loading skeleton for the whole news section inside a padded column. The column holds a
 * fixed-size title bar followed by a FlowRow of four item skeletons. maxItemsInEachRow = 2 lays
 * these out as two rows of two. FlowRow and FlowRowScope need the ExperimentalLayoutApi opt-in,
 * which is applied to the whole object.
 */
package br.com.velrerix.presentation.home.components.news.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import skeleton.SkeletonBox
import theme.AppTheme

// Composable placeholder content for the news section
@OptIn(ExperimentalLayoutApi::class)
internal object NewsSectionComposables {
    // Loading placeholder for the news section: a title followed by a row of news items
    object NewsSectionContent {
        internal val newsSectionLambda: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            ) {
                // A fixed 180x24dp bar stands for the section title, whatever the screen width.
                SkeletonBox(Modifier.size(width = 180.dp, height = 24.dp))
                // Horizontal gaps use small spacing and vertical gaps use medium spacing, matching
                // the column.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                    maxItemsInEachRow = 2,
                    content = FlowRowPlaceholders.flowRowLambda,
                )
            }
        }
    }

    /**
     * The lambda has FlowRowScope as its receiver, which gives the items access to
     * Modifier.weight.
     */
    object FlowRowPlaceholders {
        // FlowRow content lambda for placeholder items
        internal val flowRowLambda: @Composable FlowRowScope.() -> Unit = {
            repeat(4) {
                // A weight of 1f gives both items in a row an equal share of the row width once
                // the small gap is taken out.
                ICNewsItemSkeleton(Modifier.weight(1f))
            }
        }
    }
}
