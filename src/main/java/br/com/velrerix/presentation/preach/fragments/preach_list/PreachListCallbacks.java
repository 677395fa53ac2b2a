/*
 * Lets a preach list report a tapped preach with its position and supply its ListState.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list;

import br.com.velrerix.domain.model.preach.Preach;

import state.ListState;

public interface PreachListCallbacks {
    void onPreachClicked(Preach preach, int position);

    ListState getPreachListState();
}
