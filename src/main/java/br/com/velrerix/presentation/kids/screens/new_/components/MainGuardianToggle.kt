/*
 * Draws a full-width row with a label and a switch; the switch shows the caller's checked value
 * and hands each toggle back through onCheckedChange, so the caller owns the state and must pass
 * the new value back in.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R

/** The "main guardian" switch. */
@Composable
fun MainGuardianToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 makes the label take all the width the switch leaves, which pushes the switch
        // to the row's end.
        Text(text = stringResource(R.string.kids_guardian_main_toggle), modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
