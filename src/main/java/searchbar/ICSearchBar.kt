package searchbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SearchBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The design system's search bar: a Material 3 search bar with a text placeholder. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ICSearchBar(
    modifier: Modifier = Modifier,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    leadingIcon: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
    placeholder: String,
    onActiveChange: (Boolean) -> Unit,
    active: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) = SearchBar(
    query = query,
    onQueryChange = onQueryChange,
    onSearch = onSearch,
    active = active,
    onActiveChange = onActiveChange,
    modifier = modifier,
    placeholder = { Text(placeholder) },
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    content = content,
)
