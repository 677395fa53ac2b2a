/*
 * Lists the given birthdays as name and date rows under a title, with a close button that calls
 * onDismiss.
 */
package br.com.velrerix.presentation.cell.screens.my_cell.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources
import cell.CellPerson
import theme.AppTheme

/** The week's birthdays of a cell: each name with its date, and a button that closes the sheet. */
@Composable
internal fun CellBirthdaySheetContent(birthdays: List<CellPerson>, onDismiss: () -> Unit) {
    // Full width with medium padding, so the rows' SpaceBetween puts each date at the right edge.
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        Text(stringResource(StringResources.dashboard_cell_hint_week_birthday_title), style = AppTheme.typography.title.medium)
        // An empty list leaves only the title and the close button.
        birthdays.forEach { person ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(person.name, style = AppTheme.typography.body.regular)
                // A null date shows as empty text, so the row keeps the name alone.
                Text(person.date.orEmpty(), color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.regular)
            }
        }
        // This button only calls onDismiss; hiding the sheet is left to the caller.
        TextButton(onClick = onDismiss) { Text(stringResource(StringResources.cell_label_close)) }
    }
}
