/*
 * Signs a user in on this screen, either with email and password through LoginViewModel or with
 * Google One Tap, whose ID token is posted to the backend through a Retrofit call. onCreate binds
 * the layout, reads the caller's request code, builds the One Tap client and request and registers
 * the result launcher before it starts observing the view model, and startGoogleSignIn depends on
 * all of these. Both paths end in onLoginSuccess or an error handler. Success either restarts the
 * task into the home screen or returns RESULT_OK to a waiting caller, while HTTP 402 diverts to
 * the pending-payment screen. The Google call is kept in loginCall so onDestroy can cancel it.
 */
package br.com.velrerix.presentation.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import api.ApiFactory
import br.com.velrerix.VelreRixApp
import br.com.velrerix.ResColor
import br.com.velrerix.ResDrawable
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.data.network.util.CallUtils
import br.com.velrerix.data.network.util.ResponseParser
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.google.LoginGoogleRequest
import br.com.velrerix.models.google.LoginGoogleResponseError
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import br.com.velrerix.presentation.pendingpayment.PendingPaymentActivity
import br.com.velrerix.presentation.user.password.PasswordRecoveryActivity
import br.com.velrerix.presentation.user.register.RegisterActivity
import callback.ApiCallback
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import databinding.ActivityLoginBinding
import events.LoginEvent
import analytics.AnalyticsEvent
import session.SessionHolder
import java.net.UnknownHostException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Call
import retrofit2.Response
import viewstate.ViewState
import org.greenrobot.eventbus.EventBus
import util.DialogUtils
import utils.KeyboardUtils
import utils.ThemeUtils

class LoginActivity : BaseOldActivity() {
    companion object {
        @JvmStatic
        fun startLogin(activity: Activity, rqCode: Int? = null) {
            val intent = Intent(activity, LoginActivity::class.java)
            // CLEAR_TOP makes an existing LoginActivity in the task come to the front, with the
            // activities above it removed, instead of stacking a second login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // With rqCode the caller waits for the result, so login answers RESULT_OK to it.
            rqCode?.let {
                // readRequestCode reads this extra back. Without it the code falls back to 452,
                // which onLoginSuccess treats as "open home". For example, startLogin(a, 10) gives
                // requestCode 10, so success answers RESULT_OK and finishes.
                intent.putExtra("ARG_REQUEST_CODE", rqCode)
                activity.startActivityForResult(intent, rqCode)
            } ?: activity.startActivity(intent)
        }
    }

    lateinit var binding: ActivityLoginBinding
    /**
     * Stays 0 until readRequestCode runs in onCreate and is then the caller's code or 452. It is
     * also handed to RegisterActivity, so the register screen's answer matches the check in
     * onActivityResult.
     */
    var requestCode = 0

    val viewModel: LoginViewModel by viewModel()

    private lateinit var oneTapClient: SignInClient
    private lateinit var signUpRequest: BeginSignInRequest
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Holds only the Google login request, because email login goes through the view model.
     */
    var loginCall: Call<BasicUserPerson>? = null

    override fun getLayoutId() = R.layout.activity_login

    override fun getScreenName(): String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with another request code, and anything other than RESULT_OK, are ignored here.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // When registration still needs email validation, the fields are prefilled so the user
            // can log in once validated. Any other OK result counts as logged in and is passed on
            // to the caller.
            if (data?.getBooleanExtra(
                    "PARAM_NEED_VALIDATE_EMAIL",
                    false,
                ) == true
            ) {
                binding.email.setText(data.getStringExtra("PARAM_EMAIL"))
                binding.password.setText(data.getStringExtra("PARAM_PASSWORD"))
                DialogUtils.createAlert(
                    this,
                    getString(StringResources.label_success),
                    getString(StringResources.login_msg_validation_email),
                    { dialog, _ -> dialog.dismiss() },
                    getString(StringResources.label_ok),
                ).show()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        window.setBackgroundDrawableResource(ResDrawable.bg_login)

        // Order matters: requestCode must be read before any login can finish, and oneTapClient,
        // signUpRequest and the launcher are lateinit values that startGoogleSignIn needs.
        // registerForActivityResult must also run before the activity reaches STARTED, which is
        // why it is called here.
        readRequestCode()
        setupInputIcons()
        setupEditorActionListener()
        clearEmailFocus()
        setupGoogleSignIn()
        registerSignInLauncher()
        hideLoadingState()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the Google login call, which is null if no Google attempt was made, to
        // CallUtils.cancel when the screen is destroyed.
        CallUtils.cancel(loginCall)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the register screen or the Google picker logs
        // another screen view.
        trackScreenView()
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            put("screen_name", "login")
            send(this@LoginActivity, "screen_view")
        }
    }

    fun openPasswordRecovery() = PasswordRecoveryActivity.start(this)

    fun attemptLogin() {
        // When validation fails nothing is sent and the keyboard stays open.
        if (!viewModel.validateFields()) return

        KeyboardUtils.hide(this)
        viewModel.loginWithEmailAndPassword(
            binding.email.text.toString(),
            binding.password.text.toString()
        )
    }

    fun openRegister() {
        RegisterActivity.start(
            this,
            requestCode
        )
    }

    /**
     * Both paths call this: email login with "regular" and Google login with "google".
     */
    fun onLoginSuccess(loginType: String) {
        EventBus.getDefault().post(LoginEvent())
        dismissLoading()

        AnalyticsEvent().apply {
            put("login_type", loginType)
            send(this@LoginActivity, "login")
        }
        // 452 is the fallback when no request code was passed, meaning the screen was opened with
        // a plain startActivity. In that case the home activity is started, and no result is set
        // for a caller.
        if (requestCode == 452) {
            (application as VelreRixApp).setJustLoggedIn(true)

            // Inicializa a home fechando a tela atual
            val intent = Intent(this, HomeActivity::class.java)
            // makeRestartActivityTask builds an intent that clears the current task and makes the
            // home screen its root, so login is not left on the back stack.
            val mainIntent = Intent.makeRestartActivityTask(intent.component)
            startActivity(mainIntent)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onLoginError(
        code: Int,
        message: String,
    ) {
        // 402 leaves login for the pending-payment screen; email login errors pass their HTTP
        // status (0 without one).
        if (code == 402) {
            // Finishing login means Back from the pending-payment screen does not return here.
            PendingPaymentActivity.start(this)
            finish()
        } else {
            dismissLoading()
            showLongToast(
                this,
                message,
            )
        }
    }

    private fun onGoogleLoginResponse(
        response: Response<BasicUserPerson>,
        credential: SignInCredential,
    ) {
        // Success needs both a 2xx status and a body. A 2xx reply without a body goes to
        // handleGoogleLoginError and ends in the generic toast, because its code is neither 401
        // nor 402.
        if (response.isSuccessful && response.body() != null) {
            saveAuthorization(response)
            onLoginSuccess("google")
        } else {
            handleGoogleLoginError(response, credential)
        }
    }

    private fun saveAuthorization(response: Response<BasicUserPerson>) {
        SessionHolder.getInstance().run {
            // The body is read twice: once for the person and once for the authorization string
            // stored under the preferences key.
            setPerson(response.body())
            putString("PREFERENCES_AUTHORIZATION_KEY", response.body()?.authorization)
        }
    }

    private fun handleGoogleLoginError(
        response: Response<BasicUserPerson>,
        credential: SignInCredential,
    ) {
        when (response.code()) {
            // 401 may still lead to registration, depending on the parsed error body.
            401 -> handleUnauthorizedError(response, credential)
            402 -> {
                PendingPaymentActivity.start(this)
                finish()
            }
            else -> {
                dismissLoading()
                showToast(getString(StringResources.login_msg_google_generic_error))
            }
        }
    }

    private fun handleUnauthorizedError(
        response: Response<BasicUserPerson>,
        credential: SignInCredential,
    ) {
        dismissLoading()

        val responseError = ResponseParser.parse(response, LoginGoogleResponseError::class.java)
        // A non-null additional field opens registration with the Google token, id and given name.
        // requestCode is passed so the register result returns through onActivityResult. Otherwise
        // the generic Google error is shown.
        responseError.additional?.let {
            RegisterActivity.startWithGoogleAccount(
                this,
                credential.googleIdToken,
                credential.id,
                credential.givenName,
                requestCode,
            )
        } ?: showToast(getString(StringResources.login_msg_google_generic_error))
    }

    private fun handleSignInResult(result: ActivityResult) {
        dismissLoading()
        // Only OK and CANCELED are handled, so any other result code just ends with the loading
        // dismissed.
        when (result.resultCode) {
            RESULT_OK -> performGoogleLogin(result)
            Activity.RESULT_CANCELED ->
                showLongToast(
                    this,
                    getString(StringResources.login_with_google_cancelled),
                )
        }
    }

    private fun performGoogleLogin(result: ActivityResult) {
        showLoading(getString(StringResources.login_text_performing_login))

        val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
        // A new service instance is created for each attempt, and the call is stored so onDestroy
        // can cancel it.
        loginCall =
            ApiFactory.create(VelreRixApi::class.java)
                .makeLoginGoogle(
                    LoginGoogleRequest(
                        credential.googleIdToken,
                    ),
                )
        loginCall?.enqueue(createLoginCallback(credential))
    }

    private fun createLoginCallback(credential: SignInCredential) =
        ApiCallback(
            object : ApiCallback.Callback {
                override fun onResponse(
                    call: Call<BasicUserPerson>,
                    response: Response<BasicUserPerson>,
                ) {
                    onGoogleLoginResponse(response, credential)
                }

                override fun onFailure(
                    call: Call<BasicUserPerson>,
                    t: Throwable,
                ) {
                    dismissLoading()
                    showToast(
                        if (t is UnknownHostException) {
                            getString(StringResources.error_internet_unavailable)
                        } else {
                            getString(StringResources.error_internet_generic)
                        },
                    )
                }
            },
            this,
        )

    private fun readRequestCode() {
        requestCode = intent.getIntExtra("ARG_REQUEST_CODE", 452)
    }

    fun setupInputIcons() {
        binding.email.setCompoundDrawablesWithIntrinsicBounds(
            ThemeUtils.getTintedDrawable(
                this,
                ResDrawable.ic_filled_email,
                ResColor.login_accent_edit_text,
            ),
            null,
            null,
            null,
        )
        binding.password.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ThemeUtils.getTintedDrawable(
                this,
                ResDrawable.ic_filled_lock,
                ResColor.login_accent_edit_text,
            ),
            null,
            null,
            null,
        )
    }

    private fun setupEditorActionListener() {
        // Both a hardware Enter key and the IME Done action trigger login. Returning false leaves
        // the event unconsumed, so the default editor handling still runs.
        binding.password.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                attemptLogin()
            }

            false
        }
    }

    private fun clearEmailFocus() {
        binding.email.clearFocus()
    }

    private fun setupGoogleSignIn() {
        oneTapClient = Identity.getSignInClient(this)
        signUpRequest =
            BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(StringResources.client_web_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build(),
                )
                .build()
    }

    private fun registerSignInLauncher() {
        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(),
            ) { result -> handleSignInResult(result) }
    }

    fun hideLoadingState() {
        // Clears the binding's loading flag so the screen starts without the bound loading state.
        binding.loading = false
    }

    private fun observeViewModel() {
        viewModel.run {
            lifecycleScope.launch {
                // collectLatest cancels the handling of a state as soon as a newer one arrives.
                uiState.collectLatest { state ->
                    when (state) {
                        is ViewState.Loading -> {
                            showLoading(
                                getString(StringResources.login_text_performing_login),
                            )
                        }

                        is ViewState.Success -> {
                            onLoginSuccess("regular")
                            dismissLoading()
                        }

                        is ViewState.Error -> {
                            // errorCode is a string, so "402" leads to pending payment, while null
                            // or non-numeric text becomes 0 and shows a toast. The toast text is
                            // always the generic login error resource, not a server message.
                            onLoginError(
                                state.errorCode?.toIntOrNull() ?: 0,
                                getString(StringResources.login_error_message),
                            )
                            dismissLoading()
                        }
                        is ViewState.Idle -> {
                            dismissLoading()
                        }
                        is ViewState.Empty -> Unit
                    }
                }
            }
            // This LiveData is separate from uiState. Null values are skipped, and clearError runs
            // after each message is shown.
            error.observe(this@LoginActivity) { message ->
                message?.let {
                    val text = getString(it.stringId)
                    showLongToast(this@LoginActivity, text)
                    clearError()
                }
            }
        }
    }

    fun startGoogleSignIn() {
        // beginSignIn is asynchronous. On success its pending intent is launched through
        // activityResultLauncher, and the outcome arrives in handleSignInResult. Passing the
        // activity scopes both listeners to its lifecycle, and a failure only shows a toast.
        oneTapClient.beginSignIn(signUpRequest)
            .addOnSuccessListener(this) { result ->
                val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                activityResultLauncher.launch(intentSenderRequest)
            }
            .addOnFailureListener(this) {
                showToast(getString(StringResources.login_with_google_error))
            }
    }

    fun showToast(string: String) = showLongToast(this, string)
}
