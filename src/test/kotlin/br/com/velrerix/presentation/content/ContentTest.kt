/*
 * Tests content screens under Robolectric, against the local backend: institutional pages, news
 * detail and news list, the contact form, the prophetic room password, donations and their search,
 * the Bible reader with verse sharing, and downloads. The class extends ComposeScreenTest, which
 * provides the app, backendRule and settleUi used here. Screens are built with Robolectric, and
 * fragments are hosted in a plain FragmentActivity. Started intents are read from the starting
 * activity's shadow, so a test follows a tap to the intent it starts without always launching the
 * target. The sharing tests check the chooser text with the backend's link and also the share
 * record the backend stored, whose section number depends on the screen.
 */
package br.com.velrerix.presentation.content

import br.com.velrerix.assertLoginAsked
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.data.local.SearchHistoryDatabase
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.models.Book
import br.com.velrerix.models.Verse
import br.com.velrerix.presentation.bible.BibleFragment
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import br.com.velrerix.presentation.donation.options.DonationsFragment
import br.com.velrerix.presentation.donation.search.DonationsSearchActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import downloads.DownloadsFragment
import org.koin.java.KoinJavaComponent.getKoin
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

/** Institutional pages, news, contact, prophetic room, donations and the Bible, as the app starts them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentTest : ComposeScreenTest() {
    /**
     * Waits until this activity has started another and returns that intent.
     */
    private fun Activity.started(): Intent {
        var intent: Intent? = null
        // Reading nextStartedActivity removes it from the shadow, so the intent is kept when first
        // found.
        settleUi { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun theMenuOpensAPageWithItsTitleAndContent() {
        val menu = Robolectric.buildActivity(InstitutionalPagesActivity::class.java).setup().get()
        // The menu's title comes from the option_page string resource.
        assertEquals(app.getString(R.string.option_page), menu.title)
        settleUi { menu.shows("Quem somos") && menu.shows("Nossa visão") }
        menu.tap("Nossa visão")
        val open = menu.started()
        // The page id travels as a string extra, keyed by the text of ActionArgType.ID.
        assertEquals("2", open.getStringExtra(ActionArgType.ID.toString()))

        val page = Robolectric.buildActivity(InstitutionalPageDetailActivity::class.java, open).setup().get()
        settleUi { page.shows("Fazer discípulos em cada bairro.") }
        // The page title is set from the name of the loaded page.
        assertEquals("Nossa visão", page.title)
    }

    @Test
    fun aPageWithoutAValidIdOrUnknownToTheServerTellsItCannotOpen() {
        val error = app.getString(R.string.institutional_page_detail_error)
        // A non-numeric id is refused straight away during setup, with the error toast.
        Robolectric.buildActivity(InstitutionalPageDetailActivity::class.java, Intent(app, InstitutionalPageDetailActivity::class.java).putExtra("ID", "abc")).setup()
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        // The toast record is reset so the next check only sees a toast from the second screen.
        ShadowToast.reset()
        // An id the backend does not know only fails after the request returns, which is why this
        // check waits.
        Robolectric.buildActivity(InstitutionalPageDetailActivity::class.java, Intent(app, InstitutionalPageDetailActivity::class.java).putExtra("ID", "9")).setup()
        settleUi { ShadowToast.getTextOfLatestToast() == error }
    }

    @Test
    fun aNewsLinkLoadsTheNewsWithItsGroupsAndSharesIt() {
        // The news is opened from a deep link whose query carries its id.
        val intent = Intent(app, NewsDetailActivity2::class.java).setData(Uri.parse("velrerix://noticia?id=1"))
        val news = Robolectric.buildActivity(NewsDetailActivity2::class.java, intent).setup().get()
        settleUi { news.shows("Campanha do agasalho") && news.shows("Jovens") && news.shows("Casais") }

        news.tap("Compartilhar")
        val chooser = news.started()
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the news title and the backend's link, each on its own line.
        assertEquals("Campanha do agasalho\nhttp://localhost:${backendRule.backend.port}/s/1", text)
        // The backend records news shares with section 2.
        assertEquals("2", backendRule.backend.items("shares").single()["section"]!!.jsonPrimitive.content)
    }

    @Test
    fun aNewsCardOpensWithWhatItKnowsUntilTheNewsLoads() {
        // The card passes its id, title and groups, so the screen can show them before the news is
        // fetched.
        val intent = NewsDetailActivity2.createIntent(Robolectric.buildActivity(Activity::class.java).get(), 7, "Notícia do card", null, null, listOf("Família"))
        val controller = Robolectric.buildActivity(NewsDetailActivity2::class.java, intent).setup()
        settleUi { controller.get().shows("Notícia do card") && controller.get().shows("Família") }
        // Rotated, it keeps the news it was opened with. Robolectric's recreate stops at giving the
        // new window focus, before it is shown.
        runCatching { controller.recreate() }
        // visible() attaches the recreated activity's window so its content can be queried.
        controller.visible()
        settleUi { controller.get().shows("Notícia do card") && controller.get().shows("Família") }
        // After recreation, the view model still holds the news with the card's id, 7.
        assertEquals(7, controller.get().viewModel.newsDetail.value!!.id)
    }

    @Test
    fun theContactFormChecksItsFieldsSendsAndClears() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val form = ContactUsFragment()
        // commitNow attaches the fragment synchronously, so its binding exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        val binding = form.binding
        binding.name.setText("Caio Prado")
        binding.email.setText("caio@")
        binding.message.setText("Quero visitar a igreja.")
        binding.sendButton.performClick()
        // An address without a domain fails the email check. Nothing is sent, as the single stored
        // contact later confirms.
        assertEquals(app.getString(R.string.contact_us_email_invalid), binding.email.error)

        binding.email.setText("caio@email.com")
        binding.subject.setText("Visita")
        binding.sendButton.performClick()
        // The form sends only once every field is valid, and the success toast marks the end of
        // the send.
        settleUi { ShadowToast.getTextOfLatestToast() == app.getString(R.string.contact_us_sent) }
        val sent = backendRule.backend.items("contacts").single()
        // The stored contact holds each field exactly as typed.
        assertEquals(listOf("Caio Prado", "caio@email.com", "Visita", "Quero visitar a igreja."), listOf("name", "email", "subject", "message").map { sent[it]!!.jsonPrimitive.content })
        // The message field is emptied after a successful send.
        assertEquals("", binding.message.text.toString())
    }

    @Test
    fun theProphetRoomPasswordIsShownToASignedInMemberAndAGuestIsToldToSignIn() {
        val guest = Robolectric.buildActivity(PropheticRoomPasswordActivity::class.java).setup().get()
        settleUi { guest.shows(app.getString(R.string.prophetic_room_login_required)) }
        // When a guest taps the sign-in notice, the app asks for login.
        guest.tap(app.getString(R.string.prophetic_room_login_required))
        assertLoginAsked(guest)

        // Signing in here means setting both the session's person and an authorization token.
        SessionHolder.getInstance().run {
            setPerson(BasicUserPerson(fullName = "Ana Souza"))
            putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
        }
        val member = Robolectric.buildActivity(PropheticRoomPasswordActivity::class.java).setup().get()
        settleUi { member.shows("7GRACA") }
        // Besides the password, the screen shows its title and the signed-in member's name.
        assertTrue(member.shows("Senha da sala profética") && member.shows("Ana Souza"))
    }

    /**
     * Reads one TextView from each row currently attached as a child, so rows not laid out are not
     * included.
     */
    private fun RecyclerView.rows(view: Int) = (0 until childCount).map { getChildAt(it).requireViewById<TextView>(view).text.toString() }

    /**
     * Hosts the fragment in a new FragmentActivity, adding it synchronously.
     */
    private fun host(fragment: Fragment) = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow() }

    @Test
    fun theNewsListOpensTheNewsTapped() {
        val list = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        val rows = list.requireViewById<RecyclerView>(R.id.recycler_view)
        // Three news rows load from the backend.
        settleUi { rows.childCount == 3 }
        assertEquals(listOf("Campanha do agasalho", "Batismo no próximo domingo", "Mutirão de reforma do templo"), rows.rows(R.id.news_item_title))
        // Tapping the second row opens news id 2, which is passed as an int extra.
        rows.getChildAt(1).performClick()
        val open = list.started()
        assertEquals(NewsDetailActivity2::class.java.name, open.component!!.className)
        assertEquals(2, open.getIntExtra("PARAM_ID", 0))
    }

    @Test
    fun donationsShowHighlightedOptionsProjectsAndTheBankAccount() {
        val screen = host(DonationsFragment())
        // The binding is taken from the hosted fragment, found as the only fragment in the host.
        val binding = (screen.supportFragmentManager.fragments.single() as DonationsFragment).donationBinding()
        // The screen is ready when the main container is visible and the single project is listed.
        settleUi { binding.donationViewContainerMain.isVisible && binding.projectsList.childCount == 1 }
        assertEquals(listOf("Dízimo", "Oferta"), binding.highlightList.rows(R.id.donation_type_name))
        assertEquals(listOf("Missões na Amazônia"), binding.projectsList.rows(R.id.donation_type_name))
        assertTrue(binding.accountText.text.contains("Agência: 1234-5"))
        binding.searchButton.performClick()
        // The search button opens the donation search screen.
        assertEquals(DonationsSearchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDonationSearchNarrowsTheTypesSavesTheQueryAndSharesAType() {
        val search = Robolectric.buildActivity(DonationsSearchActivity::class.java).setup().get()
        val rows = search.requireViewById<RecyclerView>(R.id.donations_search_list)
        settleUi { rows.childCount == 3 }
        // Typing narrows the three types down to the one that matches the text.
        search.requireViewById<TextView>(R.id.donations_search_field).text = "miss"
        settleUi { rows.childCount == 1 }
        assertEquals(listOf("Missões na Amazônia"), rows.rows(R.id.donation_type_name))
        // The query is saved in the donations search history, which is read as an observable
        // value.
        val history = getKoin().get<SearchHistoryDatabase>().history(SearchType.DONATIONS)
        settleUi { history.value.orEmpty().map { it.query } == listOf("miss") }

        rows.getChildAt(0).requireViewById<View>(R.id.donation_type_share).performClick()
        val text = search.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals("Missões na Amazônia\nhttp://localhost:${backendRule.backend.port}/s/1", text)
        // The backend records donation shares with section 4.
        assertEquals("4", backendRule.backend.items("shares").single()["section"]!!.jsonPrimitive.content)

        search.requireViewById<TextView>(R.id.donations_search_field).text = "nada"
        // A query with no match shows the empty view.
        settleUi { search.requireViewById<View>(R.id.view_container_empty).isVisible }

        // A failed search is retried with what the field holds.
        backendRule.backend.stop()
        // With the backend stopped, the new query fails and the error view is shown.
        search.requireViewById<TextView>(R.id.donations_search_field).text = "oferta"
        settleUi { search.requireViewById<View>(R.id.view_container_error).isVisible }
        // restart brings the backend back, and retry searches again with the field's current text.
        backendRule.restart()
        search.requireViewById<View>(R.id.error_retry).performClick()
        settleUi { rows.childCount == 1 && rows.rows(R.id.donation_type_name) == listOf("Oferta") }
    }

    @Test
    fun theBibleReadsAChapterAndSharesTheSelectedVersesWithTheLink() {
        val screen = host(BibleFragment())
        val chapters = screen.requireViewById<Spinner>(R.id.bible_chapter)
        // The screen is ready once 150 chapter entries are listed.
        settleUi { chapters.count == 150 }
        // Positions start at 0, so position 22 is chapter 23, which the share reference shows.
        chapters.setSelection(22)
        val verses = screen.requireViewById<RecyclerView>(R.id.bible_verses)
        // That chapter loads 4 verses.
        settleUi { verses.childCount == 4 }
        (0..2).forEach { verses.getChildAt(it).performClick() }
        // The first three verses are selected. The share text lists each numbered verse, then a
        // blank line, then the reference with the run joined as 1-3, then the link.
        screen.requireViewById<View>(R.id.bible_share).performClick()
        val text = screen.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(
            "1. O Senhor é o meu pastor; nada me faltará.\n2. Em verdes pastos me faz repousar.\n3. Refrigera a minha alma.\n\nSalmos 23:1-3\nhttp://localhost:${backendRule.backend.port}/s/1",
            text,
        )
    }

    @Test
    fun theVerseReferenceJoinsRunsOfVersesAndListsTheRest() {
        val verses = listOf(1, 2, 3, 5, 7, 8).map { Verse(it, "v$it") }
        // buildShareText turns verses 1, 2, 3, 5, 7 and 8 into 1-3, 5, 7-8: runs of consecutive
        // numbers become ranges, and lone verses stay single.
        val text = BibleFragmentViewModel(getKoin().get()).buildShareText(verses, Book(43, "João", 21))
        // The chapter in the reference comes from ChapterUtils' current chapter, not from the book
        // passed in.
        assertTrue(text, text.endsWith("\n\nJoão ${util.ChapterUtils.getCurrentChapter()}:1-3, 5, 7-8"))
    }

    @Test
    fun downloadsAreListedSearchedAndOpened() {
        val screen = host(DownloadsFragment.newInstance())
        val rows = screen.requireViewById<RecyclerView>(R.id.downloads_list)
        settleUi { rows.childCount == 3 }
        // Searching narrows the three downloads to the one that matches.
        screen.requireViewById<TextView>(R.id.downloads_search).text = "cifras"
        settleUi { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        // Tapping a download starts an activity whose data is that file's URL.
        assertEquals(Uri.parse("http://localhost/arquivos/cifras.pdf"), shadowOf(screen).nextStartedActivity.data)
    }
}
