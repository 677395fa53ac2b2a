/*
 * Covers account settings: changing the email with a token, deleting the account, local email
 * validation, and the view models' guards. Each screen test signs in as user 1 and checks the
 * effect on that user's backend row, read through `ana()`. The email change passes the started
 * activity's intent into the token screen and reads the real token from the backend to confirm.
 * The last test builds view models directly from Koin and empties or stops the backend to check
 * that nothing is sent without its prerequisite and that a failed resend ends in an error.
 */
package br.com.velrerix.presentation.profile

import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.settings.change_email.ChangeEmailActivity
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenActivity
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountActivity
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenViewModel
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountViewModel
import viewstate.ViewState
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionHolder
import validation.LocalEmailValidation

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest : ComposeScreenTest() {
    /**
     * Returns null once user 1 is removed, which the deletion test relies on; `!!` on the id
     * assumes every user row has one.
     */
    private fun ana(): JsonObject? = backendRule.backend.items("users").firstOrNull { it["id"]!!.jsonPrimitive.content == "1" }

    /**
     * Yields null for a missing key, so the assertions can tell a field that was never written
     * apart from one holding a value.
     */
    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    @Before
    fun signIn() = SessionHolder.getInstance().run {
        putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
        setPerson(BasicUserPerson(id = 1, fullName = "Ana Souza"))
    }

    @Test
    fun aNewEmailIsAskedForAMalformedOneRefusedAndTheTokenResentAndConfirmed() {
        val controller = Robolectric.buildActivity(ChangeEmailActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Novo e-mail") }
        screen.type("ana@velrerix")
        screen.tap("Alterar")
        screen.await { shows("E-mail inválido.") }
        // A malformed address is rejected before any request, so no pending email is recorded on
        // the user.
        assertNull(ana()!!.text("pending_email"))

        screen.type("ana.nova@velrerix.com.br")
        screen.tap("Alterar")
        screen.await { isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ChangeEmailTokenActivity::class.java.name, next.component!!.className)
        controller.destroy()

        // The token screen is built from the intent that the email screen started, so the new
        // address reaches it only through that intent.
        val tokenController = Robolectric.buildActivity(ChangeEmailTokenActivity::class.java, next).setup()
        val token = tokenController.get()
        token.await { shows("Digite o código enviado para ana.nova@velrerix.com.br.") }
        // The token is read before resending so the assertion at the end can check that one
        // existed on the first send.
        val first = ana()!!.text("email_token")
        token.tap("Reenviar código")
        // Resending raises the backend's sent counter to 2; the test waits on that counter instead
        // of on a screen message.
        token.await { ana()!!.text("email_tokens_sent") == "2" }

        token.type("000000")
        token.tap("Confirmar")
        token.await { shows("Código inválido.") }
        // The real code is read back from the backend after the resend, so confirmation uses
        // whichever token is current.
        token.type(ana()!!.text("email_token")!!)
        token.tap("Confirmar")
        token.await { isFinishing }
        assertEquals("ana.nova@velrerix.com.br", ana()!!.text("email"))
        assertFalse(first == null)
        tokenController.destroy()
    }

    @Test
    fun theAccountIsDeletedAnonymouslyWithTheOtherReasonsTextAndTheUserLoggedOut() {
        val controller = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Manter minhas contribuições de forma anônima") }
        screen.tap("Manter minhas contribuições de forma anônima")
        screen.tap("Continuar")
        // The reason list must include "Outro motivo" and "Não uso mais o aplicativo" but not
        // "Mudei de igreja".
        screen.await { shows("Outro motivo") && shows("Não uso mais o aplicativo") && !shows("Mudei de igreja") }
        screen.tap("Outro motivo")
        screen.await { shows("Conte o motivo") }
        screen.type("Vou usar outro aplicativo.", within = "Conte o motivo")
        screen.tap("Excluir minha conta")
        screen.await { isFinishing }

        val deleted = backendRule.backend.items("deleted_account").single()
        // The deletion row records the anonymize choice, the chosen reason stored as "2", and the
        // free text typed for "Outro motivo".
        assertEquals(listOf("true", "2", "Vou usar outro aplicativo."), listOf("anonymize", "reason", "reason_extra").map { deleted.text(it) })
        assertNull(ana())
        // Besides removing user 1 from the backend, deletion also clears the local session.
        assertNull(SessionHolder.getInstance().session)
        controller.destroy()
    }

    @Test
    fun emailValidationRefusesBlankAndMalformedAddresses() {
        val validate = LocalEmailValidation(ApplicationProvider.getApplicationContext())
        mapOf(
            "" to "Informe o e-mail.", "   " to "Informe o e-mail.", "ana" to "E-mail inválido.", "ana@velrerix" to "E-mail inválido.",
            "ana @velrerix.com.br" to "E-mail inválido.", "ana.nova@velrerix.com.br" to null,
        ).forEach { (email, message) ->
            val result = validate(email)
            // Each input is passed as the assertion message so a failure names the address. Inputs
            // that are empty or only spaces get the "Informe" message; a missing "@", a missing
            // dot after it, or a space inside gets "E-mail inválido.".
            assertEquals(email, message == null, result.isValid)
            assertEquals(email, message, result.errorMessage)
        }
    }

    @Test
    fun nothingIsSentBeforeItsPrerequisitesAndAFailedResendIsAnError() {
        val koin = GlobalContext.get()
        val delete = DeleteAccountViewModel(koin.get(), koin.get(), false, DeleteAccountActivity.REQUEST_DELETE_ACCOUNT)
        // Deleting is tried only after the two reason choices have loaded, so the Idle result
        // comes from having no reason chosen and not from an unfinished load.
        settleUi { delete.reasonChoicesFlow.value.size == 2 }
        delete.deleteUserAccount()
        assertTrue(delete.deleteResultFlow.value is ViewState.Idle)

        backendRule.backend.save("member_profile", emptyList())
        val confirm = ConfirmProfileViewModel(koin.get(), koin.get(), koin.get())
        // With no member profile stored the profile load errors, and the validation update that
        // follows must leave its state Idle and write nothing to user 1.
        settleUi { confirm.profileState.value is ViewState.Error }
        confirm.updateWasUserValidated()
        assertTrue(confirm.validationState.value is ViewState.Idle)
        assertNull(ana()!!.text("was_user_validated"))

        // Stopping the backend makes the resend request fail, which must move the token state to
        // Error.
        backendRule.backend.stop()
        val token = ChangeEmailTokenViewModel(koin.get(), koin.get(), "ana.nova@velrerix.com.br")
        token.resendToken()
        settleUi { token.state.value is ViewState.Error }
    }
}
