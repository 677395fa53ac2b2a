/*
 * Exercises shared UI helpers under Robolectric: the Compose AppTheme, ToastManager with its
 * ICToast host, the showLongToast extension, the getActivity lookup and the PhotoDetailActivity
 * viewer. Compose content is set through showContent. The empty compose rule is only used to wait
 * for idle and to find nodes. The toast test shows the message as a Toast while notifications are
 * allowed, and as a dialog once they are switched off for the app. The viewer test reads the
 * intent that PhotoDetailActivity.start sends and builds the viewer from it.
 */
package br.com.velrerix.foundation

import android.app.Application
import android.content.ContextWrapper
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.R
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.presentation.base.activity.PhotoDetailActivity
import br.com.velrerix.showContent
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastManager
import br.com.velrerix.uids.widgets.snack_bar.ToastType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun themeDrawsThePaletteOfTheResources() {
        // These are written inside the composition and only read after waitForIdle, once the
        // composition has run.
        var primary = 0
        var scheme = 0
        showContent {
            primary = AppTheme.colors.primary.toArgb()
            scheme = MaterialTheme.colorScheme.primary.toArgb()
        }
        compose.waitForIdle()
        // Both the theme's primary and Material's primary must equal the secondary colour
        // resource, so the theme maps that resource onto primary.
        val expected = ApplicationProvider.getApplicationContext<Application>().getColor(R.color.secondary)
        assertEquals(expected, primary)
        assertEquals(expected, scheme)
    }

    @Test
    fun toastManagerShowsTheTypedToastUntilDismissed() {
        val toasts = ToastManager()
        showContent { ICToast(toasts) }
        // show takes a title, a message and a type, and both texts must be on screen.
        toasts.show("Cupom aplicado", "Desconto de 10%", ToastType.Success)
        compose.onNodeWithText("Cupom aplicado").assertExists()
        compose.onNodeWithText("Desconto de 10%").assertExists()
        // clear removes the toast, so its title node leaves the tree.
        toasts.clear()
        compose.onNodeWithText("Cupom aplicado").assertDoesNotExist()
    }

    @Test
    fun contextToastFallsBackToADialogWithoutNotifications() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        activity.showLongToast("Salvo")
        // While notifications are enabled, a real Toast is shown, and its view is a TextView
        // holding the message.
        assertEquals("Salvo", ShadowToast.getLatestToast().view.let { it as android.widget.TextView }.text)

        // The system NotificationManager is cast to its class and shadowed so its enabled flag can
        // be switched off.
        shadowOf(android.app.NotificationManager::class.java.cast(activity.getSystemService(android.app.NotificationManager::class.java)))
            .setNotificationsEnabled(false)
        activity.showLongToast("Sem notificações")
        // With notifications off, the message goes to a dialog instead, and that dialog must be
        // showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun hostActivityIsFoundThroughWrappers() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Two nested ContextWrapper layers must be unwrapped back to the very same activity
        // instance.
        assertSame(activity, ContextWrapper(ContextWrapper(activity)).getActivity())
    }

    @Test
    fun photoViewerShowsThePhotoUnderAToolbarThatGoesBack() {
        val opener = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // start only launches through the opener. Its intent is taken from the shadow and used to
        // build the viewer.
        PhotoDetailActivity.start(opener, "http://localhost:8089/foto.jpg")
        val intent = shadowOf(opener).nextStartedActivity
        val viewer = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        // The viewer's title is blank, so the toolbar shows no text.
        assertEquals("", viewer.title)
        assertTrue(viewer.findViewById<ImageView>(R.id.photo_detail_image_view) != null)

        // A fake menu item with the home id acts as the toolbar's up button. Handling it must
        // return true and finish the viewer.
        val up = org.robolectric.fakes.RoboMenuItem(android.R.id.home)
        assertTrue(viewer.onOptionsItemSelected(up as MenuItem))
        assertTrue(viewer.isFinishing)
    }
}
