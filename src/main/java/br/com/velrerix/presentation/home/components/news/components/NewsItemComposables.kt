/*
 * Keeps news item composables as lambdas stored in object fields, so every caller reuses the same
 * lambda instance. One lambda draws the default image placeholder. The other draws a loading
 * skeleton for one item: a rounded 16:9 image box above a shorter text bar, separated by the
 * theme's small spacing.
 */
package br.com.velrerix.presentation.home.components.news.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.widgets.image.renderDefaultImagePlaceholder
import skeleton.SkeletonBox
import theme.AppTheme

// Composable lambdas for the news item
internal object NewsItemComposables {
    // Image placeholder lambda
    object NewsImagePlaceholder {
        /**
         * Only calls renderDefaultImagePlaceholder and adds nothing of its own.
         */
        internal val placeholderLambda: @Composable () -> Unit = {
            renderDefaultImagePlaceholder()
        }
    }

    // Loading placeholder for a news item: an image followed by a text line
    object NewsItemContent {
        internal val itemLambda: @Composable () -> Unit = {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
            ) {
                // The height follows from the width: a 320dp wide box is 180dp tall. The 9f forces
                // float division, because 16 / 9 in integers would give a ratio of 1.
                SkeletonBox(
                    Modifier.aspectRatio(16 / 9f),
                    AppTheme.shapes.medium
                )

                SkeletonBox(
                    Modifier
                        .height(29.dp)
                        .fillMaxWidth(0.8f)
                )
            }
        }
    }
}
