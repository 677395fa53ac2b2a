/*
 * Shows the live screen as a vertical layout, with a YouTube player on top and a Compose list
 * below. When the view is created it fetches the lives, stores them, and shows the one on air, or
 * the first one when none is. The player is created on first use, inserted at the top, and reused
 * when another title is tapped. The Compose part reads the list, the shown live and the failure
 * flag. The player is released when the view goes away.
 */
package br.com.velrerix.presentation.live.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.presentation.preach.pages.preach_home.composeView
import br.com.velrerix.presentation.youtube.VelreRixPlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** The live screen: the live on air (or the latest) in the YouTube player, and the earlier ones. */
class LiveHomeFragment : Fragment() {
    /**
     * Null means not loaded yet, which the content draws as a spinner; an empty list is a separate
     * state.
     */
    private val lives = mutableStateOf<List<Live>?>(null)
    private val shown = mutableStateOf<Live?>(null)
    private val failed = mutableStateOf(false)
    /**
     * Readable from outside but set only here; it holds a player from the first shown live until
     * the view is destroyed.
     */
    var playerView: VelreRixPlayerView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        column.addView(composeView { LiveContent() })
        // Tied to the view's lifecycle, so the fetch is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { get<GetLivesUseCase>().execute() }
                .onSuccess { all ->
                    lives.value = all
                    (all.firstOrNull { it.isLive } ?: all.firstOrNull())?.let { show(it, column) }
                }
                .onFailure { failed.value = true }
        }
        return column
    }

    private fun show(live: Live, column: ViewGroup) {
        shown.value = live
        // On the first call the player is built, started with this video, added at index 0 so it
        // sits above the Compose content, stored, and the method returns. Later calls skip this
        // block and only switch the video.
        val player = playerView ?: VelreRixPlayerView(requireContext()).apply {
            autoPlay = true
            enableRelatedVideos = false
            initialize(live.youtubeId.orEmpty(), 0f, viewLifecycleOwner.lifecycle, object : AbstractYouTubePlayerListener() {})
            column.addView(this, 0)
            playerView = this
            return
        }
        player.show(live.youtubeId.orEmpty())
    }

    @androidx.compose.runtime.Composable
    private fun LiveContent() {
        // Read once per composition. The order of the when gives failure priority over loading,
        // then the empty case, then the content.
        val all = lives.value
        Column(Modifier.padding(16.dp)) {
            when {
                failed.value -> Text(stringResource(R.string.live_error))
                all == null -> CircularProgressIndicator()
                all.isEmpty() -> Text(stringResource(R.string.live_empty))
                else -> {
                    shown.value?.let { live ->
                        if (live.isLive) Text(stringResource(R.string.live_on_air), color = androidx.compose.ui.graphics.Color.Red)
                        Text(live.title.orEmpty(), fontWeight = FontWeight.Bold)
                        Text(live.description.orEmpty())
                    }
                    Text(stringResource(R.string.live_earlier), Modifier.padding(top = 16.dp), fontWeight = FontWeight.Bold)
                    // Lists every live except the one being shown; data class equality compares
                    // all fields. A tap shows that live through the fragment's root view, which is
                    // the column built in onCreateView.
                    all.filter { it != shown.value }.forEach { live ->
                        Text(live.title.orEmpty(), Modifier.fillMaxWidth().clickable { show(live, view as ViewGroup) }.padding(vertical = 8.dp))
                    }
                }
            }
        }
    }

    /**
     * Releases the player while the view still exists and drops the reference, so a recreated view
     * builds a fresh player.
     */
    override fun onDestroyView() {
        playerView?.release()
        playerView = null
        super.onDestroyView()
    }

    companion object {
        fun create() = LiveHomeFragment()
    }
}
