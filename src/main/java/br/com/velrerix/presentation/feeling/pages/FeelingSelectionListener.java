package br.com.velrerix.presentation.feeling.pages;

import feeling.FeelingOption;

/**
 * Called with the chosen feeling option.
 */
public interface FeelingSelectionListener {
    void onFeelingSelected(FeelingOption variant);
}
