/*
 * Looks up the event detail activity's toolbar, content, progress, error text and buy button once.
 * Any id missing from the layout makes construction throw.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R

/** Binding of layout event_detail_activity. */
class EventDetailActivityBinding(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val content: View = root.requireViewById(R.id.event_detail_content)
    val progress: View = root.requireViewById(R.id.event_detail_progress)
    val errorText: TextView = root.requireViewById(R.id.event_detail_error)
    val buyButton: View = root.requireViewById(R.id.event_detail_buy_button)
}
