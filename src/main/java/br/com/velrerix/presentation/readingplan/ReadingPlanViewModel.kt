/*
 * Fetches reading plans with Ktor into a LiveData of ViewState and shows a given list in a
 * RecyclerView. load() publishes Loading, requests one paged response and keeps only its objects,
 * turning an empty list into Empty. ReadingPlanAdapter renders a fixed list on the platform's
 * two-line row.
 */
package br.com.velrerix.presentation.readingplan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import viewstate.ViewState

/** A Bible reading plan: its name, what it covers and how many days it takes. */
@Serializable
data class ReadingPlan(val id: Int, val name: String, val description: String? = null, val days: Int = 0)

/**
 * Each load() call starts a fresh request in viewModelScope.
 */
class ReadingPlanViewModel(private val httpClient: HttpClient) : ViewModel() {
    private val mutableState = MutableLiveData<ViewState<List<ReadingPlan>>>()
    val state: LiveData<ViewState<List<ReadingPlan>>> = mutableState

    fun load() {
        // Set before the coroutine starts, so observers see Loading at once; as a direct
        // LiveData.value write, it must run on the main thread.
        mutableState.value = ViewState.Loading()
        viewModelScope.launch {
            // Only the objects of the paged response are kept; its paging data is dropped.
            val result = safeApiCall {
                Result.Success(
                    httpClient.get {
                        url("api/v1/reading_plan/?limit=0")
                        applyDefaults()
                    }.body<PagedListResponse<ReadingPlan>>().objects,
                )
            }
            // Zero plans become Empty rather than Success with an empty list.
            mutableState.value = when (result) {
                is Result.Success -> if (result.data.isEmpty()) ViewState.Empty() else ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }
}

/**
 * Holds a fixed list and offers no update, so new data needs a new adapter.
 */
class ReadingPlanAdapter(private val plans: List<ReadingPlan>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows use android.R.layout.simple_list_item_2, whose two TextViews are text1 and text2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plan = plans[position]
        val context = holder.itemView.context
        holder.itemView.requireViewById<TextView>(android.R.id.text1).text = plan.name
        // The plural form is chosen by days. A null description is dropped, e.g. 30 days with no
        // description gives just the days text; otherwise the two parts are joined with " · ".
        holder.itemView.requireViewById<TextView>(android.R.id.text2).text =
            listOfNotNull(context.resources.getQuantityString(R.plurals.reading_plan_days, plan.days, plan.days), plan.description).joinToString(" · ")
    }
}
