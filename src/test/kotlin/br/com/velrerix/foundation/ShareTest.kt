/*
 * Checks sharing end to end under Robolectric, against the local backend that BackendRule runs.
 * ShareUseCase asks the backend for a share link. ShareHandler then puts the label, the text and
 * the link into a chooser intent. ShareBottomView shows a ShareBottomConfiguration as a clickable
 * label. The first test passes the use case's result straight into ShareHandler, so it checks the
 * link format and the shared text together. The second test stops the backend to reach the error
 * result.
 */
package br.com.velrerix.foundation

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.share.widgets.ShareBottomView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import share.ShareBottomConfiguration
import share.ShareHandler
import share.ShareUseCase
import sharemodel.ShareRequest

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun shareLinkFromTheApiOpensTheShareSheet() {
        // runBlocking makes the test thread wait for the use case's result.
        val result = runBlocking {
            // The last argument is the text. It comes back in the ShareContent and becomes the
            // second line of the shared text below.
            get<ShareUseCase>(ShareUseCase::class.java)(ShareRequest(7, null, ShareSection.NEWS.value, null, "Culto de domingo"))
        }
        // If the use case returned an error, this cast throws and the test fails before the URL
        // check.
        val content = (result as Result.Success<ShareContent>).data
        // Only the prefix is fixed: the running backend's port and the /s/ path. The rest is
        // whatever id the backend hands out.
        assertTrue(content.url.startsWith("http://localhost:${backendRule.backend.port}/s/"))

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ShareHandler(app, content).share("Notícia")
        // The application shadow records activities started from the app context, and share must
        // have started one.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent in EXTRA_INTENT, and that intent holds the
        // text.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The label passed to share comes first, then the content's text, then the URL, each on
        // its own line.
        assertEquals("Notícia\nCulto de domingo\n${content.url}", text)
    }

    @Test
    fun shareFailureIsAnError() {
        // The backend is stopped before the call, so the request fails and the use case must
        // return Result.Error instead of throwing.
        backendRule.backend.stop()
        val result = runBlocking { get<ShareUseCase>(ShareUseCase::class.java).execute(ShareRequest(1, null, 1, null, null)) }
        assertTrue(result is Result.Error)
    }

    @Test
    fun shareBarShowsItsConfigurationAndShares() {
        var shared = 0
        val bar = ShareBottomView(ApplicationProvider.getApplicationContext())
        bar.setConfiguration(ShareBottomConfiguration("Compartilhar evento") { shared++ })
        // This cast relies on the bar's first child being the label TextView.
        val button = bar.getChildAt(0) as TextView
        assertEquals("Compartilhar evento", button.text)
        button.performClick()
        // One click runs the configuration's callback exactly once.
        assertEquals(1, shared)
        // The bar also exposes the configuration it was given through a nullable observable value.
        assertEquals("Compartilhar evento", bar.configuration.value!!.label)
    }
}
