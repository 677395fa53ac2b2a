package tabs

import androidx.compose.runtime.Composable
import theme.AppTheme

/** A tab row of [names]; the tab at [positionSelected] is marked. */
@Composable
fun TabBar(names: Array<String>, positionSelected: Int, onTabSelected: (Int) -> Unit) =
    TabRow(selectedTabIndex = positionSelected, containerColor = AppTheme.colors.primary) {
        names.forEachIndexed { position, name -> Tab(selected = position == positionSelected, onClick = { onTabSelected(position) }, text = name) }
    }
