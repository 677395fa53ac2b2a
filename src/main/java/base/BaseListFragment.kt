package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R

/** A screen around one list: its layout holds a RecyclerView with the id recycler_view. */
open class BaseListFragment : Fragment() {
    class RecyclerLayout(val recyclerView: RecyclerView)

    lateinit var rootView: View
    lateinit var recyclerLayout: RecyclerLayout

    fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, @LayoutRes layoutRes: Int): View {
        rootView = inflater.inflate(layoutRes, container, false)
        recyclerLayout = RecyclerLayout(rootView.requireViewById<RecyclerView>(R.id.recycler_view).apply { layoutManager = LinearLayoutManager(context) })
        return rootView
    }
}
