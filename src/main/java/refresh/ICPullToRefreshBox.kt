package refresh

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Content that a pull from the top refreshes. */
@Composable
fun ICPullToRefreshBox(onRefresh: () -> Unit, isRefreshing: Boolean, content: @Composable () -> Unit) {
    PullRefreshBox(Modifier.fillMaxSize(), onRefresh, isRefreshing) { content() }
}
