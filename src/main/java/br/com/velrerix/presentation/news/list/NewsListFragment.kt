/*
 * Shows the news as a plain RecyclerView list driven by the view model's state. A scroll listener
 * asks for more whenever the list can no longer scroll down, and the first load starts only when
 * the view model has no state yet. Each state toggles the loading, empty and error views, and a
 * success builds a new adapter from its data. Tapping a row opens the detail screen with the
 * item's id, title, image, url and group names.
 */
package br.com.velrerix.presentation.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.data.data_sources.news.News
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import databinding.NewsListFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewstate.ViewState

/** The news list: a tap opens the news item; the next page loads at the end of the list. */
open class NewsListFragment : Fragment() {
    /**
     * Set in onCreateView and used from onViewCreated on; reading it earlier throws.
     */
    lateinit var binding: NewsListFragmentBinding
    private val viewModel: NewsListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.news_list_fragment, container, false).also { binding = NewsListFragmentBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.recyclerLayout.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on each scroll callback while the bottom is reached, so loadMore may be
                // called several times in a row.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        binding.emptyText.setText(R.string.news_list_empty)
        binding.retry.setOnClickListener { viewModel.reload() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.loading.isVisible = state is ViewState.Loading
            binding.empty.isVisible = state is ViewState.Empty
            binding.error.isVisible = state is ViewState.Error
            // Set for every state; a state that is not an error, or an error without a message,
            // falls back to the generic error text.
            binding.errorText.text = (state as? ViewState.Error)?.message ?: getString(R.string.news_list_error)
            // Each success sets a new adapter with the whole data list instead of updating the
            // current one.
            if (state is ViewState.Success) recyclerView.adapter = NewsAdapter(state.data)
        }
        // Only when the view model has no state yet; after a configuration change the existing
        // state is shown instead.
        if (viewModel.state.value == null) viewModel.loadMore()
    }

    /**
     * Inner, so it can use the fragment's layoutInflater and activity.
     */
    private inner class NewsAdapter(private val items: List<News>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_news, parent, false)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val news = items[position]
            // Views are looked up on every bind, and requireViewById throws if the item layout
            // lacks the id.
            holder.itemView.requireViewById<TextView>(R.id.news_item_title).text = news.page.title
            // Group names are joined with ", ", and null gives an empty line.
            holder.itemView.requireViewById<TextView>(R.id.news_item_groups).text = news.smallGroupsNames.orEmpty().joinToString()
            holder.itemView.setOnClickListener {
                NewsDetailActivity2.start(requireActivity(), news.id, news.page.title, news.page.image, news.page.url, news.smallGroupsNames)
            }
        }
    }
}
