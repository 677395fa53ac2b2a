/*
 * Provides composable lambdas for the journey home's my-trails section: a card skeleton, a
 * lazy-list item that wraps it, and previews. myTrailCardSkeletonItem passes
 * myTrailCardSkeletonContent into ICCard, so any change to that content shows up in every skeleton
 * item. The previews call MyTrailsList and MyTrailsEmpty with fixed data and no-op click handlers.
 */
package br.com.velrerix.presentation.journey.screens.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.widgets.card.ICCard
import model.JourneyTrail
import model.MyJourneyTrail
import skeleton.SkeletonBox
import theme.AppTheme

internal object JourneyHomeMyTrailsSingletons {
    // Skeleton content of a trail card: cover image and title line
    val myTrailCardSkeletonContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The height is fixed and the width comes from the ratio: 166dp times 1.7777778 gives
            // about 295dp. This width sets the card's width.
            SkeletonBox(
                Modifier
                    .height(166.dp)
                    .aspectRatio(1.7777778f),
            )
            // fillMaxWidth here spans the width the card settles on, which the image above sets.
            // The bar therefore lines up with the image.
            SkeletonBox(
                Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .clip(AppTheme.shapes.medium),
            )
        }
    }

    /**
     * The Int parameter is the lazy item's index and is ignored. IntrinsicSize.Min makes the card
     * exactly as wide as its content needs, instead of filling the lazy row.
     */
    val myTrailCardSkeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
        ICCard(
            modifier = Modifier.width(IntrinsicSize.Min),
            content = myTrailCardSkeletonContent,
        )
    }

    /**
     * Builds two MyJourneyTrail samples that differ only in their first number and title.
     */
    val myTrailsListPreview: @Composable () -> Unit = {
        val myTrails = listOf(
            MyJourneyTrail(25, 0L, "", JourneyTrail(0L, "Curso integra\u00e7\u00e3o", false, "", null)),
            MyJourneyTrail(75, 0L, "", JourneyTrail(0L, "Curso de louvor", false, "", null)),
        )
        MyTrailsList(
            onMyTrailsClick = {},
            onMyTrailClick = {},
            myTrails = myTrails,
        )
    }

    val myTrailsEmptyPreview: @Composable () -> Unit = {
        MyTrailsEmpty()
    }
}
