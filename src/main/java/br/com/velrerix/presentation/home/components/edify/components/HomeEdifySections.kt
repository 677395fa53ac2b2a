/*
 * Composables that draw the edify card's sections from plain domain lists. Preaches are mapped to
 * PreachItem for the preach section, while trails and testimonies are drawn item by item and
 * followed by a "see all" link that opens the matching activity. Navigation goes through activity
 * start helpers with the composition's LocalContext, so these must be composed where that context
 * can start activities. The file also holds a trail's course rows and a placeholder course for
 * previews.
 */
package br.com.velrerix.presentation.home.components.edify.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import br.com.velrerix.StringResources
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.journey.screens.home.components.AvailableTrailItem
import br.com.velrerix.presentation.testimony.TestimonyActivity
import br.com.velrerix.presentation.testimony.testimonials_list.TestimonyItemView
import journey.navigation.JourneyDestination
import model.Testimony
import preach.Preach
import theme.AppTheme

// The edify card's sections: preaches, trails to start and testimonies, each with its "see all".

/** The highlighted preach and the others, as the preach section draws them. */
@Composable
fun HomeEdifyPreaches(highlightedPreach: Preach?, preaches: List<Preach>) =
    ICHomePreachSection(featured = highlightedPreach?.toPreachItem(), preaches = preaches.map { it.toPreachItem() })

/**
 * Subtitle is always empty and isLive always false here, so a home preach never shows the live
 * label or a subtitle through this mapping; a null preacher or image becomes an empty string.
 */
private fun Preach.toPreachItem() = PreachItem(id, title, subtitle = "", preacher = preacher.orEmpty(), isLive = false, image = image.orEmpty())

/** The featured preach: its title, subtitle and preacher, marked when live. */
@Composable
fun ICFeaturedPreachItem(modifier: Modifier = Modifier, title: String, subtitle: String, preacher: String, isLive: Boolean) =
    Surface(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
            // The live label, drawn only when isLive is true, sits above the title.
            if (isLive) Text(stringResource(StringResources.label_live), color = AppTheme.colors.error, style = AppTheme.typography.label.bold)
            Text(title, color = AppTheme.colors.onSurface, style = AppTheme.typography.title.large, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // A blank subtitle is skipped entirely, so the column's spacing adds no empty gap for
            // it.
            if (subtitle.isNotBlank()) Text(subtitle, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.regular)
            // The preacher name is cut to one line.
            Text(preacher, color = AppTheme.colors.textSecondary, style = AppTheme.typography.title.small, maxLines = 1)
        }
    }

/** Trails to start; one opens its detail, "see all" the journey menu. */
@Composable
fun HomeEdifyJourneys(journeys: List<AvailableJourneyTrail>) {
    val context = LocalContext.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A tapped trail opens the journey menu route with that trail passed along; "see all"
        // opens the same route without one.
        journeys.forEach { trail ->
            AvailableTrailItem(trail, onClick = { JourneyActivity.start(context, JourneyDestination.JourneyMenu.route, trail) })
        }
        SeeAll { JourneyActivity.start(context, JourneyDestination.JourneyMenu.route) }
    }
}

/** The latest testimonies; each, and "see all", opens the testimonies. */
@Composable
fun HomeEdifyTestimonyList(testimonies: List<Testimony>) {
    val context = LocalContext.current
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
        Text(stringResource(StringResources.testimony_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title.medium)
        // Anonymous testimonies pass an empty author name. Every item gets an empty title, zero
        // likes and no verified mark, and any tap opens the testimonies screen rather than the
        // tapped testimony.
        testimonies.forEach {
            TestimonyItemView(
                authorName = if (it.isAnonymous) "" else it.userName,
                title = "",
                category = it.category.string,
                testimony = it.description,
                likesCount = 0,
                isVerified = false,
                onTestimonyClick = { TestimonyActivity.start(context) },
            )
        }
        SeeAll { TestimonyActivity.start(context) }
    }
}

/**
 * The localized label is uppercased at draw time, so it shows in capitals whatever case the
 * resource uses.
 */
@Composable
private fun SeeAll(onClick: () -> Unit) =
    Text(
        stringResource(StringResources.label_see_all).uppercase(),
        modifier = Modifier.clickable(onClick = onClick),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.label.medium,
    )

/** A trail's placeholder while the card loads. */
@Composable
fun JourneyItemSkeleton() = ICHomeJourneySectionComposables.journeyItem()

/** A course of a trail: its title and how long it takes. */
data class JourneyCourse(val title: JourneyCourseTitle?, val lengthInMinutes: Int)

/**
 * Wraps the title string; JourneyCourse holds it as nullable, and a null title draws as empty
 * text.
 */
data class JourneyCourseTitle(val value: String)

/** The course of the previews. */
internal val course = JourneyCourse(JourneyCourseTitle(""), 0)

/** A trail's courses, each with its length. */
@Composable
fun JourneyCoursesSection(courses: List<JourneyCourse>) =
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
        // One row per course: the title takes the remaining width by weight and the minutes stay
        // at the end; for example, lengthInMinutes 15 reads "15 min".
        courses.forEach {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(it.title?.value.orEmpty(), modifier = Modifier.weight(1f), style = AppTheme.typography.body.medium)
                Text("${it.lengthInMinutes} min", color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption.regular)
            }
        }
    }
