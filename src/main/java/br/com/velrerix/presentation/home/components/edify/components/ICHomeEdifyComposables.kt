/*
 * Supplies skeleton placeholder composables for the home edify section as parameterless lambdas,
 * one for a banner and one that renders the full section skeleton.
 */
package br.com.velrerix.presentation.home.components.edify.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import skeleton.SkeletonBox

import theme.AppTheme

internal object ICHomeEdifyComposables {
    /**
     * Stacks a media-shaped skeleton above a 40dp bar, separated by the theme's small spacing.
     */
    val bannerContent: @Composable () -> Unit =
        {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            ) {
                // Width fills the parent and height follows 16/9f, so a 320dp width gives a 180dp
                // tall box.
                SkeletonBox(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(16 / 9f),
                )

                SkeletonBox(
                    modifier =
                        Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                )
            }
        }

    /**
     * Passes true for preaches, journeys and testimonials alike.
     */
    val sectionPreview: @Composable () -> Unit =
        {
            HomeEdifySkeleton(hasPreaches = true, hasJourneys = true, hasTestimonials = true)
        }
}
