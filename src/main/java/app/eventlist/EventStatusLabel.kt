/*
 * Renders an event's inscription status as a small rounded badge, or as an empty spacer for
 * statuses it does not label. EventStatusLabel picks the badge text from the status and decides
 * whether the highlighted style applies. It then hands both to StatusLabel, which draws the
 * Surface and the text.
 */
package app.eventlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme
import br.com.velrerix.shared.feature.event.domain.model.EventInscriptionStatus

@Composable
fun EventStatusLabel(
    modifier: Modifier = Modifier,
    status: EventInscriptionStatus,
) {
    // Only OPEN gets the highlighted style, while FULL, OUT_OF_DATE and SALE_NOT_STARTED share the
    // plain style. Any other value falls to else, where the Spacer still takes the caller's
    // modifier, so a fixed height such as 24.dp keeps its place in the layout.
    when (status) {
        EventInscriptionStatus.OPEN ->
            StatusLabel(
                modifier = modifier,
                status = status.string,
                greenMode = true,
            )
        EventInscriptionStatus.FULL ->
            StatusLabel(
                modifier = modifier,
                status = status.string,
                greenMode = false,
            )
        EventInscriptionStatus.OUT_OF_DATE ->
            StatusLabel(
                modifier = modifier,
                status = status.string,
                greenMode = false,
            )
        EventInscriptionStatus.SALE_NOT_STARTED ->
            StatusLabel(
                modifier = modifier,
                status = status.string,
                greenMode = false,
            )
        else -> Spacer(modifier = modifier)
    }
}

/**
 * The border always uses the surface color. In the plain style it blends into the fill, and in
 * green mode it matches the text color.
 */
@Composable
private fun StatusLabel(
    modifier: Modifier = Modifier,
    status: String,
    greenMode: Boolean,
) {
    // Green mode swaps the container and content colors.
    Surface(
        modifier = modifier,
        shape = AppTheme.shapes.small,
        color = if (greenMode) AppTheme.colorScheme.highlight else AppTheme.colorScheme.surface,
        contentColor = if (greenMode) AppTheme.colorScheme.surface else AppTheme.colorScheme.highlight,
        border = BorderStroke(AppTheme.spacing.strokeWidth, AppTheme.colorScheme.surface),
    ) {
        // Fixing the Box at 24.dp keeps the badge that tall whatever the text padding and caption
        // line height add up to, and the text stays vertically centered.
        Box(
            modifier =
                Modifier
                    .height(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = status,
                modifier =
                    Modifier.padding(
                        vertical = AppTheme.spacing.extraSmall,
                        horizontal = AppTheme.spacing.small,
                    ),
                style = AppTheme.typography.caption.regular,
            )
        }
    }
}
