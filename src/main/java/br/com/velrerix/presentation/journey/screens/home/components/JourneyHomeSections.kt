/*
 * Builds the journey home's sections from lists that are already loaded. JourneyHomeMyTrails and
 * JourneyHomeAvailableTrails pick the list variant or the empty variant by whether the list has
 * items. The skeleton variants draw the same title over three placeholders. Every variant starts
 * with SectionTitle, which adds a see-all button only when given a click handler, so only the
 * filled lists offer one. MyTrailCard and SectionMessage are also used by the my-journey and
 * search screens, so their modifier defaults matter outside the home.
 */
package br.com.velrerix.presentation.journey.screens.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.uids.widgets.card.ICCard
import br.com.velrerix.uids.widgets.image.ICImage
import model.MyJourneyTrail
import theme.AppTheme

// The journey home's two sections (my trails, available trails), their skeletons and empty states.

@Composable
internal fun JourneyHomeMyTrails(trails: List<MyJourneyTrail>, onCurrentTrailsClick: () -> Unit, onCurrentTrailClick: (Long) -> Unit) {
    // An empty list gets only the title and a message, with no see-all button. Otherwise
    // MyTrailsList receives its parameters in its own order: see-all click, item click, then the
    // trails.
    if (trails.isEmpty()) MyTrailsEmpty() else MyTrailsList(onCurrentTrailsClick, onCurrentTrailClick, trails)
}

@Composable
internal fun JourneyHomeMyTrailsSkeleton() {
    SectionTitle(stringResource(R.string.journey_my_trails_title))
    // Scrolling is turned off because the row holds only placeholders. It keeps the same padding
    // and spacing as MyTrailsList.
    LazyRow(
        contentPadding = PaddingValues(horizontal = AppTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        userScrollEnabled = false,
    ) {
        // Always three placeholder items, drawn by the shared item content, whatever number of
        // trails is later loaded.
        items(3, itemContent = JourneyHomeMyTrailsSingletons.myTrailCardSkeletonItem)
    }
}

@Composable
internal fun MyTrailsList(onMyTrailsClick: () -> Unit, onMyTrailClick: (Long) -> Unit, myTrails: List<MyJourneyTrail>) {
    SectionTitle(stringResource(R.string.journey_my_trails_title), onSeeAll = onMyTrailsClick)
    LazyRow(
        contentPadding = PaddingValues(horizontal = AppTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        // Keying by trail id keeps each card's slot tied to its trail if the list changes order;
        // the click passes on only the id.
        items(myTrails, key = { it.id }) { MyTrailCard(it, onClick = { onMyTrailClick(it.id) }) }
    }
}

@Composable
internal fun MyTrailsEmpty() {
    SectionTitle(stringResource(R.string.journey_my_trails_title))
    SectionMessage(stringResource(R.string.journey_my_trails_empty))
}

/** One of the user's plans: the trail's cover, its name and how much is done. */
@Composable
internal fun MyTrailCard(trail: MyJourneyTrail, onClick: () -> Unit, modifier: Modifier = Modifier.width(IntrinsicSize.Min)) {
    // clickable is added to the caller's modifier. A caller that replaces the default width, as
    // MyJourneyScreen does with fillMaxWidth, still gets a tappable card.
    ICCard(modifier = modifier.clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
            // 1.7777778 is 16/9, so at 166dp high the image is about 295dp wide. With the default
            // IntrinsicSize.Min width, that width (plus 16dp padding on each side) sets the card's
            // width, and the one-line name is ellipsized within it unless a single word is wider.
            ICImage(modifier = Modifier.height(166.dp).aspectRatio(1.7777778f), image = trail.trail.image)
            Text(trail.trail.name, color = AppTheme.colors.textPrimary, style = AppTheme.typography.title.medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Progress is passed into the journey_progress string as it is; nothing here rounds or
            // clamps it.
            Text(stringResource(R.string.journey_progress, trail.progress), color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.small)
        }
    }
}

@Composable
internal fun JourneyHomeAvailableTrails(
    trails: List<AvailableJourneyTrail>,
    onAvailableTrailsClick: () -> Unit,
    onAvailableTrailClick: (AvailableJourneyTrail) -> Unit,
) {
    // Same pattern as the my-trails section: no items gives the title and a message without
    // see-all.
    if (trails.isEmpty()) AvailableTrailsEmpty() else AvailableTrailsList(onAvailableTrailsClick, onAvailableTrailClick, trails)
}

@Composable
internal fun JourneyHomeAvailableTrailsSkeleton() {
    SectionTitle(stringResource(R.string.journey_available_trails_title))
    // Unlike the my-trails skeleton, this is a plain Column of three placeholder rows, matching
    // the non-lazy list it stands in for.
    Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.small)) {
        repeat(3) { JourneyHomeAvailableTrailsSingletons.availableTrailItemSkeleton() }
    }
}

@Composable
internal fun AvailableTrailsList(
    onViewAllAvailableTrailsClick: () -> Unit,
    onAvailableTrailClick: (AvailableJourneyTrail) -> Unit,
    availableTrails: List<AvailableJourneyTrail>,
) {
    SectionTitle(stringResource(R.string.journey_available_trails_title), onSeeAll = onViewAllAvailableTrailsClick)
    Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.small)) {
        // Every trail is composed at once, with no keys or recycling. The click passes the whole
        // trail, not only its id.
        availableTrails.forEach { AvailableTrailItem(it, onClick = { onAvailableTrailClick(it) }) }
    }
}

@Composable
internal fun AvailableTrailsEmpty() {
    SectionTitle(stringResource(R.string.journey_available_trails_title))
    SectionMessage(stringResource(R.string.journey_available_trails_empty))
}

/** A trail to start: its cover beside its name and number of stages. */
@Composable
internal fun AvailableTrailItem(trail: AvailableJourneyTrail, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area includes the padding.
    // height(IntrinsicSize.Min) sizes the row to its content, so the image's fillMaxHeight matches
    // the text column's height.
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(AppTheme.spacing.small).fillMaxWidth().height(IntrinsicSize.Min),
    ) {
        // The width follows from that height at 16:9. The end padding is applied inside that 16:9
        // box, so the gap before the text comes out of the image's width.
        ICImage(
            modifier = Modifier.fillMaxHeight().aspectRatio(1.7777778f).padding(end = AppTheme.spacing.medium),
            image = trail.image,
        )
        Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
            Text(trail.name, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body.medium, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // For stage 3 this reads "3 " followed by the plural form the locale uses for 3,
            // uppercased; the same count picks the form, so a single stage gets that locale's form
            // for 1.
            Text(
                "${trail.stage} ${pluralStringResource(R.plurals.journey_stages, trail.stage).uppercase()}",
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption.regular,
            )
        }
    }
}

/** The home's empty state: no plan of the user's and no trail to start. */
@Composable
internal fun EmptyJourneyIllustration() {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
        // The icon is decorative, so it has no content description.
        Icon(painterResource(R.drawable.ic_journey_empty), contentDescription = null, tint = AppTheme.colors.neutral)
        Text(stringResource(R.string.journey_empty), color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.regular)
    }
}

@Composable
private fun SectionTitle(title: String, onSeeAll: (() -> Unit)? = null) {
    // A fixed 48dp row. The title's weight of 1 takes all the width left over, which pushes the
    // optional see-all button to the end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.medium).height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title.medium)
        // With no handler, no button is composed at all, as in the empty and skeleton variants.
        onSeeAll?.let { TextButton(onClick = it) { Text(stringResource(R.string.journey_see_all), color = AppTheme.colors.primary) } }
    }
}

@Composable
internal fun SectionMessage(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and the padding is added after it, so callers can pass
    // size and position while the text keeps this inset.
    Text(
        text,
        modifier = modifier.padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.body.regular,
    )
}
