package br.com.velrerix.uids.widgets.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** An image from the web, cropped to fill, described for accessibility. */
@Composable
fun RemoteImage(modifier: Modifier = Modifier, url: String, contentDescription: String?) =
    ICImage(
        modifier = modifier.semantics { contentDescription?.let { this.contentDescription = it } },
        image = url,
        contentScale = ContentScale.Crop,
    )
