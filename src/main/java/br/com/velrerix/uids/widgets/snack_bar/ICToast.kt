/*
 * Shows a short message card in a Compose Dialog window that sits at a chosen gravity and takes
 * its icon and colour from the message type. The ToastManager overload reads the manager's current
 * state and passes it to the parameter-based ICToast. That overload gates everything on the
 * showToast flag, starts an auto-close timer and hosts ToastTypeView, which picks the icon and
 * background and renders CustomToastView. The showToast MutableState is shared by all layers: the
 * timer and the card's close icon set it to false, and the dialog leaves composition once it is
 * false.
 */
package br.com.velrerix.uids.widgets.snack_bar

import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import br.com.velrerix.uids.R
import theme.AppTheme
import kotlinx.coroutines.delay
import textstyle.bold

/**
 * Builds the card: a header row with icon, title and close icon, and an optional message below it.
 * Both weighted children share the header width in a 1 to 0.1 ratio, so with 330dp of row width
 * the title side gets about 300dp and the close icon about 30dp. The title is cut to one line with
 * an ellipsis. Tapping the close icon calls onDismiss, and its empty interaction source with a
 * null indication shows no ripple.
 */
@Composable
fun CustomToastView(
    painter: Painter,
    title: String,
    message: String?,
    backgroundColor: Color,
    onDismiss: () -> Unit,
) = Card(
    shape = AppTheme.shapes.small,
    colors = CardDefaults.cardColors(
        containerColor = backgroundColor,
        contentColor = AppTheme.colors.onStatus,
    ),
    content = {
        Column(
            modifier = Modifier
                    .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                Row(
                    modifier = Modifier
                            .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Row(
                            modifier = Modifier
                                    .weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                Icon(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier
                                            .size(24.dp)
                                )
                                Text(
                                    text = title,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.title.small.bold(),
                                )
                            },
                        )
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            modifier = Modifier
                                    .weight(0.1f)
                                    .size(24.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                    ) { onDismiss() },
                        )
                    },
                )
                if (message != null) {
                    // When message is null this Text is skipped, so the column has only the header
                    // and no extra 8dp gap. Otherwise the message is capped at three lines with an
                    // ellipsis.
                    Text(
                        text = message,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = AppTheme.typography.body.small,
                    )
                }
            },
        )
    },
)

/**
 * Reads title, message and messageType from toastManager.state.value when it composes. It passes
 * the manager's showToast state straight through, so the timer and the close icon below write to
 * that same flag. Dismissal from the back key or an outside tap reaches the manager through
 * clear().
 */
@Composable
fun ICToast(
    toastManager: ToastManager,
    duration: ToastDuration = ToastDuration.Long,
    alignment: Int = Gravity.BOTTOM,
) = ICToast(
    title = toastManager.state.value.title,
    message = toastManager.state.value.message,
    messageType = toastManager.state.value.messageType,
    duration = duration,
    gravity = alignment,
    showToast = toastManager.showToast,
    onDismiss = { toastManager.clear() },
)

/**
 * Renders nothing unless showToast.value is true. gravity is an android.view.Gravity value applied
 * to the dialog window, and duration.millis sets how long the toast stays up.
 */
@Composable
fun ICToast(
    title: String,
    message: String?,
    messageType: MessageType,
    duration: ToastDuration = ToastDuration.Long,
    gravity: Int = Gravity.BOTTOM,
    showToast: MutableState<Boolean>,
    onDismiss: () -> Unit = {},
) {
    // The LaunchedEffect sits inside this branch, so it leaves composition when showToast turns
    // false, and that cancels a pending delay. With a duration.millis of 3000, closing after one
    // second ends the timer and onDismiss is not called from it. If the timer runs out, it sets
    // the flag to false first and then calls onDismiss.
    if (showToast.value) {
        // auto close
        LaunchedEffect(
            key1 = showToast.value,
            block = {
                delay(duration.millis)
                showToast.value = false
                onDismiss()
            },
        )
        // close if dismiss on click out side

        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
            ),
            content = {
                val view = LocalView.current
                val window = (view.parent as DialogWindowProvider).window
                window.setGravity(gravity)
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                Box(
                    modifier = Modifier
                            .padding(all = AppTheme.spacing.normal),
                    content = {
                        ToastTypeView(
                            title = title,
                            message = message,
                            dismissAction = { showToast.value = false },
                            messageType = messageType,
                        )
                    },
                )
            },
        )
    }
}

/**
 * Maps each MessageType to a drawable and a theme background colour, then passes the title,
 * message and dismiss action unchanged to CustomToastView.
 */
@Composable
fun ToastTypeView(
    title: String,
    message: String?,
    dismissAction: () -> Unit,
    messageType: MessageType,
) {
    when (messageType) {
        // Error uses the close-circle drawable on the theme's error colour.
        MessageType.Error -> CustomToastView(
            painter = painterResource(
                id = R.drawable.ic_ds_circle_close,
            ),
            title = title,
            message = message,
            backgroundColor = AppTheme.colors.error,
            onDismiss = dismissAction,
        )

        // Success uses the success-circle drawable on the theme's success colour.
        MessageType.Success -> CustomToastView(
            painter = painterResource(
                id = R.drawable.ic_ds_circle_success,
            ),
            title = title,
            message = message,
            backgroundColor = AppTheme.colors.success,
            onDismiss = dismissAction,
        )

        // Warning uses the same info-circle drawable as Info, so only the warning background
        // colour tells the two apart.
        MessageType.Warning -> CustomToastView(
            painter = painterResource(
                id = R.drawable.ic_ds_circle_info,
            ),
            title = title,
            message = message,
            backgroundColor = AppTheme.colors.warning,
            onDismiss = dismissAction,
        )

        // Info pairs the info-circle drawable with the theme's info colour.
        MessageType.Info -> CustomToastView(
            painter = painterResource(
                id = R.drawable.ic_ds_circle_info,
            ),
            title = title,
            message = message,
            backgroundColor = AppTheme.colors.info,
            onDismiss = dismissAction,
        )
    }
}
