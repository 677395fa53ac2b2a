package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import theme.AppTheme

/** A translucent dark card of the given [shape], for controls drawn over a picture or video. */
@Composable
fun DSCard(modifier: Modifier = Modifier, shape: Shape = AppTheme.shapes.medium, content: @Composable ColumnScope.() -> Unit) =
    Card(modifier = modifier, shape = shape, colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.6f)), content = content)
