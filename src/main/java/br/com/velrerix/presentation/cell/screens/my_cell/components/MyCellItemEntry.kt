package br.com.velrerix.presentation.cell.screens.my_cell.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import br.com.velrerix.uids.widgets.card.ICCard
import theme.AppTheme

/** A cell as a compact entry: its name and the texts of its reports, indications, material and birthdays; a tap selects it. */
@Composable
internal fun myCellItemEntry(cell: CellItem, onCellSelected: (Long) -> Unit) {
    ICCard(modifier = Modifier.fillMaxWidth().clickable(enabled = !cell.isReadOnlyPreview) { onCellSelected(cell.id) }, title = cell.title) {
        listOf(cell.todoDescription, cell.notificationDescription, cell.materialDescription, cell.birthdayDescription)
            .filter { it.isNotBlank() }
            .forEach { Text(it, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.regular) }
    }
}
