package search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/** A one-line search field that keeps its cursor ([TextFieldValue]), with a hint. */
@Composable
fun SearchField(query: TextFieldValue, onQueryChange: (TextFieldValue) -> Unit, hintRes: Int) = OutlinedTextField(
    value = query,
    onValueChange = onQueryChange,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    placeholder = { Text(stringResource(hintRes)) },
    singleLine = true,
)
