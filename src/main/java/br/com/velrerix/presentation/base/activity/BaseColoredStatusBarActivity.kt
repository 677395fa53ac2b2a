package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import br.com.velrerix.R

/** An activity whose status bar takes the church's dark primary colour. */
abstract class BaseColoredStatusBarActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
    }
}
