package br.com.velrerix.presentation.base.extensions

import android.app.Activity
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.R
import br.com.velrerix.VelreRixApp
import dialog.DialogFactory

/** Login gate: runs [block] for a signed-in user; a guest gets the login dialog. */
fun Activity.executeWhenLogged(block: () -> Unit) {
    if ((application as? VelreRixApp)?.isUserLogged == true) block() else DialogFactory.create(this, DialogFactory.LOGIN).show()
}

/**
 * Asks for the permission to read pictures when it is missing, then runs [onGranted]: the picture
 * sheet that it opens checks the permission again before it reads the gallery.
 */
fun Activity.requestMediaPermission(onGranted: () -> Unit) {
    val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE
    if (checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) requestPermissions(arrayOf(permission), 0)
    onGranted()
}

/** Runs [block] while the activity is still on screen. */
fun Activity.runWhenReady(block: () -> Unit) {
    if (!isFinishing && !isDestroyed) block()
}

fun Activity.setStatusBarColor(color: Color) {
    window.statusBarColor = color.toArgb()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Keeps the view from taking focus, by touch or otherwise. */
fun View.disableFocus() {
    isFocusable = false
    isFocusableInTouchMode = false
}

fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment, tag: String) =
    supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()

fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment, tag: String) =
    supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
