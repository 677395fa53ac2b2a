/*
 * Reports a tapped series with its position and its parent's position, and supplies the series
 * ListState.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list;

import series.PreachSeries;

import state.ListState;

public interface PreachSeriesListCallbacks {
    void onSeriesClicked(PreachSeries preachSeries, int position, int parentPosition);

    ListState getSeriesState();
}
