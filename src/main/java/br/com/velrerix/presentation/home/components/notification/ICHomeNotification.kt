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
import state.ViewState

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

    // The badge is only ever switched on here; later Loading, Error or zero-count states keep it
    // visible for this composition's lifetime.
    if (state is ViewState.Success && state.model.count > 0) {
        badgeVisible.value = true
    }

    ICBadge(visible = badgeVisible.value) {
        IconButton(
            onClick = {
                NotificationListActivity.launcher(activity)
            },
            modifier = modifier,
        ) {
            Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
        }
    }
}
