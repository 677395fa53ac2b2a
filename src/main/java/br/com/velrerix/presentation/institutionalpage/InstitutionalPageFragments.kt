/*
 * Defines two fragments for institutional pages. The first is a menu list driven by a view model
 * shared at activity scope; the second shows a single page that it receives as JSON in its
 * arguments. The menu observes InstitutionalPageViewModel's LiveData and shows a list, an error
 * text or a spinner, and a tap starts InstitutionalPageDetailActivity with the entry's id and name
 * as extras. The page fragment round-trips InstitutionalPageGroupMenu through apiJson, encoding it
 * in newInstance and decoding it in onCreateView, and renders the HTML content as plain text.
 */
package br.com.velrerix.presentation.institutionalpage

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.shared.core.network.apiJson
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppTheme
import viewstate.ViewState

/** The institutional pages menu; a tap opens the page. */
class InstitutionalPagesFragment : Fragment() {
    /**
     * activityViewModel shares one instance with the hosting activity; nothing in this fragment
     * starts a load, so the list shows whatever that instance publishes.
     */
    private val viewModel: InstitutionalPageViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Starts from Idle, which draws the spinner until the LiveData emits.
                    val state by viewModel.stateLiveData.observeAsState(ViewState.Idle())
                    // A Success with an empty list draws an empty column, not the error text;
                    // Loading, Idle and any other state show the spinner.
                    when (val menu = state) {
                        is ViewState.Success -> LazyColumn {
                            // The label falls back to the page's title when the entry has no name,
                            // and to empty text when both are missing.
                            items(menu.data) { entry ->
                                Text(
                                    entry.name ?: entry.page.title.orEmpty(),
                                    Modifier.fillMaxWidth().clickable { open(entry) }.padding(16.dp),
                                )
                                HorizontalDivider()
                            }
                        }
                        is ViewState.Error -> Text(stringResource(R.string.institutional_page_menu_error), Modifier.padding(16.dp))
                        else -> CircularProgressIndicator(Modifier.padding(16.dp))
                    }
                }
            }
        }

    /**
     * The id travels as a String under the name of ActionArgType.ID; EXTRA_TITLE is null when the
     * entry has no name.
     */
    private fun open(entry: InstitutionalPageGroupMenu) = startActivity(
        Intent(requireContext(), InstitutionalPageDetailActivity::class.java)
            .putExtra(ActionArgType.ID.toString(), entry.id.toString())
            .putExtra("EXTRA_TITLE", entry.name),
    )

    companion object {
        const val TAG = "InstitutionalPagesFragment"

        fun newInstance() = InstitutionalPagesFragment()
    }
}

/** One institutional page: its title and content. */
class InstitutionalPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the arguments lack PAGE, so this fragment must be created through newInstance.
        val page = apiJson.decodeFromString(InstitutionalPageGroupMenu.serializer(), requireArguments().getString(PAGE)!!).page
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                        Text(page.title.orEmpty(), style = AppTheme.typography.title.large)
                        // Html.fromHtml parses the markup and toString drops its styling, leaving
                        // plain text; trim strips whitespace left at either end.
                        Text(Html.fromHtml(page.content.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString().trim(), Modifier.padding(top = 12.dp))
                    }
                }
            }
        }
    }

    companion object {
        private const val PAGE = "PAGE"
        private const val POSITION = "POSITION"

        /**
         * Encodes the page with the same apiJson and serializer that onCreateView decodes with, so
         * the two must stay in step.
         */
        fun newInstance(page: InstitutionalPageGroupMenu, position: Int) = InstitutionalPageFragment().apply {
            arguments = bundleOf(PAGE to apiJson.encodeToString(InstitutionalPageGroupMenu.serializer(), page), POSITION to position)
        }
    }
}
