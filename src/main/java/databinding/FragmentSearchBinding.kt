/*
 * Exposes the search screen's result list, wrapped in SearchResultList, and holds a
 * SearchViewModel. The model only sits in its field: assigning it wires nothing in the code here.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.search.SearchViewModel

/** Binding of layout fragment_search. */
class FragmentSearchBinding(root: View) : ViewDataBinding(root) {
    class SearchResultList(val recyclerView: RecyclerView)

    val searchResultList = SearchResultList(root.requireViewById<RecyclerView>(R.id.recycler_view))

    var viewModel: SearchViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentSearchBinding(inflater.inflate(R.layout.fragment_search, null, false))
    }
}
