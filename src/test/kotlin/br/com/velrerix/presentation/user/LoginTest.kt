/*
 * Drives the login screens under Robolectric against the backend that backendRule holds. It covers
 * password, emailed code and Google One Tap sign-ins, the field checks made before anything is
 * sent, and the hand-offs to registration, password recovery, home and pending payment. Private
 * helpers build a set-up LoginActivity, fill and submit its form, read the next started activity,
 * and list a plain form's views so its fields can be filled and its last view clicked. Each test
 * signs in and lets the UI settle on a condition. It then checks the started activity, the toast
 * or dialog shown, what SessionHolder holds and what the backend stored.
 */
package br.com.velrerix.presentation.user

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.atLocalHour
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.presentation.pendingpayment.PendingPaymentActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.user.login.LoginWithCodeActivity
import br.com.velrerix.presentation.user.password.PasswordRecoveryActivity
import br.com.velrerix.presentation.user.register.RegisterActivity
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import dialog.DialogFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import pendency.PendencyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.SessionHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest : ComposeScreenTest() {
    /**
     * setup() takes the activity through create, start, resume and visible, so its binding and
     * views exist before attempt touches them.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Overwrites both fields and clicks the screen's own button, so LoginActivity's own checks run
     * and one screen can take several attempts in a row.
     */
    private fun LoginActivity.attempt(email: String, password: String) {
        binding.email.setText(email)
        binding.password.setText(password)
        requireViewById<View>(R.id.login_button).performClick()
    }

    /**
     * peekNextStartedActivity does not consume the intent, so once something was started this
     * keeps returning it; tests call clearNextStartedActivities before they expect a new one. Null
     * means nothing was started.
     */
    private fun Activity.started() = shadowOf(this).peekNextStartedActivity()?.component?.className

    /** The views of a plain form screen (registration, password recovery), in order. */
    private fun form(screen: Activity) = (screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
        .let { form -> (0 until form.childCount).map { form.getChildAt(it) } }

    /**
     * The EditTexts in layout order; registration is filled as name, e-mail, password by this
     * order.
     */
    private fun fields(screen: Activity) = form(screen).filterIsInstance<EditText>()

    /**
     * One Tap, answered as Google's service answers it: beginSignIn's UI goes through the screen's
     * launcher, and its result carries the status and the credential as SafeParcelable extras.
     */
    private fun LoginActivity.signInWithGoogle(token: String, id: String, givenName: String) {
        // Reads the private activityResultLauncher by reflection, so renaming that field or
        // changing its type breaks this helper at run time, not at compile time.
        @Suppress("UNCHECKED_CAST")
        val launcher = LoginActivity::class.java.getDeclaredField("activityResultLauncher").apply { isAccessible = true }
            .get(this) as ActivityResultLauncher<IntentSenderRequest>
        // Only the IntentSender matters: launching it makes Robolectric record the request and the
        // request code that the answer below must carry.
        val oneTap = PendingIntent.getActivity(this, 0, Intent("one_tap"), PendingIntent.FLAG_IMMUTABLE)
        launcher.launch(IntentSenderRequest.Builder(oneTap.intentSender).build())
        // Writes a SignInCredential in SafeParcel form: an object header, then the id, given name
        // and token as fields 1, 3 and 7.
        val parcel = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeString(parcel, 1, id, false)
        SafeParcelWriter.writeString(parcel, 3, givenName, false)
        SafeParcelWriter.writeString(parcel, 7, token, false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
        // Rewinds the parcel so createFromParcel reads from the header just written rather than
        // past the end of the data.
        parcel.setDataPosition(0)
        val answer = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, answer, "status")
        SafeParcelableSerializer.serializeToIntentExtra(SignInCredential.CREATOR.createFromParcel(parcel), answer, "sign_in_credential")
        // Recycled only after the credential has been serialized into the intent's extras.
        parcel.recycle()
        // Delivers RESULT_OK and the answer to the callback registered under the request code
        // recorded at launch, as a real result would arrive.
        activityResultRegistry.dispatchResult(shadowOf(this).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, answer)
    }

    @Test
    fun anEmailAndPasswordLoginStoresTheSessionAndOpensHomeOrAnswersItsCallerAWrongPasswordOnlyTheError() {
        val screen = login()
        screen.attempt("ana@velrerix.com.br", "errada")
        // settleUi is given the condition the following asserts rely on, here the error toast.
        settleUi { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_error_message) }
        assertNull(SessionHolder.getInstance().session)
        assertNull(screen.started())

        // Same screen, right password: home opens, and SessionHolder keeps the raw token and the
        // session as "Token " plus that token.
        screen.attempt("ana@velrerix.com.br", "fe2026")
        settleUi { screen.started() != null }
        assertEquals(HomeActivity::class.java.name, screen.started())
        assertEquals(listOf("tk-ana", "Token tk-ana"), SessionHolder.getInstance().run { listOf(token, session) })

        // Opened by a login-required gate, login answers its caller instead.
        shadowOf(screen).clearNextStartedActivities()
        // startLogin with DialogFactory.LOGIN starts a LoginActivity from screen;
        // nextStartedActivity below takes that intent off the queue and builds the gated screen
        // from it.
        LoginActivity.startLogin(screen, DialogFactory.LOGIN)
        val gated = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        gated.attempt("ana@velrerix.com.br", "fe2026")
        settleUi { gated.isFinishing }
        // The gated login finishes with RESULT_OK for its caller and, unlike the first screen,
        // opens no home.
        assertEquals(Activity.RESULT_OK, shadowOf(gated).resultCode)
        assertNull(gated.started())
    }

    @Test
    fun emptyOrMalformedFieldsAreRefusedBeforeAnythingIsSent() {
        // The backend is stopped first, so a request that did get sent would fail visibly instead
        // of passing unnoticed.
        backendRule.backend.stop()
        val screen = login()
        // Each case pairs an input with the toast it must give; "ana@velrerix" counts as malformed
        // and "fe" as too short, while "fe2026" passes here and signs in elsewhere.
        val cases = listOf(
            Triple("", "", R.string.login_error_empty_fields), Triple("", "fe2026", R.string.login_error_empty_email),
            Triple("ana@velrerix", "fe2026", R.string.login_error_invalid_email), Triple("ana@velrerix.com.br", "", R.string.login_error_empty_password),
            Triple("ana@velrerix.com.br", "fe", R.string.login_error_small_password),
        )
        cases.forEach { (email, password, message) ->
            screen.attempt(email, password)
            // email + password is the assertion message, naming the case that broke.
            assertEquals(email + password, app.getString(message), ShadowToast.getTextOfLatestToast())
        }
        // A login sent would show its loading dialog, then the error of the stand-in that is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(ShadowDialog.getLatestDialog())
        // One toast per case and no dialog: nothing beyond the local checks ran, even after the
        // looper idled a second.
        assertEquals(cases.size, ShadowToast.shownToastCount())
    }

    @Test
    fun aCodeAskedForByEmailSignsInWhenItHasItsFiveCharacters() {
        val login = login()
        login.requireViewById<View>(R.id.login_with_code).performClick()
        // The code screen is built from the intent that the login_with_code click started.
        val screen = Robolectric.buildActivity(LoginWithCodeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        screen.await { shows(app.getString(R.string.login_code_title)) }
        screen.tap(app.getString(R.string.login_code_retrieve))
        screen.await { shows(app.getString(R.string.login_code_send)) }
        screen.type("ana@velrerix.com.br", within = "E-mail")
        screen.tap(app.getString(R.string.login_code_send))
        screen.await { shows(app.getString(R.string.login_code_sent)) }
        // The backend kept exactly one sent code, for the typed address.
        assertEquals("ana@velrerix.com.br", backendRule.backend.items("sent_codes").single()["email"]!!.jsonPrimitive.content)

        screen.tap(app.getString(R.string.login_back))
        screen.await { shows(app.getString(R.string.login_code_title)) }
        // Four characters is one short of the code's five, so login_code_invalid is shown.
        screen.type("AB12")
        // Entrar is tapped by its literal text, not by a string resource.
        screen.tap("Entrar")
        screen.await { shows(app.getString(R.string.login_code_invalid)) }
        // A pasted text longer than the code keeps the code's five characters.
        screen.type("AB12C9")
        screen.tap("Entrar")
        screen.await { started() != null }
        assertEquals(HomeActivity::class.java.name, screen.started())
        assertEquals(listOf("tk-ana", "Token tk-ana"), SessionHolder.getInstance().run { listOf(token, session) })
    }

    @Test
    fun aKnownGoogleAccountSignsInAnUnknownOneOpensRegistrationPrefilled() {
        val screen = login()
        screen.signInWithGoogle("gt-ana", "ana@velrerix.com.br", "Ana")
        settleUi { screen.started() != null }
        assertEquals(HomeActivity::class.java.name, screen.started())
        // The user comes from the backend account: the full name "Ana Souza", not the given name
        // "Ana" that the credential carried.
        assertEquals(listOf("Ana Souza", "Token tk-ana"), SessionHolder.getInstance().run { listOf(user?.fullName, session) })

        // Logging out and clearing the queued intent let the next sign-in be checked on its own.
        SessionHolder.getInstance().logout()
        shadowOf(screen).clearNextStartedActivities()
        screen.signInWithGoogle("gt-carla", "carla@gmail.com", "Carla")
        settleUi { screen.started() != null }
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Registration opens prefilled with the credential's given name and e-mail and an empty
        // password, and the unknown account gets no session.
        assertEquals(listOf("Carla", "carla@gmail.com", ""), fields(register).map { it.text.toString() })
        assertNull(SessionHolder.getInstance().session)

        // With the backend down, a known account gets the generic internet error and the latest
        // dialog is no longer showing.
        backendRule.backend.stop()
        screen.signInWithGoogle("gt-ana", "ana@velrerix.com.br", "Ana")
        settleUi { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_internet_generic) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aGoogleLoginKeepsTheMembersPendenciesAndChurchWhichHomeActsOn() {
        val backend = backendRule.backend
        // Merged into the user whose id is 1: a refused phone field among the pendencies and a
        // tertiary group whose app is not active; in the map sum these keys replace the user's
        // own.
        val member = Json.parseToJsonElement("""{"pendencies": {"refused_fields": ["phone"]}, "tertiary_group": {"id": 1, "name": "Igreja Central", "is_app_active": false}}""")
        backend.save("users", backend.items("users").map { if (it["id"] == JsonPrimitive(1)) JsonObject(it + member.jsonObject) else it })
        val screen = login()
        screen.signInWithGoogle("gt-ana", "ana@velrerix.com.br", "Ana")
        settleUi { screen.started() != null }
        // Home is built inside atLocalHour(9); from that user's data it shows the pendency dialog,
        // clears the session and starts login again.
        val home = atLocalHour(9) { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }
        assertTrue(home.supportFragmentManager.findFragmentByTag("pendency") is PendencyDialog)
        assertNull(SessionHolder.getInstance().session)
        assertEquals(LoginActivity::class.java.name, home.started())
    }

    @Test
    fun aMemberWhosePaymentIsDueGoesToThePendingPaymentScreen() {
        // Both sign-in ways for the same account, each on a fresh login screen, must lead to
        // PendingPaymentActivity and finish the login screen.
        listOf<LoginActivity.() -> Unit>(
            { attempt("bruno@velrerix.com.br", "culto7") }, { signInWithGoogle("gt-bruno", "bruno@velrerix.com.br", "Bruno") },
        ).forEach { signIn ->
            val screen = login()
            screen.signIn()
            settleUi { screen.started() != null }
            assertEquals(PendingPaymentActivity::class.java.name, screen.started())
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun aRegistrationRefillsTheLoginAndAForgottenPasswordIsSent() {
        val screen = login()
        screen.requireViewById<View>(R.id.login_register).performClick()
        // The request is kept because receiveResult below must be handed the intent the register
        // screen was started with.
        val request = shadowOf(screen).nextStartedActivity
        val register = Robolectric.buildActivity(RegisterActivity::class.java, request).setup().get()
        // Fills name, e-mail and password in field order; the form's last view is its submit
        // button.
        fields(register).zip(listOf("Davi Rocha", "davi@velrerix.com.br", "louvor3")).forEach { (field, text) -> field.setText(text) }
        form(register).last().performClick()
        settleUi { register.isFinishing }
        assertTrue(backendRule.backend.items("users").any { it["email"]!!.jsonPrimitive.content == "davi@velrerix.com.br" })
        // Hands the register screen's result back to login, which refills e-mail and password from
        // it and shows a dialog.
        shadowOf(screen).receiveResult(request, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        assertEquals(listOf("davi@velrerix.com.br", "louvor3"), listOf(screen.binding.email.text.toString(), screen.binding.password.text.toString()))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        screen.requireViewById<View>(R.id.login_forgot_password).performClick()
        // Recovery has a single field, the e-mail; submitting it toasts password_recovery_sent,
        // and the backend keeps one recovery for that address.
        val recovery = Robolectric.buildActivity(PasswordRecoveryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        fields(recovery).single().setText("ana@velrerix.com.br")
        form(recovery).last().performClick()
        settleUi { recovery.isFinishing }
        assertEquals(app.getString(R.string.password_recovery_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("ana@velrerix.com.br", backendRule.backend.items("password_recoveries").single()["email"]!!.jsonPrimitive.content)

        // The new member signs in with what was registered.
        screen.attempt("davi@velrerix.com.br", "louvor3")
        settleUi { screen.started() != null }
        assertEquals(HomeActivity::class.java.name, screen.started())
    }
}
