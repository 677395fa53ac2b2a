/*
 * Gives the profile screens a Material 3 Scaffold with a title bar whose Back text button calls
 * onBack, and places the screen's content in a scrolling column.
 */
package br.com.velrerix.presentation.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R

/** The profile and settings screens' frame: a title bar with Back, and the screen's column below it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScaffold(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The Scaffold's inner padding and the 16dp margin are applied before verticalScroll, so they
    // sit outside the scrolling area and the content never slides under the top bar. The content
    // lambda runs directly as the Column's ColumnScope body.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.label_back)) } },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            content = content,
        )
    }
}
