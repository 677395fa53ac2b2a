/*
 * Shows one news item in Compose: a row with back and share buttons, the title, a chip for each
 * small group, and the item's page in a WebView. The view model is shared with the host activity,
 * so both the news and the share result come from there. Tapping share asks the view model to
 * share, and the share result observer then opens the share handler on success or shows a toast on
 * error.
 */
package br.com.velrerix.presentation.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import share.ShareHandler
import theme.AppTheme

/** A news item: back, its title, the small groups it is for, share, and its content page. */
class NewsDetailFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment uses the same instance as the activity.
     */
    private val viewModel: NewsDetailViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observed with the view lifecycle, so the observer goes away with the view; any status
        // other than SUCCESS or ERROR does nothing.
        viewModel.shareResult.observe(viewLifecycleOwner) {
            when (it.status) {
                // On SUCCESS the data must be a ShareContent, or the cast throws.
                Status.SUCCESS -> ShareHandler(requireContext(), it.data as ShareContent).share()
                Status.ERROR -> requireContext().showLongToast(getString(R.string.news_share_error))
                else -> Unit
            }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Null until the view model posts a value, so the title and chips start empty
                    // and no page loads.
                    val news by viewModel.newsDetail.observeAsState(null)
                    Column(Modifier.fillMaxSize()) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            // Back goes through the activity's back dispatcher, so registered back
                            // callbacks run just as they do for the system back.
                            TextButton(onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }) { Text(getString(R.string.news_back)) }
                            TextButton(onClick = { viewModel.share() }) { Text(getString(R.string.news_share)) }
                        }
                        Text(news?.title.orEmpty(), Modifier.padding(horizontal = 16.dp), style = AppTheme.typography.title.large)
                        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The chips are labels only, and their click does nothing; a null
                            // group list shows no chips.
                            news?.smallGroups.orEmpty().forEach { AssistChip(onClick = {}, label = { Text(it.name) }) }
                        }
                        // A null or blank url skips the WebView. The update block reloads only
                        // when the url differs from the loaded one, so recompositions do not
                        // reload the page.
                        news?.url?.takeIf { it.isNotBlank() }?.let { url ->
                            AndroidView({ WebView(it).apply { loadUrl(url) } }, Modifier.fillMaxSize(), update = { if (it.url != url) it.loadUrl(url) })
                        }
                    }
                }
            }
        }
    }
}
