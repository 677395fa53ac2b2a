/*
 * Draws one preach card: a rounded 16:9 image, then a title and an author line, spaced apart
 * inside a Surface. The play icon is built once as a lambda inside the Box and is used in two
 * places, the image placeholder and an overlay drawn over the image. The title always takes two
 * lines (minLines and maxLines are both 2), and the author is cut to one line with an ellipsis.
 */
package br.com.velrerix.presentation.home.components.edify.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import br.com.velrerix.R
import br.com.velrerix.uids.widgets.image.ICImage
import br.com.velrerix.uids.widgets.image.renderDefaultImagePlaceholder as PlaceholderContainer
import br.com.velrerix.uids.widgets.image.renderDefaultPlaceholder

import theme.AppTheme

/**
 * The caller sets size and outer layout through modifier, and showPlayIcon turns the icon on or
 * off in both places where it can appear.
 */
@Composable
fun ICPreachItem(
    modifier: Modifier = Modifier,
    title: String,
    author: String,
    image: String,
    showPlayIcon: Boolean,
) {
    Surface(
        modifier = modifier,
    ) {
        // spacedBy puts AppTheme.spacing.medium between the image Box, the title and the author,
        // with no gap before the first or after the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            // image field with icon
            Box {
                // shared by the placeholder and the loaded image
                val playIcon: @Composable () -> Unit = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_ds_play),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        tint = AppTheme.colors.onPrimary,
                    )
                }

                // The height comes from the width at 16:9, so a 320dp wide card gives a 180dp tall
                // image.
                ICImage(
                    modifier = Modifier
                        .aspectRatio(16f / 9f)
                        .clip(AppTheme.shapes.medium),
                    image = image,
                    placeholder = {
                        PlaceholderContainer {
                            // With the icon on, the placeholder shows the play icon in place of
                            // the default placeholder graphic.
                            if (showPlayIcon) {
                                playIcon()
                            } else {
                                renderDefaultPlaceholder()
                            }
                        }
                    },
                )

                // The icon comes after ICImage in the Box, so it is drawn on top of the image.
                if (showPlayIcon) {
                    playIcon()
                }
            }

            // title field
            Text(
                text = title,
                color = AppTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = AppTheme.typography.title.medium,
            )

            // author field
            Text(
                text = author,
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.title.small,
            )
        }
    }
}
