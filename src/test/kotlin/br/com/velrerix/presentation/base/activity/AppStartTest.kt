/*
 * Drives the app's start-up under Robolectric, against the local backend from BackendRule. The
 * first test builds BaseSplashActivity from the package's launch intent and waits for its view
 * model to load both the pending-payment status and the feeling configuration. It checks that the
 * configuration was also stored in preferences. It then follows the started intent into
 * HomeActivity and writes a screenshot once Home shows content. The second test signs in through
 * SessionHolder before the splash starts, so the splash goes to PendingPaymentActivity instead.
 * settle is used to wait for each asynchronous condition.
 */
package br.com.velrerix.presentation.base.activity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.settle
import br.com.velrerix.shows
import br.com.velrerix.writeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.presentation.pendingpayment.PendingPaymentActivity
import session.SessionHolder
import org.robolectric.annotation.GraphicsMode
import preferences.PreferencesHolder
import viewstate.ViewState

/** The app's start: the launcher from the manifest, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun launcherOpensSplashWhoseChecksLoadFromTheBackendThenHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Taking the launch intent from the package manager gives the splash the same intent a
        // launcher would send.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val controller = Robolectric.buildActivity(BaseSplashActivity::class.java, launch).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel

        // The two loads run independently, and the test waits for both to reach Success before
        // reading either.
        settle { viewModel.pendingPaymentStatus.value is ViewState.Success && viewModel.feelingConfiguration.value is ViewState.Success }

        // With no one signed in, the status is UNKNOWN, which does not stop the way to Home.
        assertEquals(PaymentStatus.UNKNOWN, (viewModel.pendingPaymentStatus.value as ViewState.Success).data)
        val configuration = (viewModel.feelingConfiguration.value as ViewState.Success).data!!
        assertEquals(true, configuration.enabled)
        assertEquals(3L, configuration.interventionFrequency)
        // The configuration is saved as JSON under this key, and only one field is checked in the
        // raw string.
        assertTrue(PreferencesHolder.get().getString("PREFERENCES_FEELING_CONFIGURATION")!!.contains("\"blacklistAfter\":5"))
        settle { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        // The component is resolved through the package manager, so the check also holds if the
        // started component is an activity alias.
        assertEquals(HomeActivity::class.java.name, context.packageManager.getActivityInfo(next.component!!, 0).name)
        // The splash is destroyed before Home is built, so only one screen is alive.
        controller.destroy()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Home counts as loaded once this entry is shown, and only then is the screen written out.
        settle { home.shows("Instagram") }
        writeScreen(home, "screen")
    }

    @Test
    fun aMemberWhosePaymentIsDueIsSentToPay() {
        // The token is set before the splash is built, so its checks run as that member, and the
        // backend reports that member's payment as due.
        SessionHolder.getInstance().putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-bruno")
        val activity = Robolectric.buildActivity(BaseSplashActivity::class.java).setup().get()
        settle { activity.isFinishing }
        assertEquals(PendingPaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
