/*
 * Drives three member-profile screens under Robolectric and checks each outcome against the rows
 * that `backendRule` holds. The chat test passes pending observations in intent extras and reads
 * the activity's result. The confirmation test reads the validation flag from both the profile and
 * user rows. The registration test goes through both steps and answers the gallery pick with a
 * local file. A sign-in step runs before every test, so each screen opens with a stored token and
 * person 1.
 */
package br.com.velrerix.presentation.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.domain.model.member_profile.Observation
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.profile.chat.page.ProfileChatActivity
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileActivity
import br.com.velrerix.presentation.profile.flow.ProfileFlowActivity
import java.io.File
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionHolder

@RunWith(RobolectricTestRunner::class)
class ProfileMemberTest : ComposeScreenTest() {
    /**
     * `single()` throws when the backend holds zero or several `member_profile` rows, so any
     * assertion through this helper also requires exactly one profile to exist.
     */
    private fun profile(): JsonObject = backendRule.backend.items("member_profile").single()

    @Before
    fun signIn() = SessionHolder.getInstance().run {
        putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
        setPerson(BasicUserPerson(id = 1, fullName = "Ana Souza"))
    }

    @Test
    fun anObservationSentInTheChatIsKeptAndReturnedAsNew() {
        val pending = arrayListOf(Observation("1", "O telefone está desatualizado.", "2026-12-01"))
        // The one pending observation and the user name reach the chat only through these extras;
        // the single starting item in the list checked below is that observation.
        val intent = Intent(app, ProfileChatActivity::class.java)
            .putParcelableArrayListExtra("br.com.velrerix.pendency", pending).putExtra("br.com.velrerix.user_name", "Ana Souza")
        val controller = Robolectric.buildActivity(ProfileChatActivity::class.java, intent).setup()
        val chat = controller.get()
        val list = chat.requireViewById<RecyclerView>(R.id.rv_chat)
        assertEquals(1, list.adapter!!.itemCount)

        chat.requireViewById<EditText>(R.id.et_profile_chat_observation).setText("Meu telefone é (11) 97777-0000.")
        chat.requireViewById<Button>(R.id.bt_profile_chat_send).performClick()
        // Two items means the pending observation plus the one just sent, and the send must also
        // have cleared the input.
        chat.await { list.adapter!!.itemCount == 2 }
        assertEquals("", chat.requireViewById<EditText>(R.id.et_profile_chat_observation).text.toString())
        // The sent text must be the last entry of the profile's `observations` array, so the
        // message is stored on the backend as well as shown in the list.
        assertEquals("Meu telefone é (11) 97777-0000.", profile()["observations"]!!.jsonArray.last().let { (it as JsonObject)["message"]!!.jsonPrimitive.content })

        chat.onBackPressed()
        // The chat showed 2 observations but returns a list of 1, so only the newly sent
        // observation is handed back under the chat key, not the pending one it was opened with.
        assertEquals(104, shadowOf(chat).resultCode)
        assertEquals(1, shadowOf(chat).resultIntent.getParcelableArrayListExtra<Observation>("br.com.velrerix.chat")!!.size)
        controller.destroy()

        // Opened with no pending observations, the chat starts empty.
        val empty = Robolectric.buildActivity(ProfileChatActivity::class.java, Intent(app, ProfileChatActivity::class.java)).setup().get()
        assertEquals(0, empty.requireViewById<RecyclerView>(R.id.rv_chat).adapter!!.itemCount)
    }

    @Test
    fun theMemberProfileIsConfirmed() {
        val controller = Robolectric.buildActivity(ConfirmProfileActivity::class.java).setup()
        val screen = controller.get()
        // The name and phone shown come from the stored profile and user, so confirming cannot be
        // tested until both labels are present.
        screen.await { shows("Nome: Ana Souza") && shows("Telefone: (11) 98888-1001") }
        screen.tap("Confirmar perfil")
        screen.await { isFinishing }
        assertEquals("true", profile()["was_user_validated"]!!.jsonPrimitive.content)
        // Confirming sets the validation flag on two records: the single member profile and the
        // first `users` row.
        assertEquals("true", backendRule.backend.items("users").first()["was_user_validated"]!!.jsonPrimitive.content)
        controller.destroy()
    }

    @Test
    fun theRegistrationFlowAsksForNameAndPhoneAndSendsTheDataWithADocument() {
        val controller = Robolectric.buildActivity(ProfileFlowActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Etapa 1 de 2") }
        screen.tap("Continuar")
        // With both fields empty, Continuar keeps the flow on step 1 and shows this message
        // instead of moving to step 2.
        screen.await { shows("Preencha o nome e o telefone.") }
        screen.type("Ana Maria Souza", within = "Nome completo")
        screen.type("(11) 95555-1234", within = "Telefone")
        screen.tap("Continuar")
        screen.await { shows("Etapa 2 de 2") }

        screen.tap("Enviar documento")
        screen.await { shows("Escolher da galeria") }
        screen.tap("Escolher da galeria")
        // Choosing the gallery starts an activity for result; the test answers that same request
        // below with a file URI instead of a real picker.
        val picker = shadowOf(screen).nextStartedActivityForResult
        val document = File(app.cacheDir, "identidade.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        // The picked file's name replaces the gallery option, so the chooser must close once a
        // document is received.
        screen.await { shows("identidade.jpg") && !shows("Escolher da galeria") }
        // The three bytes written above must already be stored as the single `member_document`
        // row, in the encoded form this assertion expects, before the registration is concluded.
        assertEquals("AQID", backendRule.backend.items("member_document").single()["content"]!!.jsonPrimitive.content)

        screen.tap("Concluir cadastro")
        screen.await { isFinishing }
        assertEquals("Ana Maria Souza", profile()["full_name"]!!.jsonPrimitive.content)
        // After concluding, the profile keeps the name typed in step 1 and lists exactly one
        // document, "1".
        assertTrue(profile()["documents"]!!.jsonArray.single().jsonPrimitive.content == "1")
        controller.destroy()
    }
}
