/*
 * Backs the donation search screen. fetchDonations loads donation types for a query and publishes
 * loading, error or success through donationsState, and it records the query so a retry can reuse
 * it. Searches are saved either at once or after a three-second delay that each new call restarts.
 * share sends a share request for one donation type and reports its progress in shareResult.
 * updateSearchEnabled enables search only for non-empty text.
 */
package br.com.velrerix.presentation.donation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.domain.model.share.ShareSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import entity.SearchRequest
import sharemodel.ShareRequest
import usecase.SaveSearchUseCase
import share.ShareUseCase
import viewstate.ViewState
import resource.Resource
import listener.RetryClickListener
import app.usecase.GetDonationsOptionsUseCase

class DonationsSearchViewModel(
    private val saveSearchUseCase: SaveSearchUseCase,
    private val getDonationsOptionsUseCase: GetDonationsOptionsUseCase,
    private val shareUseCase: ShareUseCase
) : ViewModel(), RetryClickListener {

    private val mutableDonationsState = MutableLiveData<ViewState<List<DonationType>>>()
    val donationsState: LiveData<ViewState<List<DonationType>>> = mutableDonationsState

    private val mutableSearchEnabled = MutableLiveData(false)
    val searchEnabled: LiveData<Boolean> = mutableSearchEnabled

    private val mutableShareResult = MutableLiveData<Resource<Any>>()
    val shareResult: LiveData<Resource<Any>> = mutableShareResult

    private val mutableQuery = MutableLiveData("")
    val query: LiveData<String> = mutableQuery

    private val mutableIsEmpty = MutableLiveData(false)
    val isEmpty: LiveData<Boolean> = mutableIsEmpty

    private var saveSearchJob: Job? = null

    private var fetchDonationsJob: Job? = null

    override fun onRetryClick() {
        // Retries with the last query passed to fetchDonations, or with an empty string if none
        // was set yet.
        fetchDonations(query.value.orEmpty())
    }

    fun fetchDonations(search: String) {
        // Cancelling the previous fetch keeps a slower, older response from overwriting the state
        // for a newer query.
        fetchDonationsJob?.cancel()
        mutableQuery.value = search

        fetchDonationsJob = viewModelScope.launch {
            mutableDonationsState.value = ViewState.Loading()

            when (val result = getDonationsOptionsUseCase(search)) {
                is Result.Error -> mutableDonationsState.value = ViewState.Error(result.message.orEmpty())
                is Result.Success -> {
                    // isEmpty changes only on success, so an error leaves its previous value in
                    // place.
                    mutableIsEmpty.value = result.data.isEmpty()
                    mutableDonationsState.value = ViewState.Success(result.data)
                }
            }
        }
    }

    fun saveSearch(query: String) {
        if (query.isEmpty()) return

        // When called from the delayed job, this cancels that same job. The save still happens
        // because it is launched as a separate coroutine in viewModelScope.
        saveSearchJob?.cancel()
        viewModelScope.launch(Dispatchers.IO) {
            saveSearchUseCase(SearchRequest(query, SearchType.DONATIONS))
        }
    }

    fun saveSearchAfterDelayTime(query: String) {
        if (query.isEmpty()) return

        saveSearchJob?.cancel()
        // Each call restarts the timer, so a query is saved only if no other delayed save arrives
        // within 3000 ms. For example, typing "a" and then "ab" within a second saves only "ab".
        saveSearchJob = viewModelScope.launch(Dispatchers.Default) {
            delay(3000)
            saveSearch(query)
        }
    }

    fun share(donationType: DonationType) {
        // Loading is set on the calling thread. The result arrives on an IO coroutine, which is
        // why it goes through postValue.
        mutableShareResult.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            // The id is converted with toInt. The request carries the donation section and the
            // donation's name, with two of its fields left null.
            when (val result = shareUseCase(
                ShareRequest(
                    donationType.id.toInt(),
                    null,
                    ShareSection.DONATION.value,
                    null,
                    donationType.name
                )
            )) {
                is Result.Success -> mutableShareResult.postValue(Resource.success(result.data))
                is Result.Error -> mutableShareResult.postValue(Resource.error(Throwable("")))
            }
        }
    }

    fun updateSearchEnabled(text: String) {
        // Any non-empty text enables search, including text made only of spaces.
        mutableSearchEnabled.value = text.isNotEmpty()
    }
}
