package br.com.velrerix.presentation.home.components.notification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import badge.ICBadge
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import org.koin.compose.viewmodel.koinViewModel
import viewstate.ViewState

@Composable
fun ICHomeNotification(modifier: Modifier = Modifier, model: HomeNotificationViewModel = koinViewModel()) {
    // The activity is resolved once per composition and passed to the notification list launcher
    // on click.
    val activity = LocalContext.current.getActivity()

    // Remembered so the flag survives recomposition.
    val badgeVisible = remember {
        mutableStateOf(false)
    }

    val state = model.state.collectAsState().value

    // Each count sets the badge: it shows while there are unread notifications and clears at 0.
    if (state is ViewState.Success) {
        badgeVisible.value = state.data.count > 0
    }

    ICBadge(visible = badgeVisible.value) {
        IconButton(
            onClick = {
                NotificationListActivity.start(activity)
            },
            modifier = modifier,
        ) {
            Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
        }
    }
}
