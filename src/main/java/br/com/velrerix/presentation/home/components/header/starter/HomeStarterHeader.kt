/*
 * Draws a header as a primary-coloured box holding a card with square top corners, inside which
 * StarterHeader shows the given image with a menu button and ICHomeNotification in its slots.
 * Callers use the public ICHomeStarterHeader, which remembers a wrapper around the drawer callback
 * and passes everything to the private HomeStarterHeader.
 */
package br.com.velrerix.presentation.home.components.header.starter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.com.velrerix.presentation.home.components.notification.ICHomeNotification
import br.com.velrerix.uids.widgets.card.AppCard

import theme.AppTheme

import header.StarterHeader

/**
 * Kept private, so ICHomeStarterHeader is the only caller shown; tapping the menu button calls
 * onOpenDrawer with no extra handling.
 */
@Composable
private fun HomeStarterHeader(modifier: Modifier = Modifier, image: String, onOpenDrawer: () -> Unit) {
    // Header layout
    Box(modifier = modifier.background(AppTheme.colors.primary), contentAlignment = Alignment.TopStart) {
        // Header card with square top corners
        AppCard(
            shape = AppTheme.shapes.medium.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))
        ) {
            // The drawer button fills the placeholder circle slot, and the bell the notification
            // slot.
            StarterHeader(
                image = image,
                placeholderCircle = {
                    IconButton(onClick = onOpenDrawer) {
                        Icon(Icons.Filled.Menu, contentDescription = null)
                    }
                },
                notification = { ICHomeNotification() }
            )
        }
    }
}

/**
 * The modifier goes to the outer box, not the card, and image is passed to StarterHeader
 * unchanged.
 */
@Composable
fun ICHomeStarterHeader(modifier: Modifier = Modifier, image: String, onOpenDrawer: () -> Unit) {
    // Keyed on onOpenDrawer, so the wrapper lambda stays the same instance across recompositions
    // until a different callback is passed in.
    HomeStarterHeader(modifier, image, remember(onOpenDrawer) {
        { onOpenDrawer() }
    })
}
