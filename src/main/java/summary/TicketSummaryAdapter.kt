/*
 * Shows an order summary in a RecyclerView, one plain TextView per line. submit formats each
 * item's title and amount in the chosen currency, then passes the strings to submitLines.
 * submitLines replaces the whole list and redraws it. Binding only sets the line at its position.
 */
package summary

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import mapper.SummaryItem

/** Lines of text, one a row: the order's summary. */
open class TicketSummaryAdapter(private val context: Context? = null) : RecyclerView.Adapter<TicketSummaryAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var lines = emptyList<String>()

    fun submit(items: List<SummaryItem>, currencyName: String?) {
        /**
         * A null currency name falls back to Money's default currency.
         */
        val currency = currencyName?.let(Currency::valueOf) ?: Money.defaultCurrency()
        /**
         * Title and formatted amount are joined by two spaces, e.g. "Ticket" and an amount give
         * "Ticket  " followed by the money text.
         */
        submitLines(items.map { "${it.title}  ${Money(it.amount, currency).format()}" })
    }

    fun submitLines(lines: List<String>) {
        this.lines = lines
        // This is a whole-list refresh, so every visible row rebinds on each submit.
        notifyDataSetChanged()
    }

    /**
     * setPadding takes pixels, so rows get 8 px above and below; the constructor's context, if
     * given, is used instead of the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(context ?: parent.context).apply { setPadding(0, 8, 0, 8) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = lines[position]
    }

    override fun getItemCount() = lines.size
}
