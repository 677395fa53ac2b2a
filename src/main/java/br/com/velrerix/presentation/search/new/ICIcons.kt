/*
 * Gathers the search screen's Material icons and string resources in one object. The icons are
 * plain values, while the two texts are composable getters, so they can be read only inside a
 * composition and resolve against the current resources.
 */
package br.com.velrerix.presentation.search.new

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R

/** The search screen's icons and the texts that go with them. */
internal object ICIcons {
    val back = Icons.AutoMirrored.Filled.ArrowBack
    val close = Icons.Filled.Close
    val emptyIcon = Icons.Filled.Search

    val label: String
        @Composable get() = stringResource(R.string.search_clear_history)

    val emptyText: String
        @Composable get() = stringResource(R.string.search_history_empty)
}
