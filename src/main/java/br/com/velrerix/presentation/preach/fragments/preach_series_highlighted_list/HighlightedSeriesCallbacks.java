/*
 * Reports a tapped highlighted preach with its own position and its parent's position, and
 * supplies the highlighted series ListState.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list;

import br.com.velrerix.domain.model.preach.Preach;

import state.ListState;

public interface HighlightedSeriesCallbacks {
    void onHighlightedPreachClicked(Preach preach, int position, int parentPosition);

    ListState getHighlightedSeriesState();
}
