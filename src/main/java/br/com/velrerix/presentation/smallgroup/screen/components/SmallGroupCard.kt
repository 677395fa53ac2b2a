/*
 * Lays out one group as a full-width card with its name, its description in the secondary text
 * color, and a button at the end edge. The button's label depends only on groupState and its
 * action only on onClick, which the card passes through unchanged, so the caller must hand in a
 * matching pair.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import theme.AppTheme

/** A group's card: name, description, and the action of its tab (join, cancel the request, leave). */
@Composable
fun SmallGroupCard(title: String, description: String, onClick: () -> Unit, groupState: GroupState) {
    // The outer padding separates cards in a list: each card has small vertical padding, so two
    // stacked cards sit two small spacings apart.
    Card(Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small)) {
        // The inner padding is medium on every side, and the name, description and button are each
        // one small spacing apart.
        Column(Modifier.padding(AppTheme.spacing.medium), verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
            Text(title, style = AppTheme.typography.title.medium)
            Text(description, style = AppTheme.typography.body.regular, color = AppTheme.colors.textSecondary)
            // Alignment.End places the button at the end edge of the column, which is the right
            // side in a left-to-right layout.
            TextButton(onClick = onClick, modifier = Modifier.align(Alignment.End)) {
                Text(
                    stringResource(
                        when (groupState) {
                            GroupState.AVAILABLE -> R.string.small_groups_action_join
                            GroupState.PENDING -> R.string.small_groups_action_cancel
                            GroupState.APPROVED -> R.string.small_groups_action_leave
                        },
                    ),
                )
            }
        }
    }
}
