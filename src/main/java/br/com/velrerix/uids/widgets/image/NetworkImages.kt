package br.com.velrerix.uids.widgets.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import theme.AppTheme

/** An image from the web, with the default placeholder until it loads. */
@Composable
fun NetworkImage(modifier: Modifier = Modifier, url: String, contentScale: ContentScale = ContentScale.Crop) =
    ICImage(modifier = modifier, image = url, contentScale = contentScale)

/** An image from the web in the given shape, cropped to fill it. */
@Composable
fun ImageFromUrl(modifier: Modifier = Modifier, url: String, shape: Shape = AppTheme.shapes.imageShape) =
    ICImage(modifier = modifier, image = url, contentScale = ContentScale.Crop, shape = shape)
