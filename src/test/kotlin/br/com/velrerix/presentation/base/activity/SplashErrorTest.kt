/*
 * Checks that BaseSplashActivity's view model ends both of its start-up loads in ViewState.Error
 * when the local backend is stopped before the activity is built.
 */
package br.com.velrerix.presentation.base.activity

import br.com.velrerix.BackendRule
import br.com.velrerix.settle
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import viewstate.ViewState

@RunWith(RobolectricTestRunner::class)
class SplashErrorTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun failingAnswersEndInError() {
        backendRule.backend.stop()
        val controller = Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        val viewModel = controller.get().viewModel

        // Both states must reach Error, and the controller is destroyed afterwards to end the
        // screen.
        settle { viewModel.pendingPaymentStatus.value is ViewState.Error && viewModel.feelingConfiguration.value is ViewState.Error }
        controller.destroy()
    }
}
