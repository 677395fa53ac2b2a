package br.com.velrerix.presentation.base.activity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.settle
import br.com.velrerix.writeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
    fun launcherOpensSplashWhoseChecksLoadFromTheBackend() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val controller = Robolectric.buildActivity(BaseSplashActivity::class.java, launch).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel

        settle { viewModel.pendingPaymentStatus.value is ViewState.Success && viewModel.feelingConfiguration.value is ViewState.Success }

        assertEquals(PaymentStatus.PENDING, (viewModel.pendingPaymentStatus.value as ViewState.Success).data)
        val configuration = (viewModel.feelingConfiguration.value as ViewState.Success).data!!
        assertEquals(true, configuration.enabled)
        assertEquals(3L, configuration.interventionFrequency)
        assertTrue(PreferencesHolder.get().getString("PREFERENCES_FEELING_CONFIGURATION")!!.contains("\"blacklistAfter\":5"))
        writeScreen(activity, "screen")
        controller.destroy()
    }
}
