package br.com.velrerix.presentation.smallgroup.screen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import groups.SmallGroupItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import membership.MyUserInfoSmallGroup
import pagination.ListPageMeta
import pagination.hasNext
import repository.SmallGroupRepository
import session.SessionHolder
import smallgroups.SmallGroupEvent
import smallgroups.SmallGroupsUi
import viewstate.ViewState

/** A page of the small-group lists. */
internal typealias EventListPage = pagination.ListPage<SmallGroupItem>

/**
 * The small-groups screen: three lists (open to the user, pending, approved), each with its own
 * first load, paging and load-more state, one search over the three, and joining or leaving a group.
 * The collectors, `emit*` and `loadMore*` pieces of this package do the work of each flow.
 */
class SmallGroupsViewModel(private val repository: SmallGroupRepository) : ViewModel() {
    internal val _smallGroupsUi = mutableStateOf(SmallGroupsUi())
    val listState: State<SmallGroupsUi> = _smallGroupsUi

    /** The first page of each list (Loading, then Success or Error). */
    val availableState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    val pendingState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    val approvedState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())

    internal val _loadMoreAvailableGroupsUiState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    internal val _loadMorePendingGroupsUiState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    internal val _loadMoreApprovedGroupsUiState = MutableStateFlow<ViewState<EventListPage>>(ViewState.Idle())
    val loadMoreAvailableState: StateFlow<ViewState<EventListPage>> = _loadMoreAvailableGroupsUiState
    val loadMorePendingState: StateFlow<ViewState<EventListPage>> = _loadMorePendingGroupsUiState
    val loadMoreApprovedState: StateFlow<ViewState<EventListPage>> = _loadMoreApprovedGroupsUiState

    val associateState = MutableStateFlow<ViewState<SmallGroupItem>>(ViewState.Idle())
    val disassociateState = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())

    /** The running load of each list, so that a new search replaces the one before. */
    private val jobs = mutableMapOf<GroupState, Job>()

    private val search get() = _smallGroupsUi.value.searchText

    /** Loads the first page of the three lists, with the current search. */
    fun loadGroups() {
        load(GroupState.AVAILABLE, _loadMoreAvailableGroupsUiState) {
            available(0).onStart { emitAvailableGroupsLoading() }.catch { emitAvailableGroupsError(it) }
                .collect(LoadAvailableGroupsCollector(this))
        }
        load(GroupState.PENDING, _loadMorePendingGroupsUiState) {
            mine(0, approved = false).onStart { emitPendingGroupsLoading() }.catch { emitPendingGroupsError(it) }
                .collect(PendingGroupsCollector(this, firstPage = true))
        }
        load(GroupState.APPROVED, _loadMoreApprovedGroupsUiState) {
            mine(0, approved = true).onStart { emitApprovedGroupsLoading() }.catch { emitApprovedGroupsError(it) }
                .collect(LoadApprovedGroupsCollector(this))
        }
    }

    fun onAvailableMore() = with(_smallGroupsUi.value) {
        loadMore(GroupState.AVAILABLE, availableGroups.size, availablePages, _loadMoreAvailableGroupsUiState) { offset ->
            available(offset).onStart { loadMoreAvailableGroupsOnStart() }.catch { loadMoreAvailableGroupsOnError(it) }
                .collect(MoreAvailableGroupsCollector(this))
        }
    }

    fun onPendingMore() = with(_smallGroupsUi.value) {
        loadMore(GroupState.PENDING, pendingGroups.size, pendingPages, _loadMorePendingGroupsUiState) { offset ->
            mine(offset, approved = false).onStart { loadMorePendingGroupsOnStart() }.catch { loadMorePendingGroupsOnError(it) }
                .collect(PendingGroupsCollector(this))
        }
    }

    fun onApprovedMore() = with(_smallGroupsUi.value) {
        loadMore(GroupState.APPROVED, approvedGroups.size, approvedPages, _loadMoreApprovedGroupsUiState) { offset ->
            mine(offset, approved = true).onStart { loadMoreApprovedGroupsOnStart() }.catch { loadMoreApprovedGroupsOnError(it) }
                .collect(MoreApprovedGroupsCollector(this))
        }
    }

    fun onEvent(event: SmallGroupEvent) {
        when (event) {
            // A group open to the user is joined; a membership (pending or approved) is ended.
            is SmallGroupEvent.GroupClicked ->
                if (event.item in _smallGroupsUi.value.availableGroups) associate(event.item) else disassociate(event.item)

            is SmallGroupEvent.SearchTextChanged -> {
                _smallGroupsUi.updateState { it.copy(searchText = event.text) }
                loadGroups()
            }
        }
    }

    /** The joined group leaves the open list and waits in the pending one. */
    internal fun applyAssociation(membership: SmallGroupItem) = _smallGroupsUi.updateState { ui ->
        ui.copy(
            availableGroups = ui.availableGroups.filterNot { it.group.id == membership.group.id },
            pendingGroups = ui.pendingGroups + membership,
        )
    }

    /** The group of the ended membership is open to the user again. */
    internal fun applyDisassociation(membership: SmallGroupItem) = _smallGroupsUi.updateState { ui ->
        ui.copy(
            pendingGroups = ui.pendingGroups - membership,
            approvedGroups = ui.approvedGroups - membership,
            availableGroups = ui.availableGroups + membership.group.toItem(),
        )
    }

    private fun associate(item: SmallGroupItem) = viewModelScope.launch {
        // The API names the user by the resource URI of its person.
        val user = "/api/v1/basic_user/${SessionHolder.getInstance().user?.id}/"
        repository.associateSmallGroup(user, item.group.resourceUri.orEmpty())
            .map { it.toItem() }
            .onStart { emitAssociateLoading() }
            .catch { emitAssociateError(it) }
            .collect(AssociateSmallGroupCollector(this@SmallGroupsViewModel))
    }

    private fun disassociate(item: SmallGroupItem) = viewModelScope.launch {
        repository.disassociateSmallGroup(item.id)
            .onStart { emitDisassociateLoading() }
            .catch { emitDisassociateError(it) }
            .collect(DisassociateSmallGroupCollector(this@SmallGroupsViewModel, item))
    }

    /** A first load replaces the list's running load, and any load-more of the search before. */
    private fun load(list: GroupState, loadMoreState: MutableStateFlow<ViewState<EventListPage>>, block: suspend SmallGroupsViewModel.() -> Unit) {
        jobs[list]?.cancel()
        loadMoreState.value = ViewState.Idle()
        jobs[list] = viewModelScope.launch { block() }
    }

    /**
     * Asks for the list's next page while its last page has a next one and no load-more runs. It
     * starts at the number of groups the list holds, as joins and leaves move groups between lists.
     */
    private fun loadMore(
        list: GroupState,
        offset: Int,
        pages: ListPageMeta?,
        state: MutableStateFlow<ViewState<EventListPage>>,
        block: suspend SmallGroupsViewModel.(Int) -> Unit,
    ) {
        if (pages?.hasNext() != true || state.value.isLoading()) return
        jobs[list] = viewModelScope.launch { block(offset) }
    }

    private fun available(offset: Int) =
        repository.getAvailableSmallGroups(PAGE_SIZE, offset, search).map { page -> EventListPage(page.pagination, page.items.map { it.toItem() }) }

    private fun mine(offset: Int, approved: Boolean) =
        repository.getMySmallGroups(PAGE_SIZE, offset, approved, search).map { page -> EventListPage(page.pagination, page.items.map { it.toItem() }) }

    private fun SmallGroup.toItem() = SmallGroupItem(id ?: 0, this)

    private fun MyUserInfoSmallGroup.toItem() = SmallGroupItem(id, group)

    private companion object {
        const val PAGE_SIZE = 10
    }
}
