package br.com.velrerix.presentation.event.pages.transaction_list

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import eventmodel.EventTransaction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.EventRepository
import resource.Resource
import share.ShareHandler

/** The buyer's purchases, newest first, with what can be done with each. */
class EventTransactionListViewModel(private val repository: EventRepository) : ViewModel() {
    private val mutableTransactions = MutableLiveData<Resource<List<EventTransactionListModel>>>()
    val transactions: LiveData<Resource<List<EventTransactionListModel>>> = mutableTransactions
    private val mutableMessage = MutableLiveData<Int?>()
    val message: LiveData<Int?> = mutableMessage

    init {
        load()
    }

    fun load() {
        mutableTransactions.value = Resource.loading()
        viewModelScope.launch {
            mutableTransactions.value = when (val result = repository.getEventTransactionList(0, 0)) {
                is Result.Success -> (result.data as List<*>).map { EventTransactionListModel(it as EventTransaction) }.reversed()
                    .let { if (it.isEmpty()) Resource.empty() else Resource.success(it) }
                is Result.Error -> Resource.error(Exception(result.message))
            }
        }
    }

    fun cancel(model: EventTransactionListModel) = change(R.string.event_transaction_canceled) { repository.postCancelEventTransaction(model.entity.id) }

    fun refund(model: EventTransactionListModel) = change(R.string.event_transaction_refund_requested) { repository.postRefundEventTransaction(model.entity.id) }

    private fun change(done: Int, call: suspend () -> Result<Unit>) {
        viewModelScope.launch {
            mutableMessage.value = if (call() is Result.Success) done else R.string.event_transaction_action_error
            load()
        }
    }
}

/** "My tickets": the purchases, each with details, refund, cancel, pay again and share. */
class EventTransactionListActivity : AppCompatActivity(), TransactionListListener {
    private val viewModel: EventTransactionListViewModel by viewModel()
    private val adapter = TransactionAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_transaction_list_activity)
        setSupportActionBar(requireViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.event_transaction_list_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val list = requireViewById<RecyclerView>(R.id.transaction_list)
        val progress = requireViewById<ProgressBar>(R.id.transaction_progress)
        val empty = requireViewById<TextView>(R.id.transaction_empty)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel.transactions.observe(this) {
            progress.isVisible = it.status == Status.LOADING
            empty.isVisible = it.status == Status.EMPTY_RESPONSE || it.status == Status.ERROR
            empty.setText(if (it.status == Status.ERROR) R.string.event_transaction_list_error else R.string.event_transaction_list_empty)
            if (it.status != Status.LOADING) adapter.submit(it.data.orEmpty())
        }
        viewModel.message.observe(this) { it?.let { showLongToast(getString(it)) } }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDetails(model: EventTransactionListModel) {
        val transaction = model.entity
        AlertDialog.Builder(this)
            .setTitle(model.title)
            .setMessage(
                getString(
                    R.string.event_transaction_details, transaction.ticketsCount ?: 0, model.totalText,
                    getString(statusText(model.status)), transaction.createdAt.orEmpty().take(10), transaction.couponCode ?: "-",
                ),
            )
            .setPositiveButton(R.string.label_ok, null)
            .show()
    }

    override fun onRefund(model: EventTransactionListModel) = viewModel.refund(model)

    override fun onCancel(model: EventTransactionListModel) = viewModel.cancel(model)

    override fun onRetry(model: EventTransactionListModel) {
        val url = model.entity.paymentUrl ?: return showLongToast(getString(R.string.event_transaction_action_error))
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showLongToast(getString(R.string.no_app_to_open))
        }
    }

    override fun onShare(model: EventTransactionListModel) =
        ShareHandler(this, ShareContent(model.entity.paymentUrl.orEmpty(), getString(R.string.event_transaction_share, model.title)))
            .share(model.title)

    companion object {
        fun statusText(status: PaymentStatus) = when (status) {
            PaymentStatus.PAID -> R.string.payment_status_paid
            PaymentStatus.PENDING -> R.string.payment_status_pending
            PaymentStatus.CANCELED -> R.string.payment_status_canceled
            PaymentStatus.REFUNDED -> R.string.payment_status_refunded
            PaymentStatus.UNKNOWN -> R.string.payment_status_unknown
        }

        fun start(activity: Activity) = activity.startActivity(Intent(activity, EventTransactionListActivity::class.java))
    }
}

private class TransactionAdapter(private val listener: TransactionListListener) : RecyclerView.Adapter<TransactionAdapter.Holder>() {
    class Holder(val view: View) : RecyclerView.ViewHolder(view)

    private var items = emptyList<EventTransactionListModel>()

    fun submit(items: List<EventTransactionListModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_event_transaction, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        fun text(id: Int) = holder.view.requireViewById<TextView>(id)
        text(R.id.transaction_title).text = model.title
        text(R.id.transaction_status).setText(EventTransactionListActivity.statusText(model.status))
        text(R.id.transaction_total).text = model.totalText
        mapOf<Int, Pair<Boolean, (EventTransactionListModel) -> Unit>>(
            R.id.transaction_details to (true to listener::onDetails),
            R.id.transaction_refund to (model.canRefund to listener::onRefund),
            R.id.transaction_cancel to (model.canCancel to listener::onCancel),
            R.id.transaction_retry to (model.canCancel to listener::onRetry),
            R.id.transaction_share to (true to listener::onShare),
        ).forEach { (id, action) ->
            text(id).isVisible = action.first
            text(id).setOnClickListener { action.second(model) }
        }
    }

    override fun getItemCount() = items.size
}
