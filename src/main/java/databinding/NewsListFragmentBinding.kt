/*
 * Looks up the news list and its loading, empty and error containers inside the root it is given.
 * It can therefore be built on an enclosing layout, as HomeProNewsBinding does. Each id must exist
 * under that root.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/** Binding of layout news_list_fragment (found inside [root]): the list and its state containers. */
class NewsListFragmentBinding(root: View) : ViewDataBinding(root) {
    class RecyclerLayout(val recyclerView: RecyclerView)

    val recyclerLayout = RecyclerLayout(root.requireViewById(R.id.recycler_view))
    val loading: View = root.requireViewById(R.id.view_container_load)
    val empty: View = root.requireViewById(R.id.view_container_empty)
    val emptyText: TextView = root.requireViewById(R.id.empty_text)
    val error: View = root.requireViewById(R.id.view_container_error)
    val errorText: TextView = root.requireViewById(R.id.error_text)
    val retry: View = root.requireViewById(R.id.error_retry)
}
