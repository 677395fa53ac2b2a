/*
 * Shows search history entries as single TextView rows holding their query text. updateItems swaps
 * the whole list and redraws every row, and a tap hands the bound SearchRequest to the callback.
 */
package br.com.velrerix.presentation.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import entity.SearchRequest

/** The search list's rows: one query each; a tap hands the entry to the callback. */
class SearchAdapter(private val callback: SearchResultCallback) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    private var items: List<SearchRequest> = emptyList()

    /**
     * The root of item_search must itself be a TextView, since onCreateViewHolder casts it.
     */
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun updateItems(list: List<SearchRequest>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.query
        // Set again on every bind, so a recycled row reports the entry now bound to it.
        holder.text.setOnClickListener { callback.onSearchResult(item) }
    }
}
