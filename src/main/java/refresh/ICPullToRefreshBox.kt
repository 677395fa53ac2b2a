package refresh

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Content that a pull from the top refreshes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ICPullToRefreshBox(onRefresh: () -> Unit, isRefreshing: Boolean, content: @Composable () -> Unit) {
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) { content() }
}
