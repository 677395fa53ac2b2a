/*
 * Shows one message from kids_check_in_no_printer, centred in the available space with 16dp
 * padding.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R

/** Said when no kids were handed over for a check-in at a printer. */
@Composable
fun NoPrinters() {
    // fillMaxSize with Arrangement.Center and CenterHorizontally puts the text in the middle both
    // ways.
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.kids_check_in_no_printer))
    }
}
