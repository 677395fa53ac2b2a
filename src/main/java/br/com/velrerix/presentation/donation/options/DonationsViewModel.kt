/*
 * Loads the donation types and then the bank account, and publishes one ViewState for both.
 * Loading is posted at once, and the result replaces it when both calls have returned.
 */
package br.com.velrerix.presentation.donation.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.DonationDataSource
import app.usecase.GetDonationsOptionsUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.donation.DonationOptions
import kotlinx.coroutines.launch
import viewstate.ViewState

/** The donations screen: its options split into highlighted ones and projects, with the bank account. */
class DonationsViewModel(
    private val getDonationsOptionsUseCase: GetDonationsOptionsUseCase,
    private val dataSource: DonationDataSource,
) : ViewModel() {
    private val mutableState = MutableLiveData<ViewState<DonationOptions>>()
    val state: LiveData<ViewState<DonationOptions>> = mutableState

    fun load() {
        mutableState.value = ViewState.Loading()
        viewModelScope.launch {
            // Called with an empty string as its argument.
            val types = getDonationsOptionsUseCase("")
            val account = safeApiCall { Result.Success(dataSource.getAccount()) }
            // A types error wins over an account error, and either one turns the whole screen into
            // an error.
            mutableState.value = when {
                types is Result.Error -> ViewState.Error(types.message.orEmpty())
                account is Result.Error -> ViewState.Error(account.message.orEmpty())
                else -> {
                    val options = (types as Result.Success).data
                    val bankAccount = (account as Result.Success).data
                    // Empty only when there are no types and no account; no types but an account
                    // gives Success with two empty lists. A type flagged both highlighted and
                    // project appears in both lists, and one with neither flag appears in none.
                    if (options.isEmpty() && bankAccount == null) ViewState.Empty()
                    else ViewState.Success(DonationOptions(options.filter { it.highlighted }, options.filter { it.isProject }, bankAccount))
                }
            }
        }
    }
}
