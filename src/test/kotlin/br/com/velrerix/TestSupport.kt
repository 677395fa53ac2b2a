package br.com.velrerix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.activity.compose.setContent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import br.com.velrerix.stub.BackendStub
import br.com.velrerix.R
import java.io.File
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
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

    /** Serves [store] from now on, on the same port (the stand-in stopped first if it runs). */
    fun restart(store: File = this.store) {
        backend.stop()
        backend = BackendStub(store, backend.port).start()
    }
}

/** Runs [block] with the default time zone set so that the local hour is [hour] now. */
fun <T> atLocalHour(hour: Int, block: () -> T): T {
    val zone = java.util.TimeZone.getDefault()
    val offset = Math.floorMod(hour - java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).hour + 12, 24) - 12
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset)))
    return try { block() } finally { java.util.TimeZone.setDefault(zone) }
}

/**
 * Lets the main looper run until [done] holds, while the app's calls to the stand-in finish. State
 * written outside a composition is announced to Compose each time, as Compose's own idling does: the
 * dispatcher that would announce it can be left waiting by an earlier test of the class.
 */
fun settle(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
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

/** The Compose semantics nodes that the activity shows, read from every Compose host in its window and its dialogs. */
@OptIn(ExperimentalComposeUiApi::class)
fun Activity.nodes(): List<SemanticsNode> {
    val nodes = mutableListOf<SemanticsNode>()
    fun add(node: SemanticsNode) {
        // A lazy list keeps the nodes of items it has let go for reuse, unplaced.
        if (node.layoutInfo.isDeactivated || !node.layoutInfo.isPlaced) return
        nodes += node
        node.children.forEach(::add)
    }
    fun scan(view: View) {
        if (view is RootForTest) {
            // This host draws nothing, and Compose measures what changed only when it draws.
            view.measureAndLayoutForTest()
            add(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { scan(view.getChildAt(it)) }
    }
    scan(window.decorView)
    // Compose dialogs (the app's toasts among them) have windows of their own.
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { scan(it.window!!.decorView) }
    // So have Compose pop-ups (drop-down menus): read through their windows' root views.
    org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(windowManager).views.filter { it.javaClass.simpleName == "PopupLayout" }.forEach(::scan)
    return nodes
}

fun SemanticsNode.says(text: String) =
    config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

fun Activity.count(text: String) = nodes().count { it.says(text) }

fun Activity.shows(text: String) = count(text) > 0

/** Taps the first node that says [text] (its nearest clickable ancestor). */
fun Activity.tap(text: String) {
    val node = nodes().first { it.says(text) }
    val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
}

fun Activity.type(text: String) {
    nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Types [text] into the text field labelled [label]. */
fun Activity.typeInto(label: String, text: String) {
    val field = generateSequence(nodes().first { it.says(label) }) { it.parent }.first { SemanticsActions.SetText in it.config }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** The alert dialog on screen that says [message], if one is. */
fun shownAlert(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
    .lastOrNull { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text == message }

/** Asserts that a guest's gated action opened the login dialog, whose "Entrar" starts login from [activity]. */
fun assertLoginAsked(activity: Activity) {
    shownAlert(activity.getString(R.string.login_dialog_message))!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    org.junit.Assert.assertEquals(br.com.velrerix.presentation.user.login.LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
}
