/*
 * Hosts the Compose event home in a fragment: onCreateView returns a ComposeView that draws
 * EventHomeEntry inside AppTheme.
 */
package br.com.velrerix.presentation.event.pages.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.event.navigation.EventHomeEntry
import theme.AppTheme

/** The Compose event home (with its search), as a page of [EventHomeActivity]. */
class EventHomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Back finishes the whole host activity, not just this fragment.
            setContent { AppTheme { EventHomeEntry(onBackClick = { requireActivity().finish() }) } }
        }
}
