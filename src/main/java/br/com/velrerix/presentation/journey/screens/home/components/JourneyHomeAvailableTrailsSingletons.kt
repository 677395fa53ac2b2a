/*
 * Holds reusable composable lambdas for the journey home's available-trails section: a loading
 * skeleton, previews and an image placeholder. Each lambda is a property of a Kotlin object, so
 * every caller gets the same lambda instance rather than a new inline block. The skeleton sizes
 * its cover box from the height of the text column beside it. The previews render
 * AvailableTrailsList and AvailableTrailsEmpty with fixed sample data.
 */
package br.com.velrerix.presentation.journey.screens.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.uids.widgets.image.ICImage
import skeleton.SkeletonBox
import theme.AppTheme

internal object JourneyHomeAvailableTrailsSingletons {
    /**
     * imagePlaceholder is declared further down, but it is only read when this lambda runs during
     * composition, after the whole object is initialised, so the forward reference is never null.
     */
    val imageWithPlaceholderPreview: @Composable () -> Unit = {
        ICImage(image = "", placeholder = imagePlaceholder)
    }

    // Skeleton of an available trail item: cover image beside two text lines
    val availableTrailItemSkeleton: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(AppTheme.spacing.small)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        ) {
            // Takes the row's full height and derives its width from the ratio, so a 54dp tall row
            // gives a box about 96dp wide. Padding comes after aspectRatio, so the end gap is cut
            // from inside that ratio-sized area rather than added to it.
            SkeletonBox(
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(1.7777778f)
                    .padding(end = AppTheme.spacing.medium),
                AppTheme.shapes.medium,
            )
            // The Row's IntrinsicSize.Min height comes from this column: the two bars plus their
            // spacing set how tall the cover box beside it is.
            Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                // fontSize is in sp, so LocalDensity converts it to dp. At font scale 1, 14.sp
                // times 2 gives a 28dp bar.
                val fontSize = AppTheme.typography.body.medium.fontSize
                // Tall enough for two lines of text
                SkeletonBox(
                    Modifier
                        .height(with(LocalDensity.current) { (fontSize * 2).toDp() })
                        .fillMaxWidth(),
                    AppTheme.shapes.small,
                )
                // A fixed 16dp bar, so its height does not follow the font size the way the first
                // bar's does.
                SkeletonBox(
                    Modifier
                        .fillMaxWidth()
                        .height(16.dp),
                    AppTheme.shapes.small,
                )
            }
        }
    }

    /**
     * Supplies two hard-coded trails and no-op click handlers, so the list renders without loading
     * data or navigating.
     */
    val availableTrailsListPreview: @Composable () -> Unit = {
        AvailableTrailsList(
            onViewAllAvailableTrailsClick = {},
            onAvailableTrailClick = {},
            availableTrails = listOf(
                AvailableJourneyTrail(0L, "Celebrando a recupera\u00e7\u00e3o de duas linhas", "", null, 5, ""),
                AvailableJourneyTrail(0L, "Integra\u00e7\u00e3o", "", null, 3, ""),
            ),
        )
    }

    val availableTrailsEmptyPreview: @Composable () -> Unit = {
        AvailableTrailsEmpty()
    }

    /**
     * Calls ICImage without a placeholder, so using it as another image's placeholder cannot nest
     * placeholders.
     */
    val imagePlaceholder: @Composable () -> Unit = {
        ICImage(image = "")
    }
}
