/*
 * Binds a fixed list of DonationType items to rows of item_donation_type. Each row shows the name
 * and an optional description. A tap on the row opens the item's url through an ACTION_VIEW
 * intent, and the share button calls the optional share callback.
 */
package br.com.velrerix.presentation.donation.options

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.domain.model.donation.DonationType

/** Donation types; a tap opens the type's link, the share button shares it when [onShare] is given. */
class DonationTypeAdapter(
    private val items: List<DonationType>,
    private val onShare: ((DonationType) -> Unit)? = null,
) : RecyclerView.Adapter<DonationTypeAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.donation_type_name)
        val description: TextView = view.requireViewById(R.id.donation_type_description)
        val share: View = view.requireViewById(R.id.donation_type_share)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_donation_type, parent, false))

    override fun getItemCount() = items.size

    /**
     * Listeners are set again on every bind because holders are recycled and must point at the
     * item now shown.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.description.text = item.description
        // A null or empty description hides the view, so no blank line is left.
        holder.description.isVisible = !item.description.isNullOrEmpty()
        // Without a callback the share button is hidden, as in the two lists of DonationsFragment.
        holder.share.isVisible = onShare != null
        holder.share.setOnClickListener { onShare?.invoke(item) }
        holder.itemView.setOnClickListener {
            // An item without a url ignores the tap.
            item.url?.let { holder.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }
}
