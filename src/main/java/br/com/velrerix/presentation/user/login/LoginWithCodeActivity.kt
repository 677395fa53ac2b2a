/*
 * Runs the code-login flow as a Compose navigation graph that starts on the code-entry screen and
 * can move to a code-retrieval screen. When login succeeds, the activity posts a
 * LoggedSuccessfullyEvent on the default EventBus, sends a login analytics event and marks the app
 * user as logged in. It then restarts the task with HomeActivity as its root. A screen view is
 * tracked on every resume.
 */
package br.com.velrerix.presentation.user.login

import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.VelreRixApp
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.presentation.user.login.screens.login_with_code.LoginScreen
import br.com.velrerix.presentation.user.login.screens.retrieve_code.RetrieveCodeScreen
import destination.LoginDestination
import events.LoggedSuccessfullyEvent
import navigation.navDestination
import org.greenrobot.eventbus.EventBus
import theme.AppTheme

class LoginWithCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Captured so the success callback can call this activity's private onLoginSuccess
                // from inside the composable lambdas.
                val activity = this@LoginWithCodeActivity

                NavHost(
                    navController = navController,
                    startDestination = LoginDestination.LoginWithCode
                ) {
                    navDestination<LoginDestination.LoginWithCode> {
                        LoginScreen(
                            navigateTo = { screen -> navController.navigate(screen) },
                            onLoginSuccess = {
                                activity.onLoginSuccess()
                            }
                        )
                    }

                    navDestination<LoginDestination.RetrieveCode> {
                        RetrieveCodeScreen(
                            onBackPressed = { onBackPressedDispatcher.onBackPressed() }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Placed in onResume rather than onCreate, so a screen view is sent each time the activity
        // comes back to the foreground.
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            put("screen_name", "login")
            send(this@LoginWithCodeActivity, "screen_view")
        }
    }

    private fun onLoginSuccess() {
        EventBus.getDefault().post(LoggedSuccessfullyEvent())

        AnalyticsEvent().apply {
            put("login_type", "regular")
            send(this@LoginWithCodeActivity, "login")
        }

        (application as VelreRixApp).isUserLogged = true
        // makeRestartActivityTask clears the current task and makes HomeActivity its root, so
        // pressing back cannot return to this login screen.
        startActivity(Intent.makeRestartActivityTask(Intent(this, HomeActivity::class.java).component))
    }

    companion object {
        fun start(context: android.content.Context) {
            context.startActivity(Intent(context, LoginWithCodeActivity::class.java))
        }
    }
}
