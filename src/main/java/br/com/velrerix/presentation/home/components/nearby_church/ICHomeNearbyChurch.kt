/*
 * Shows a location-pin icon button that passes taps to the caller's onClick; it holds no state.
 */
package br.com.velrerix.presentation.home.components.nearby_church

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ICHomeNearbyChurch(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // With a null contentDescription, screen readers get no label for this icon.
        Icon(imageVector = Icons.Default.LocationOn, contentDescription = null)
    }
}
