/*
 * Launcher screen that draws the app name on the primary colour with a spinner, then routes on.
 * One coroutine first waits for the feeling configuration to settle and starts both feeling
 * schedulers only on success. It then waits for a successful payment status, opens the pending
 * payment screen or the home, and finishes the splash.
 */
package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.get
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingBlackListScheduler
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingCommonScheduler
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.pendingpayment.PendingPaymentActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import viewstate.ViewState

/** The launcher: shows the church's mark while the splash checks load, then opens home or the payment due. */
class BaseSplashActivity : AppCompatActivity() {

    /**
     * Koin's viewModel delegate creates it lazily on first use, in onCreate.
     */
    val viewModel: BaseSplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val pendingPayment by viewModel.pendingPaymentStatus.collectAsState()
            // The spinner stays until the payment status is an Error, after which the screen shows
            // just the name.
            SplashScreen(loading = pendingPayment !is ViewState.Error)
        }
        // lifecycleScope cancels this wait if the activity is destroyed first.
        lifecycleScope.launch {
            // The feeling reminders follow the configuration the splash has just kept.
            if (viewModel.feelingConfiguration.first { it is ViewState.Success || it is ViewState.Error } is ViewState.Success) {
                get<FeelingCommonScheduler>().observeConfiguration()
                get<FeelingBlackListScheduler>().observeConfiguration()
            }
            // Once the payment status is in, a payment due opens its screen; otherwise the home opens.
            val status = viewModel.pendingPaymentStatus.first { it is ViewState.Success } as ViewState.Success
            // Only PENDING opens the payment screen; any other value opens the home.
            if (status.data == PaymentStatus.PENDING) PendingPaymentActivity.start(this@BaseSplashActivity) else HomeProActivity.launch(this@BaseSplashActivity)
            // Finishing removes the splash, so back does not return to it.
            finish()
        }
    }
}

@Composable
private fun SplashScreen(loading: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.colorPrimary)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), color = Color.White, fontSize = 28.sp)
        Spacer(Modifier.height(24.dp))
        if (loading) CircularProgressIndicator(color = Color.White)
    }
}
