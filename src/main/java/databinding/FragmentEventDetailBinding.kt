/*
 * Shows an event detail in hand-looked-up views. Assigning event fills the title, date, place and
 * description at once and sets which action buttons are visible. The cover banner, small groups
 * view and secondary action are exposed for the caller and are left untouched here.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.uids.widgets.banner.CoverBannerView
import br.com.velrerix.uids.widgets.smallgroups.SmallGroupsView

/** Binding of layout fragment_event_detail: the event's cover, texts and actions. */
class FragmentEventDetailBinding(root: View) : ViewDataBinding(root) {
    val eventDetailCoverBannerView: CoverBannerView = root.requireViewById(R.id.event_detail_cover_banner_view)
    val eventDetailSmallGroupsComponent: SmallGroupsView = root.requireViewById(R.id.event_detail_small_groups_component)
    val primaryAction: View = root.requireViewById(R.id.primary_action)
    val secondaryAction: View = root.requireViewById(R.id.secondary_action)
    val tertiaryAction: View = root.requireViewById(R.id.tertiary_action)
    private val title: TextView = root.requireViewById(R.id.event_detail_title)
    private val date: TextView = root.requireViewById(R.id.event_detail_date)
    private val place: TextView = root.requireViewById(R.id.event_detail_place)
    private val description: TextView = root.requireViewById(R.id.event_detail_description)

    var event: EventDetailModel? = null
        set(value) {
            field = value
            // Applies the new event straight away rather than waiting for a later binding pass.
            executePendingBindings()
        }

    override fun executePendingBindings() {
        // A null event returns early, leaving the previously shown texts and visibilities as they
        // were.
        val event = event ?: return
        title.text = event.title
        date.text = event.date
        place.text = event.mapLocation
        // The place line and primaryAction both depend on mapLocation. For example, a mapLocation
        // of "  " is blank, so both are hidden, while "Main hall" shows both.
        place.isVisible = !event.mapLocation.isNullOrBlank()
        description.text = event.details.description
        primaryAction.isVisible = !event.mapLocation.isNullOrBlank()
        // tertiaryAction is shown only when the event has a non-blank siteUrl.
        tertiaryAction.isVisible = !event.siteUrl.isNullOrBlank()
    }

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentEventDetailBinding(inflater.inflate(R.layout.fragment_event_detail, null, false))
    }
}
