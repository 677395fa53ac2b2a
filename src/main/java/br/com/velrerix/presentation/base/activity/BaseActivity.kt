/*
 * Sets a toolbar as the action bar with its Up arrow shown. A tap on that arrow is handled as a
 * back press.
 */
package br.com.velrerix.presentation.base.activity

import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

abstract class BaseActivity : AppCompatActivity() {

    open fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        enableHomeButton()
    }

    fun enableHomeButton() {
        // Does nothing when no action bar has been set yet.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            // Returning true marks the home item as handled here.
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
