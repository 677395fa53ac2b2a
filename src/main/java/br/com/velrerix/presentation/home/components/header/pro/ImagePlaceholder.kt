package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.runtime.Composable
import br.com.velrerix.uids.widgets.image.renderDefaultImagePlaceholder

/** The profile photo's placeholder while it loads or when there is none. */
internal fun ImagePlaceholder(): @Composable () -> Unit = { renderDefaultImagePlaceholder() }
