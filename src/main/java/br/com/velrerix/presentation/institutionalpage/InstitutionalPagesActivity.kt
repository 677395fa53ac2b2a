/*
 * Shows the institutional pages screen. It sets the toolbar, titles it from the EXTRA_TITLE extra
 * or else a default string resource, and adds the pages fragment into the content container.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import br.com.velrerix.R
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.addFragment
import bindingdelegate.viewBinding

class InstitutionalPagesActivity : BaseActivity() {
    private val binding: BaseLayoutBinding by viewBinding(R.layout.base_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(binding.appBar.toolbar)
        val title = intent?.getStringExtra("EXTRA_TITLE") ?: getString(R.string.option_page)
        setTitle(title)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return
        addFragment(
            containerId = R.id.content_fragment,
            fragment = InstitutionalPagesFragment.newInstance(),
            tag = InstitutionalPagesFragment.TAG
        )
    }
}
