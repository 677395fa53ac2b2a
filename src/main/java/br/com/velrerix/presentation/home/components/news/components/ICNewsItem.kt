package br.com.velrerix.presentation.home.components.news.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import br.com.velrerix.uids.widgets.image.ICImage as ImageWidget
import theme.AppTheme

@Composable
fun ICNewsItem(modifier: Modifier = Modifier, title: String, image: String) {
    Surface(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // The 16:9 ratio reserves the image height up front, so the text below stays in place.
            ImageWidget(
                modifier =
                    Modifier
                        .aspectRatio(16f / 9f)
                        .clip(AppTheme.shapes.medium),
                image = image,
                placeholder = placeholderLambda,
            )
            // Fixing both minLines and maxLines at 2 keeps every card the same height; short
            // titles still take two lines and longer ones end in an ellipsis.
            Text(
                text = title,
                color = AppTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = AppTheme.typography.titleMedium,
            )
        }
    }
}

@Composable
fun ICNewsItemSkeleton(modifier: Modifier = Modifier) {
    Surface(modifier = modifier, content = itemLambda)
}

/**
 * Shared by the item and the skeleton; it fills the clipped 16:9 frame while the image is not
 * shown.
 */
private val placeholderLambda = @Composable {
    Box(
        modifier = Modifier
            .fillMaxSize(),
    )
}

private val itemLambda = @Composable {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // Same ratio and clip as ICNewsItem so the skeleton matches the real card's layout.
        ImageWidget(
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .clip(AppTheme.shapes.medium),
            image = "",
            placeholder = placeholderLambda,
        )

        // Three empty titleMedium rows take up the text area while there is no title.
        repeat(3) {
            Text(
                text = "",
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.titleMedium,
            )
        }
    }
}
