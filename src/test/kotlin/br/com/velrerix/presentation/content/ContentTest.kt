package br.com.velrerix.presentation.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.presentation.contact_support.ContactUsFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageDetailActivity
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesActivity
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.prophetic.PropheticRoomPasswordActivity
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.SessionHolder

/** Institutional pages and news, as the app starts them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentTest : ComposeScreenTest() {
    private fun Activity.started(): Intent {
        var intent: Intent? = null
        settleUi { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun theMenuOpensAPageWithItsTitleAndContent() {
        val menu = Robolectric.buildActivity(InstitutionalPagesActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.option_page), menu.title)
        settleUi { menu.shows("Quem somos") && menu.shows("Nossa visão") }
        menu.tap("Nossa visão")
        val open = menu.started()
        assertEquals("2", open.getStringExtra(ActionArgType.ID.toString()))

        val page = Robolectric.buildActivity(InstitutionalPageDetailActivity::class.java, open).setup().get()
        settleUi { page.shows("Fazer discípulos em cada bairro.") }
        assertEquals("Nossa visão", page.title)
    }

    @Test
    fun aPageWithoutAValidIdOrUnknownToTheServerTellsItCannotOpen() {
        val error = app.getString(R.string.institutional_page_detail_error)
        Robolectric.buildActivity(InstitutionalPageDetailActivity::class.java, Intent(app, InstitutionalPageDetailActivity::class.java).putExtra("ID", "abc")).setup()
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        Robolectric.buildActivity(InstitutionalPageDetailActivity::class.java, Intent(app, InstitutionalPageDetailActivity::class.java).putExtra("ID", "9")).setup()
        settleUi { ShadowToast.getTextOfLatestToast() == error }
    }

    @Test
    fun aNewsLinkLoadsTheNewsWithItsGroupsAndSharesIt() {
        val intent = Intent(app, NewsDetailActivity2::class.java).setData(Uri.parse("velrerix://noticia?id=1"))
        val news = Robolectric.buildActivity(NewsDetailActivity2::class.java, intent).setup().get()
        settleUi { news.shows("Campanha do agasalho") && news.shows("Jovens") && news.shows("Casais") }

        news.tap("Compartilhar")
        val chooser = news.started()
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Campanha do agasalho") && text.contains("http://localhost:${backendRule.backend.port}/s/1"))
        assertEquals("2", backendRule.backend.items("shares").single()["section"]!!.jsonPrimitive.content)
    }

    @Test
    fun aNewsCardOpensWithWhatItKnowsUntilTheNewsLoads() {
        val intent = NewsDetailActivity2.createIntent(Robolectric.buildActivity(Activity::class.java).get(), 7, "Notícia do card", null, null, listOf("Família"))
        val news = Robolectric.buildActivity(NewsDetailActivity2::class.java, intent).setup().get()
        settleUi { news.shows("Notícia do card") && news.shows("Família") }
    }

    @Test
    fun theContactFormChecksItsFieldsSendsAndClears() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val form = ContactUsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        val binding = form.binding
        binding.name.setText("Caio Prado")
        binding.email.setText("caio@")
        binding.message.setText("Quero visitar a igreja.")
        binding.sendButton.performClick()
        assertEquals(app.getString(R.string.contact_us_email_invalid), binding.email.error)

        binding.email.setText("caio@email.com")
        binding.subject.setText("Visita")
        binding.sendButton.performClick()
        settleUi { ShadowToast.getTextOfLatestToast() == app.getString(R.string.contact_us_sent) }
        val sent = backendRule.backend.items("contacts").single()
        assertEquals(listOf("Caio Prado", "caio@email.com", "Visita", "Quero visitar a igreja."), listOf("name", "email", "subject", "message").map { sent[it]!!.jsonPrimitive.content })
        assertEquals("", binding.message.text.toString())
    }

    @Test
    fun theProphetRoomPasswordIsShownToASignedInMemberAndAGuestIsToldToSignIn() {
        val guest = Robolectric.buildActivity(PropheticRoomPasswordActivity::class.java).setup().get()
        settleUi { guest.shows(app.getString(R.string.prophetic_room_login_required)) }
        guest.tap(app.getString(R.string.prophetic_room_login_required))
        assertEquals(app.getString(R.string.login_required), ShadowToast.getTextOfLatestToast())

        SessionHolder.getInstance().run {
            setPerson(BasicUserPerson(fullName = "Ana Souza"))
            putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
        }
        val member = Robolectric.buildActivity(PropheticRoomPasswordActivity::class.java).setup().get()
        settleUi { member.shows("7GRACA") }
        assertTrue(member.shows("Senha da sala profética") && member.shows("Ana Souza"))
    }
}
