/*
 * Holds two ticket adapters: a ticket type list with quantity steppers, and a payment step summary
 * built on TicketSummaryAdapter. TicketTypeAdapter keeps quantities by type id in its own map,
 * which submit seeds. Each − or + updates the map and the row, then reports the new count through
 * onChange.
 */
package br.com.velrerix.presentation.event.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.domain.model.currency.Money
import eventmodel.EventTicketType
import summary.TicketSummaryAdapter

/** The event's ticket types, each with its price and a quantity that − and + change (up to what is left). */
class TicketTypeAdapter(private val onChange: (EventTicketType, Int) -> Unit) : RecyclerView.Adapter<TicketTypeAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.ticket_type_name)
        val price: TextView = view.requireViewById(R.id.ticket_type_price)
        val quantity: TextView = view.requireViewById(R.id.ticket_type_quantity)
        val minus: View = view.requireViewById(R.id.ticket_type_minus)
        val plus: View = view.requireViewById(R.id.ticket_type_plus)
    }

    private var types = emptyList<EventTicketType>()
    /**
     * Keyed by type id; submit overwrites the ids it receives and keeps all the others.
     */
    private val quantities = mutableMapOf<Int, Int>()

    fun submit(types: List<EventTicketType>, quantityOf: (EventTicketType) -> Int) {
        this.types = types
        types.forEach { quantities[it.id] = quantityOf(it) }
        // Refreshes every row, since the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_type, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        holder.name.text = type.name
        // A price of exactly 0.0 shows "Gratuito"; any other price is formatted with Money's
        // default currency.
        holder.price.text = if (type.price == 0.0) "Gratuito" else Money(type.price, Money.defaultCurrency()).format()
        // An id that was never seeded shows 0.
        holder.quantity.text = (quantities[type.id] ?: 0).toString()
        holder.minus.setOnClickListener { change(holder, type, -1) }
        holder.plus.setOnClickListener { change(holder, type, +1) }
    }

    private fun change(holder: Holder, type: EventTicketType, delta: Int) {
        // Clamped to 0..available: with 3 available and a count of 3, + stays at 3, and at 0, −
        // stays at 0.
        val quantity = ((quantities[type.id] ?: 0) + delta).coerceIn(0, type.available)
        quantities[type.id] = quantity
        // Only this row's text changes, and the list is not rebound.
        holder.quantity.text = quantity.toString()
        // Called even when clamping left the count unchanged.
        onChange(type, quantity)
    }

    override fun getItemCount() = types.size
}

/** The order's lines on the payment step. */
class EventTicketResumeAdapter : TicketSummaryAdapter()
