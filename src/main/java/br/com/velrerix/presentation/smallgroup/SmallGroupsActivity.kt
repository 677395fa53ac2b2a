package br.com.velrerix.presentation.smallgroup

import analytics.AnalyticsEvent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.base.extensions.setStatusBarColor
import components.SmallGroupsTopBar
import theme.AppTheme

class SmallGroupsActivity : AppCompatActivity() {
    /**
     * Sends a "screen_view" event whose screen_name parameter identifies the small groups home.
     */
    private fun trackScreenView() {
        AnalyticsEvent().run {
            putParameter("screen_name", "small_groups_home")
            log(this@SmallGroupsActivity, "screen_view")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                setStatusBarColor()
                // Keying remember on the activity keeps the same back lambda across
                // recompositions, so the top bar is not handed a new callback each time.
                Scaffold(
                    topBar = {
                        val stringTitle = stringResource(id = R.string.small_groups_title_toolbar)
                        val backClick =
                            remember(this@SmallGroupsActivity) { { onBackPressedDispatcher.onBackPressed() } }
                        SmallGroupsTopBar(title = stringTitle, onBackClick = backClick)
                    },
                    content = { paddingValues -> SmallGroupsScreen(paddingValues) },
                )
            }
        }
    }

    /**
     * Logged on every resume rather than once in onCreate, so returning to this screen from
     * another one counts as a new view.
     */
    override fun onResume() {
        super.onResume()

        trackScreenView()
    }

    companion object
}
