/*
 * Opens one institutional page chosen by an id from the launching intent and shows it in a
 * fragment. onCreate sets the toolbar and a provisional title. If the id parses, it asks the view
 * model to load the page and starts collecting its state flow; otherwise it only shows an error
 * toast. Each successful state replaces the content with a fresh page fragment and may update the
 * title.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.replaceFragment
import bindingdelegate.viewBinding
import viewstate.ViewState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class InstitutionalPageDetailActivity : BaseActivity() {
    private val binding by viewBinding<BaseLayoutBinding>(R.layout.base_layout)

    private val viewModel: InstitutionalPageViewModel by viewModel()
    /**
     * The id arrives as a string extra and is parsed to Long: a missing or non-numeric value such
     * as "12a" gives null, while "12" gives 12.
     */
    private val pageId: Long?
        get() = intent.getStringExtra(ActionArgType.ID.toString())?.toLongOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = this
        binding.appBar.toolbar.also { setToolbar(it) }

        // Falls back to the generic page title when the intent has no title extra; applyTitle may
        // later replace it with the loaded page's title.
        setTitle(intent?.getStringExtra("EXTRA_TITLE") ?: getString(R.string.option_page))

        val id = pageId
        if (id != null) {
            // The load starts before collection does, but stateFlow keeps its latest value, so the
            // collector still receives the current state, which is Idle if nothing has been
            // emitted yet.
            viewModel.loadPage(id)
            this.observePageState()
        } else {
            activity.showLongToast(getString(R.string.institutional_page_detail_error))
        }
    }

    private fun observePageState() {
        val activity = this
        activity.lifecycleScope.launch {
            // Collection runs in lifecycleScope and lasts until the activity is destroyed;
            // Loading, Idle and Empty change nothing on screen.
            viewModel.stateFlow.collect { state ->
                when (state) {
                    is ViewState.Success -> {
                        applyTitle(state.data.page.title)
                        // Each Success builds a new fragment and replaces whatever is in
                        // content_fragment under the same tag.
                        val fragment = InstitutionalPageFragment.newInstance(state.data, 0)
                        activity.replaceFragment(
                            R.id.content_fragment,
                            fragment,
                            "InstitutionalPageFragment",
                        )
                    }
                    is ViewState.Error -> activity.showLongToast(
                        getString(R.string.institutional_page_detail_error),
                    )
                    is ViewState.Loading -> Unit
                    is ViewState.Idle, is ViewState.Empty -> Unit
                }
            }
        }
    }

    private fun applyTitle(title: String?) {
        // A null or blank title leaves the earlier title in place.
        if (!title.isNullOrBlank()) {
            setTitle(title)
        }
    }
}
