/*
 * Wires the login screen's views by hand. It looks up the e-mail, password and progress views,
 * sends every text change into the LoginViewModel, and routes the buttons to methods of the
 * LoginActivity that owns the view. After a view model and a lifecycle owner are both present, its
 * loading LiveData drives the progress indicator's visibility.
 */
package databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.user.login.LoginViewModel
import br.com.velrerix.presentation.user.login.LoginWithCodeActivity

/** Binding of layout activity_login: the fields into the view model, the buttons to the screen (its context). */
class ActivityLoginBinding(root: View) : ViewDataBinding(root) {
    val email: EditText = root.requireViewById(R.id.email)
    val password: EditText = root.requireViewById(R.id.password)
    /**
     * requireViewById throws if the layout lacks one of these ids, so a missing view fails at
     * construction.
     */
    private val progress: View = root.requireViewById(R.id.login_progress)

    /**
     * Setting this flag shows or hides the progress view at once, as well as storing it.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            progress.isVisible = value
        }

    var viewModel: LoginViewModel? = null
        set(value) {
            field = value
            // Copies the text already in the fields into the new view model, so typing done before
            // the model arrived is not lost.
            value?.email = email.text.toString()
            value?.password = password.text.toString()
            // Starts observing the model's loading flag, provided a lifecycle owner is already
            // set.
            onLifecycleOwnerChanged(lifecycleOwner)
        }

    init {
        // The root's context must be a LoginActivity, or this cast throws and the binding cannot
        // be built.
        val screen = root.context as LoginActivity
        // The watchers read viewModel at each change, so they feed whichever model is assigned at
        // that moment and do nothing while it is null.
        email.addTextChangedListener(watcher { viewModel?.email = it })
        password.addTextChangedListener(watcher { viewModel?.password = it })
        root.requireViewById<View>(R.id.login_button).setOnClickListener { screen.attemptLogin() }
        root.requireViewById<View>(R.id.login_google).setOnClickListener { screen.startGoogleSignIn() }
        root.requireViewById<View>(R.id.login_with_code).setOnClickListener { LoginWithCodeActivity.start(screen) }
        root.requireViewById<View>(R.id.login_forgot_password).setOnClickListener { screen.openPasswordRecovery() }
        root.requireViewById<View>(R.id.login_register).setOnClickListener { screen.openRegister() }
    }

    override fun onLifecycleOwnerChanged(owner: LifecycleOwner?) {
        // Returns without observing when either the model or the owner is missing.
        viewModel?.loading?.observe(owner ?: return) { loading = it }
    }

    private fun watcher(onText: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Only the final text is forwarded. A null Editable becomes the string "null" through
        // toString.
        override fun afterTextChanged(s: Editable?) = onText(s.toString())
    }
}
