/*
 * Draws one event as an outlined card with a cropped 16:9 thumbnail, the event name with a
 * bookmark toggle, an inscription status label with the date, and a star over the top-left corner
 * when isStarred is true. The composable holds no state of its own: isBookmarked, isStarred and
 * status come from the caller. Taps go back through onItemClick for the row and onMarkClick for
 * the bookmark button, so the caller must update isBookmarked for the icon to change.
 */
package app.eventlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.smallgroup.widgets.star_component.StarComponent
import br.com.velrerix.shared.feature.event.domain.model.EventInscriptionStatus
import br.com.velrerix.uids.widgets.card.BaseCard
import br.com.velrerix.uids.widgets.image.NetworkImage
import theme.AppTheme

/**
 * Every parameter is read-only input, and modifier is applied only to the outer card.
 */
@Composable
fun EventListItem(
    modifier: Modifier = Modifier,
    name: String,
    image: String,
    date: String,
    isBookmarked: Boolean,
    onMarkClick: () -> Unit,
    onItemClick: () -> Unit,
    isStarred: Boolean,
    status: EventInscriptionStatus,
) {
    BaseCard(
        modifier = modifier,
        border = BorderStroke(
            width = AppTheme.spacing.strokeWidth,
            color = AppTheme.colors.outline
        )
    ) {
        // The Box lets the star overlay sit on top of the content row, since children placed later
        // are drawn above earlier ones.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, which
            // gives the text column a bounded height to fill; taps anywhere on the row, image
            // included, go to onItemClick.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .clickable(onClick = {
                        onItemClick()
                    }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
            ) {
                // A height of 44dp with a 16:9 ratio gives a width of about 78dp (44 × 16 / 9),
                // and the 24dp top and bottom padding make the image area 92dp tall, which sets
                // the row height unless the text column needs more. Clipping after sizing rounds
                // the corners of the cropped image.
                NetworkImage(
                    modifier = Modifier
                        .padding(
                            start = AppTheme.spacing.medium,
                            top = 24.dp,
                            bottom = 24.dp
                        )
                        .height(44.dp)
                        .aspectRatio(16f / 9f)
                        .clip(AppTheme.shapes.roundedCorner),
                    url = image,
                    contentScale = ContentScale.Crop
                )
                // Weight 1f gives the column all the width left after the image, and SpaceBetween
                // with fillMaxHeight pushes the name row to the top and the status row to the
                // bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Weight 1f lets the name shrink so the bookmark button keeps its size,
                        // and a long name stops at two lines with an ellipsis.
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    top = AppTheme.spacing.medium
                                ),
                            text = name,
                            color = AppTheme.colors.textPrimary,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                            style = AppTheme.typography.title.regular
                        )
                        IconButton(
                            modifier = Modifier,
                            onClick = onMarkClick
                        ) {
                            // The filled bookmark drawable shows when isBookmarked is true, and
                            // the outline one otherwise.
                            Icon(
                                painter = painterResource(
                                    id = if (isBookmarked) {
                                        R.drawable.ic_ds_bookmark
                                    } else {
                                        R.drawable.ic_ds_bookmark_outline
                                    }
                                ),
                                contentDescription = null
                            )
                        }
                    }
                    // Full width with SpaceBetween places the status label at the start and the
                    // date at the end, with medium end padding from the card edge.
                    Row(
                        modifier = Modifier
                            .padding(
                                top = AppTheme.spacing.small,
                                bottom = AppTheme.spacing.medium,
                                end = AppTheme.spacing.medium
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        EventStatusLabel(
                            modifier = Modifier
                                .height(24.dp),
                            status = status
                        )
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = AppTheme.spacing.small
                                ),
                            text = date,
                            color = AppTheme.colors.textSecondary,
                            maxLines = 1,
                            style = AppTheme.typography.body.regular
                        )
                    }
                }
            }

            // The star is placed after the Row, so it is drawn above the image at the card's
            // top-left corner.
            if (isStarred) {
                StarComponent(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                )
            }
        }
    }
}
