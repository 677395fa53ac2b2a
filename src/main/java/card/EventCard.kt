/*
 * Draws an event as a bordered card: an optional 16:9 image over a row with the texts on the left
 * and a bookmark button on the right. A tap on the card body goes to onEventClick, while the
 * bookmark handles its own taps through onMarkClick. The date line comes from eventDateText given
 * the raw start and end strings.
 */
package card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.eventDateText
import br.com.velrerix.uids.widgets.card.BaseCard
import br.com.velrerix.uids.widgets.image.NetworkImage
import theme.AppTheme

/** A search result: the event's image, title, dates and description, with its bookmark. */
@Composable
fun EventCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    imageUrl: String?,
    isMarked: Boolean,
    onMarkClick: () -> Unit,
    onEventClick: () -> Unit,
    startDate: String?,
    endDate: String?,
) {
    BaseCard(modifier = modifier.fillMaxWidth(), border = BorderStroke(1.dp, AppTheme.colors.outline)) {
        // The clickable sits on the inner Column, so the image and the texts all open the event.
        // The IconButton consumes its own press, so a bookmark tap does not also open the event.
        Column(modifier = Modifier.clickable(onClick = onEventClick)) {
            // A null, empty or whitespace URL skips the image, so the card starts with the title
            // rather than with a placeholder box.
            if (!imageUrl.isNullOrBlank()) {
                NetworkImage(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f), url = imageUrl)
            }
            Row(verticalAlignment = Alignment.Top) {
                // weight(1f) gives the texts all the width left beside the icon button, so a long
                // title wraps instead of pushing the bookmark out.
                Column(modifier = Modifier.weight(1f).padding(AppTheme.spacing.medium)) {
                    Text(text = title, style = AppTheme.typography.title.regular, color = AppTheme.colors.textPrimary)
                    Text(text = eventDateText(startDate, endDate), style = AppTheme.typography.caption.regular, color = AppTheme.colors.textSecondary)
                    // A blank description adds no line; any other is capped at two lines with an
                    // ellipsis.
                    if (description.isNotBlank()) {
                        Text(
                            text = description,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = AppTheme.typography.body.regular,
                            color = AppTheme.colors.textSecondary,
                        )
                    }
                }
                // isMarked only picks the filled or outline icon. The card keeps no marked state,
                // so the icon changes only when the caller passes a new isMarked.
                IconButton(onClick = onMarkClick) {
                    Icon(
                        painter = painterResource(if (isMarked) R.drawable.ic_ds_bookmark else R.drawable.ic_ds_bookmark_outline),
                        contentDescription = stringResource(R.string.event_mark),
                    )
                }
            }
        }
    }
}
