/*
 * Lists the church's downloadable files in a home tab and filters them with a search box. The
 * fragment passes each text change to DownloadsViewModel.search, which cancels the running job,
 * posts Loading and then Success, Empty or Error to LiveData. The observer switches the load,
 * empty and error containers and rebuilds the list adapter for every state. A tapped row hands the
 * file's URL to ACTION_VIEW.
 */
package downloads

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.home.pro.HomeProActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState

/** A file that the church offers for download. */
@Serializable
data class Download(val id: Int, val name: String, val url: String, val description: String? = null)

/** The church's files, those whose name holds the search. */
class DownloadsViewModel(private val httpClient: HttpClient) : ViewModel() {
    private val mutableState = MutableLiveData<ViewState<List<Download>>>()
    val state: LiveData<ViewState<List<Download>>> = mutableState
    private var job: Job? = null

    fun search(query: String) {
        // Only one search job is kept: the previous one is cancelled before the new one is
        // launched and stored in job.
        job?.cancel()
        // Loading is set synchronously on the main thread, so the spinner shows before the request
        // goes out.
        mutableState.value = ViewState.Loading()
        job = viewModelScope.launch {
            val result = safeApiCall {
                Result.Success(
                    httpClient.get {
                        url("api/v1/download/")
                        parameter("limit", 0)
                        // A blank query sends no search parameter at all, and a non-blank one is
                        // trimmed, so " hymn " is sent as "hymn".
                        if (query.isNotBlank()) parameter("search", query.trim())
                        applyDefaults()
                    }.body<PagedListResponse<Download>>().objects,
                )
            }
            // An empty list becomes Empty rather than Success, so the empty container shows
            // instead of a blank list; an error carries its message to the error view.
            mutableState.value = when (result) {
                is Result.Success -> if (result.data.isEmpty()) ViewState.Empty() else ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }
}

/** The DOWNLOADS tab: the files listed and searched; a tap opens the file. */
open class DownloadsFragment : Fragment(), HomeProActivity.HomeNavigationFragment {
    /**
     * Obtained through Koin with the fragment as owner, so the last state is kept while the view
     * is rebuilt.
     */
    private val viewModel: DownloadsViewModel by viewModel()
    /**
     * Assigned in onCreateView; toolbar, refresh and setTopInset all read it, so they must not be
     * called before the view exists.
     */
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.downloads_fragment, container, false).also { rootView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val search = view.requireViewById<EditText>(R.id.downloads_search)
        val list = view.requireViewById<RecyclerView>(R.id.downloads_list).apply { layoutManager = LinearLayoutManager(context) }
        view.requireViewById<TextView>(R.id.empty_text).setText(R.string.downloads_empty)
        // Retry repeats the search with whatever text is in the box at that moment.
        view.requireViewById<View>(R.id.error_retry).setOnClickListener { viewModel.search(search.text.toString()) }
        // Each keystroke starts a new search, which cancels the one before it in the view model.
        search.doAfterTextChanged { viewModel.search(it.toString()) }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            view.requireViewById<View>(R.id.view_container_load).isVisible = state is ViewState.Loading
            view.requireViewById<View>(R.id.view_container_empty).isVisible = state is ViewState.Empty
            view.requireViewById<View>(R.id.view_container_error).isVisible = state is ViewState.Error
            // Uses the state's own message, falling back to the string resource when the state is
            // not Error or its message is null.
            view.requireViewById<TextView>(R.id.error_text).text = (state as? ViewState.Error)?.message ?: getString(R.string.downloads_error)
            // A new adapter is set for every state, so any state other than Success shows an empty
            // list.
            list.adapter = DownloadAdapter((state as? ViewState.Success)?.data.orEmpty())
        }
        // The first load runs only when there is no state yet; after the view is rebuilt, the kept
        // state is shown without a new request.
        if (viewModel.state.value == null) viewModel.search("")
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(toolbar)
        requireActivity().title = titleText
    }

    override val titleText: String
        get() = getString(R.string.downloads_title)

    override val toolbar: Toolbar
        get() = rootView.requireViewById(R.id.toolbar)

    /**
     * Refresh reuses the current search text, as the retry button does.
     */
    override fun refresh() = viewModel.search(rootView.requireViewById<EditText>(R.id.downloads_search).text.toString())

    override fun setTopInset(inset: Int) {
        // The inset becomes bottom padding of the list, and the other sides are reset to zero.
        rootView.requireViewById<View>(R.id.downloads_list).setPadding(0, 0, 0, inset)
    }

    override fun handleBackPressed() = false

    /**
     * Inner so it can use the fragment's layoutInflater and startActivity; it holds a fixed list
     * that is replaced whole, never updated.
     */
    private inner class DownloadAdapter(private val items: List<Download>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.requireViewById<TextView>(android.R.id.text1).text = item.name
            // A null description leaves the second line empty.
            holder.itemView.requireViewById<TextView>(android.R.id.text2).text = item.description
            holder.itemView.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url))) }
        }
    }

    companion object {
        fun newInstance() = DownloadsFragment()
    }
}
