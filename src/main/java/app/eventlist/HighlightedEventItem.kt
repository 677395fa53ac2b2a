/*
 * Builds a fixed-width card for a highlighted event. It shows a 16:9 image on top, then a two-line
 * title, then a row with the status badge on the left and the date on the right. Taps anywhere on
 * the image-and-text column go to onItemClick. A star marker is laid over the image's top-left
 * corner only when isAvailableToPersonalize is true. Status rendering is delegated to
 * EventStatusLabel, which draws nothing visible for statuses it does not label.
 */
package app.eventlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme
import br.com.velrerix.presentation.smallgroup.widgets.star_component.StarComponent
import br.com.velrerix.shared.feature.event.domain.model.EventInscriptionStatus
import br.com.velrerix.uids.widgets.card.Card
import br.com.velrerix.uids.widgets.image.ImageFromUrl

@Composable
fun HighlightedEventItem(
    modifier: Modifier = Modifier,
    name: String,
    image: String,
    date: String,
    onItemClick: () -> Unit,
    status: EventInscriptionStatus,
    isAvailableToPersonalize: Boolean,
) {
    Card(
        modifier = modifier,
    ) {
        Box {
            // The 300.dp width sets the card's width, so with the 16:9 aspect ratio the image
            // comes out 300 × 168.75 dp. Because clickable sits on this Column, the tap region
            // covers the image and the text area together.
            Column(
                modifier =
                    Modifier
                        .width(300.dp)
                        .clickable(
                            onClick = { onItemClick() },
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ImageFromUrl(
                    modifier = Modifier.aspectRatio(16f / 9f),
                    url = image,
                    shape = RectangleShape,
                )
                Column(
                    modifier =
                        Modifier
                            .padding(AppTheme.spacing.medium),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Setting both minLines and maxLines to 2 reserves two title lines in every
                    // card. Short names therefore leave cards the same height as their neighbours,
                    // and longer names are cut with an ellipsis.
                    Text(
                        text = name,
                        style = AppTheme.typography.title.regular,
                        color = AppTheme.colorScheme.textPrimary,
                        maxLines = 2,
                        minLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The 24.dp height matches the badge's own fixed height. It also applies
                        // to the Spacer that EventStatusLabel draws for unlisted statuses, so the
                        // slot stays 24.dp tall whether or not a badge appears.
                        EventStatusLabel(
                            modifier = Modifier.height(24.dp),
                            status = status,
                        )
                        Text(
                            text = date,
                            style = AppTheme.typography.caption.regular,
                            color = AppTheme.colorScheme.textSecondary,
                        )
                    }
                }
            }
            // The star is declared after the Column inside the same Box, so it draws on top of the
            // image, pinned to the top-left corner.
            if (isAvailableToPersonalize) {
                StarComponent(
                    modifier =
                        Modifier
                            .align(Alignment.TopStart),
                )
            }
        }
    }
}
