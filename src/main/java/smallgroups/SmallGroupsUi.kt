package smallgroups

import groups.SmallGroupItem
import pagination.ListPageMeta

/** What the small-groups screen shows: the search, the three lists and the last page loaded of each. */
data class SmallGroupsUi(
    val searchText: String = "",
    val availableGroups: List<SmallGroupItem> = emptyList(),
    val pendingGroups: List<SmallGroupItem> = emptyList(),
    val approvedGroups: List<SmallGroupItem> = emptyList(),
    val totalPendingGroups: Int = 0,
    val availablePages: ListPageMeta? = null,
    val pendingPages: ListPageMeta? = null,
    val approvedPages: ListPageMeta? = null,
)

sealed class SmallGroupEvent {
    /** The card's action: join an open group, or end a membership. */
    data class GroupClicked(val item: SmallGroupItem) : SmallGroupEvent()

    data class SearchTextChanged(val text: String) : SmallGroupEvent()
}
