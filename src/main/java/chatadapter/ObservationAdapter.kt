/*
 * Backs a RecyclerView of observations with an internal list that setItems replaces whole and add
 * extends at the end. Each row shows the message and its createdAt text. The author of every row
 * is the single userName stored by the last setItems call.
 */
package chatadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.domain.model.member_profile.Observation

/** The profile chat's observations, each with the name of the user it is about. */
class ObservationAdapter : RecyclerView.Adapter<ObservationAdapter.Holder>() {
    private val items = mutableListOf<Observation>()
    private var userName: String? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.requireViewById(R.id.tv_observation_author)
        val message: TextView = view.requireViewById(R.id.tv_observation_message)
        val date: TextView = view.requireViewById(R.id.tv_observation_date)
    }

    /**
     * Copies the given list into the adapter's own, so later changes to the caller's list do not
     * show. notifyDataSetChanged redraws every row, since no positions are compared.
     */
    fun setItems(items: List<Observation>, userName: String?) {
        this.items.clear()
        this.items.addAll(items)
        this.userName = userName
        notifyDataSetChanged()
    }

    /**
     * Only the new last position is notified, and userName is left unchanged, so the new row gets
     * the same author.
     */
    fun add(observation: Observation) {
        items.add(observation)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_chat_observation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A null userName shows an empty author.
        holder.author.text = userName.orEmpty()
        holder.message.text = item.message
        holder.date.text = item.createdAt
    }
}
