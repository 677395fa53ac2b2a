/*
 * Opens the news list on its own screen: it sets the base layout's toolbar and the news title,
 * then adds a list fragment to the content container.
 */
package br.com.velrerix.presentation.news.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import bindingdelegate.viewBinding
import br.com.velrerix.R
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The news list on its own screen. */
class NewsListActivity : BaseActivity() {
    private val binding by viewBinding<BaseLayoutBinding>(R.layout.base_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(binding.appBar.toolbar)
        title = getString(R.string.hint_news)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment and another add would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_fragment, NewsListFragment()).commit()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewsListActivity::class.java))
        }
    }
}
