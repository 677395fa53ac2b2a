/*
 * Holds placeholder composables for the journey section: a default image placeholder, a skeleton
 * of one journey row, and a courses section fed with two sample courses. Each is a lambda with no
 * parameters, so callers render it directly.
 */
package br.com.velrerix.presentation.home.components.edify.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.com.velrerix.uids.widgets.image.renderDefaultImagePlaceholder

import skeleton.SkeletonBox

import theme.AppTheme

internal object ICHomeJourneySectionComposables {
    val journeyImage: @Composable () -> Unit =
        {
            renderDefaultImagePlaceholder()
        }

    /**
     * IntrinsicSize.Min sizes the row to its tallest child's minimum height, which gives the
     * thumbnail's fillMaxHeight a finite height to match.
     */
    val journeyItem: @Composable () -> Unit =
        {
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small)
                        .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The thumbnail takes the row height and derives its width from 16/9f; 16 is
                // divided by a Float, so the ratio is about 1.78, not the integer result 1.
                Box(
                    modifier =
                        Modifier
                            .padding(
                                top = AppTheme.spacing.small,
                                end = AppTheme.spacing.small,
                                bottom = AppTheme.spacing.small,
                            )
                            .fillMaxHeight()
                            .aspectRatio(16 / 9f),
                ) {
                    // Passes the theme background color as the second argument, filling the whole
                    // thumbnail area.
                    SkeletonBox(Modifier.fillMaxSize(), AppTheme.colors.background)
                }
                // Two text-line skeletons: a fixed 112dp by 20dp title and a full-width 28dp line,
                // split by extra-small spacing.
                Column {
                    SkeletonBox(
                        modifier = Modifier.width(112.dp).height(20.dp),
                    )

                    Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall))

                    SkeletonBox(
                        modifier = Modifier.height(28.dp).fillMaxWidth(),
                    )
                }
            }
        }

    /**
     * Builds two copies of the sample course that differ only in length (50 and 100 minutes) and
     * title text; a null title stays null through the safe call.
     */
    val journeyCourses: @Composable () -> Unit =
        {
            val courses =
                listOf(
                    course.copy(lengthInMinutes = 50, title = course.title?.copy(value = "Curso Integração")),
                    course.copy(lengthInMinutes = 100, title = course.title?.copy(value = "Curso Integração 2")),
                )
            JourneyCoursesSection(
                courses = courses,
            )
        }
}
