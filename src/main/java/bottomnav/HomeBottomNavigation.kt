package bottomnav

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.action.MenuAction
import br.com.velrerix.domain.model.home.menu.Menu
import theme.AppTheme

/** The home's bottom navigation: the menu's items; a tap hands on the item's action and position. */
@Composable
fun HomeBottomNavigation(selectedIndex: Int, homeType: Menu?, onSelectItem: (MenuAction, Int) -> Unit) {
    val items = homeType?.items ?: return
    NavigationBar(containerColor = AppTheme.colors.surface) {
        items.forEachIndexed { index, item ->
            NavigationBarItem(
                selected = index == selectedIndex,
                onClick = { onSelectItem(item.action, index) },
                icon = { Icon(painterResource(item.image), contentDescription = null) },
                label = { Text(item.title) },
            )
        }
    }
}
