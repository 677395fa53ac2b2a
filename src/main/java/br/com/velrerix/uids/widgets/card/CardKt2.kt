package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** A card of the given shape and colours. */
@Composable
fun CardKt2(modifier: Modifier, shape: Shape, containerColor: Color, contentColor: Color, content: @Composable ColumnScope.() -> Unit) =
    Card(modifier = modifier, shape = shape, colors = CardDefaults.cardColors(containerColor = containerColor, contentColor = contentColor), content = content)
