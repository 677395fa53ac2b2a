/*
 * A single callback that receives the Feeling picked from a selection.
 */
package br.com.velrerix.presentation.feeling.pages;

import br.com.velrerix.shared.feature.feeling.domain.model.Feeling;

public interface FeelingSelectionListener {
    void onFeelingSelected(Feeling feeling);
}
