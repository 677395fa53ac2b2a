/*
 * Shows the ticket types of an event and a running summary of the chosen tickets, both backed by a
 * view model shared with the hosting activity. onCreateView inflates the binding, onViewCreated
 * wires the ticket-type list and starts observing the summary, and onResume asks the view model
 * for ticket types. Events from the ticket-type list go straight to the view model, which then
 * emits the summary list that this fragment renders.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.presentation.event.adapters.TicketTypeAdapter
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import databinding.EventTicketPurchaseSelectTicketsBinding
import mapper.ItemMapper
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import summary.TicketSummaryAdapter

class EventTicketPurchaseSelectTicketsFragment : Fragment() {

    // Shared with the hosting activity
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()

    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EventTicketPurchaseSelectTicketsBinding

    var summaryAdapter: TicketSummaryAdapter? = null

    private fun setupRecyclerView() {
        // The adapter reports each change through the bound notifyTicketListObserver reference; no
        // items are handed to it here.
        val adapter = TicketTypeAdapter(viewModel::notifyTicketListObserver)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
    }

    fun observeTickets() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        viewModel.ticketListSummaryLiveData.observe(viewLifecycleOwner) { ticketMapList ->
            ticketMapList?.run {
                // Created once, on the first non-null list, shown under the ticket types and reused
                // for every later emission.
                if (summaryAdapter == null) summaryAdapter = TicketSummaryAdapter(requireContext()).also { binding.summaryRecyclerView.adapter = it }

                // Each entry's value is mapped into summary items, and the currency comes from the
                // first entry's event; an empty list or any null link passes a null currency.
                summaryAdapter?.submit(ItemMapper().map(ticketMapList.map { it.value }), ticketMapList.firstOrNull()?.value?.event?.currency?.name)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EventTicketPurchaseSelectTicketsBinding.inflate(inflater)
        // Uses the view's lifecycle so bound LiveData stops updating once the view is gone.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so ticket types are requested again after returning from another
        // screen.
        viewModel.getEventTicketTypes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeTickets()
    }
}
