package chips

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.AppTheme

/** A chip that shows whether it is selected; a tap goes to [onClick]. */
@Composable
fun SelectableChip(title: String, onClick: () -> Unit, isSelected: Boolean) = FilterChip(
    selected = isSelected,
    onClick = onClick,
    label = { Text(title) },
    colors = FilterChipDefaults.filterChipColors(selectedContainerColor = AppTheme.colors.primary, selectedLabelColor = AppTheme.colors.onPrimary),
)
