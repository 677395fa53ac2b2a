/*
 * Draws one indication or contact as a full-width card: a column of identity texts, then either a
 * start button or a title row with two icon buttons. isWaitingForIndication picks the bottom part,
 * so only onStart, or only onEdit and onDelete, can be reached on a given card. The card holds no
 * state and passes each callback straight to its button.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.uids.widgets.card.ICCard
import theme.AppTheme

/**
 * One indicated person: who, where and when, who indicated them and how many contacts were made. A waiting
 * indication has the start button ([title]); a contact has [title] over its include (edit) and close (delete) actions.
 */
@Composable
fun CellIndicationContactCard(
    name: String,
    hostPhone: String,
    address: String? = null,
    scheduleText: String? = null,
    visitedLabels: List<String>,
    title: String,
    count: Int,
    option: String? = null,
    onStart: () -> Unit,
    isWaitingForIndication: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    ICCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
        ) {
            // The name uses the title style; every other line uses body styles.
            Text(name, color = AppTheme.colors.onSurface, style = AppTheme.typography.title.medium)
            Text(hostPhone, style = AppTheme.typography.body.regular)
            // listOfNotNull drops the null optional lines, so a missing address takes no space; an
            // empty string still takes a line.
            listOfNotNull(address, scheduleText, option).forEach { Text(it, style = AppTheme.typography.body.regular) }
            // Blank labels are removed before joining, so ["A", " ", "B"] becomes "A · B" with no
            // doubled separator. If every label is blank, the resource gets an empty string.
            Text(
                stringResource(StringResources.cell_indication_indicated_by, visitedLabels.filter { it.isNotBlank() }.joinToString(" · ")),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body.small,
            )
            // count is passed twice: first to choose the plural form, then as the format argument.
            // For example, 1 selects the singular text containing "1".
            Text(
                pluralStringResource(R.plurals.cell_indication_contact_count, count, count),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body.small,
            )
            if (isWaitingForIndication) {
                // align(Alignment.End) is available from the Column scope and puts the start
                // button at the right edge.
                Button(onClick = onStart, modifier = Modifier.align(Alignment.End)) { Text(title) }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title all width the icons do not use, which pushes both
                    // icon buttons to the end.
                    Text(title, modifier = Modifier.weight(1f), color = AppTheme.colors.primary, style = AppTheme.typography.body.medium)
                    IconButton(onClick = onEdit) {
                        // The edit icon's accessibility label is the include action text, matching
                        // the include sheet the screen opens from it.
                        Icon(Icons.Filled.Edit, stringResource(StringResources.cell_indication_include_action))
                    }
                    IconButton(onClick = onDelete) {
                        // The close icon is labelled with the close action text and triggers
                        // onDelete.
                        Icon(Icons.Filled.Close, stringResource(StringResources.cell_indication_close_action))
                    }
                }
            }
        }
    }
}
