package br.com.velrerix

import android.app.Activity
import androidx.activity.compose.setContent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import br.com.velrerix.stub.BackendStub
import java.io.File
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import theme.AppTheme

/**
 * Runs the backend stand-in on a free port of localhost around each test, from the given store, and
 * points the app at it. Frames are drawn
 * only when a test lets time pass, so that a running animation cannot keep the looper busy.
 */
class BackendRule(private val store: File = BackendStub.DEFAULT_STORE) : ExternalResource() {
    lateinit var backend: BackendStub

    override fun before() {
        ShadowChoreographer.setPaused(true)
        backend = BackendStub(store, port = 0).start()
        System.setProperty("velrerix.api.url", "http://localhost:${backend.port}/")
    }

    override fun after() {
        backend.stop()
        System.clearProperty("velrerix.api.url")
        // Lets the frame that a destroyed screen last asked for run, so no test after this one
        // waits on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowChoreographer.setPaused(false)
    }
}

/** Lets the main looper run until [done] holds, while the app's calls to the stand-in finish. */
fun settle(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("the app did not settle in $timeoutMillis ms")
}

/** Draws the activity's window into target/<name>.png. */
fun writeScreen(activity: Activity, name: String) {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** An activity of the app's host showing the given composable, inside the app's theme. */
fun showContent(content: @androidx.compose.runtime.Composable () -> Unit): androidx.activity.ComponentActivity =
    org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        .apply { setContent { AppTheme { content() } } }
