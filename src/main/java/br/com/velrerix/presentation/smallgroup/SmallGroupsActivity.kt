/*
 * Hosts the small-groups home screen in Compose: onCreate sets the themed content once, with a
 * Scaffold holding a titled top bar and the main screen padded by the scaffold's insets. Every
 * onResume sends a screen_view analytics event.
 */
package br.com.velrerix.presentation.smallgroup

import analytics.AnalyticsEvent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.base.extensions.setStatusBarColor
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsMainScreen
import appbar.TopBar
import theme.AppTheme

class SmallGroupsActivity : AppCompatActivity() {
    private fun trackScreenView() {
        AnalyticsEvent().run {
            put("screen_name", "small_groups_home")
            send(this@SmallGroupsActivity, "screen_view")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                setStatusBarColor(AppTheme.colors.primary)
                // The top bar's back action goes through onBackPressedDispatcher and is remembered
                // per activity, so the lambda is not rebuilt on recomposition. The paddingValues
                // keep the main screen clear of the top bar.
                Scaffold(
                    topBar = {
                        val stringTitle = stringResource(id = R.string.small_groups_title_toolbar)
                        val backClick =
                            remember(this@SmallGroupsActivity) { { onBackPressedDispatcher.onBackPressed() } }
                        TopBar(title = stringTitle, onBack = backClick)
                    },
                    content = { paddingValues -> SmallGroupsMainScreen(Modifier.padding(paddingValues)) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Tracking here rather than in onCreate counts each return to the screen, not only its
        // first creation.
        trackScreenView()
    }

    companion object
}
