/*
 * Shows one event, whose id comes from the intent. The view model is built with that id before the
 * detail and contact fragments attach. A status flow switches the progress, error, content and buy
 * views. Navigation requests become external intents, the calendar insert or the ticket purchase,
 * and each handled request is followed by resetNavigation. A successful mark is stored as this
 * activity's result, so a caller that launched it for a result can update its own list.
 */
package br.com.velrerix.presentation.event.pages.detail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindingdelegate.viewBinding
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_detail.EventContactFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.eventTimeMillis
import br.com.velrerix.presentation.event.pages.home.ui.EventDetailResult
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.model.Status
import databinding.EventDetailActivityBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewstate.ViewState

/**
 * One event: its detail and contacts (fragments sharing this activity's view model), sign-up, and
 * the actions that leave the app. A mark made here goes back to the caller as an [EventDetailResult].
 */
class EventDetailActivity : BaseColoredStatusBarActivity() {
    private val binding by viewBinding<EventDetailActivityBinding>(R.layout.event_detail_activity)
    /**
     * A missing extra gives 0, and the view model is then built with id 0.
     */
    private val eventId by lazy { intent.getIntExtra(EXTRA_EVENT_ID, 0) }
    /**
     * The id is handed to the view model's constructor through Koin parameters.
     */
    private val viewModel by viewModel<EventDetailViewModel> { parametersOf(eventId) }

    // A purchase made changes what is left of the event's tickets: the detail loads again.
    private val purchase = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.onRetryClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made with its id before the fragments ask for it without one.
        viewModel
        super.onCreate(savedInstanceState)
        setToolbar(binding.toolbar)
        title = intent.getStringExtra(EXTRA_EVENT_TITLE)
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.event_detail_fragment, EventDetailFragment())
                .add(R.id.event_contact_fragment, EventContactFragment())
                .commit()
        }
        binding.buyButton.setOnClickListener { viewModel.onTicketPurchaseClick() }
        binding.errorText.setOnClickListener { viewModel.onRetryClick() }
        // The activity is the owner, so navigation requests are handled only while the activity is
        // active.
        viewModel.navigationOptions.observe(this) { navigate(it) }
        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts on start. The two flows
            // collect in separate child launches because each collect suspends, so run in sequence
            // the second would never begin.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.eventDetailModelResponseFlow.collect {
                        // Exactly one view is visible for LOADING, ERROR or SUCCESS, and the buy
                        // button only with the content. Any other status hides all four.
                        binding.progress.isVisible = it.status == Status.LOADING
                        binding.errorText.isVisible = it.status == Status.ERROR
                        binding.content.isVisible = it.status == Status.SUCCESS
                        binding.buyButton.isVisible = it.status == Status.SUCCESS
                    }
                }
                launch {
                    viewModel.markEventState.collect {
                        if (it is ViewState.Success) {
                            // Set again on every successful mark, so the last one wins. It carries
                            // isMarked as read at that moment.
                            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, EventDetailResult(eventId.toLong(), viewModel.isMarked.value)))
                        }
                    }
                }
            }
        }
    }

    private fun navigate(navigation: EventDetailNavigation) {
        val data = navigation.data
        when (navigation.option) {
            EventDetailNavigationOptions.PHONE_CALL -> open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$data")))
            EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT ->
                open(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + data.toString().filter(Char::isDigit))))
            EventDetailNavigationOptions.SEND_EMAIL -> open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$data")))
            EventDetailNavigationOptions.OPEN_URL,
            EventDetailNavigationOptions.ACCESS_SITE,
            EventDetailNavigationOptions.ACCESS_EVENT_SITE,
            EventDetailNavigationOptions.EXTERNAL_SUBSCRIPTION,
            -> (data as? String)?.let { open(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            EventDetailNavigationOptions.OPEN_MAP ->
                (data as? String)?.let { open(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(it)))) }
            EventDetailNavigationOptions.CALENDAR -> (data as? EventDetailModel)?.let { open(calendarIntent(it)) }
            // A guest buys as a guest, or signs in on the purchase's buyer step.
            EventDetailNavigationOptions.TICKET_PURCHASE,
            EventDetailNavigationOptions.TICKET_PURCHASE_WITH_USER_NOT_LOGGED_IN,
            -> purchase.launch(EventTicketPurchaseActivity.createIntent(this))
            EventDetailNavigationOptions.TICKET_PURCHASE_NOT_AVAILABLE -> showShortToast(getString(R.string.event_purchase_not_available))
            // Returns before resetNavigation, so only a real request gets reset.
            EventDetailNavigationOptions.IDLE -> return
        }
        // LiveData hands its last value to any new observer, for instance after recreation.
        // Resetting here tells the view model this request has been acted on.
        viewModel.resetNavigation()
    }

    /**
     * The begin and end times come from eventTimeMillis, which reads the first 19 characters of
     * the ISO string in the device's default time zone.
     */
    private fun calendarIntent(event: EventDetailModel) = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, event.title)
        .putExtra(CalendarContract.Events.DESCRIPTION, event.details.description)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, event.mapLocation)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventTimeMillis(event.details.startDate))
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventTimeMillis(event.details.endDate))

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A device with no app for the intent gets a toast instead of a crash.
            showShortToast(getString(R.string.no_app_to_open))
        }
    }

    companion object {
        const val EXTRA_EVENT_ID = "com.br.velrerix.param_event_id"
        const val EXTRA_EVENT_TITLE = "com.br.velrerix.param_event_title"
        const val EXTRA_RESULT = "EXTRA_EVENT_DETAIL_RESULT"

        /**
         * Use this with a result launcher to receive EventDetailResult. start below uses
         * startActivity, so its caller gets no result.
         */
        fun createIntent(context: Context, id: Int, title: String) =
            Intent(context, EventDetailActivity::class.java).putExtra(EXTRA_EVENT_ID, id).putExtra(EXTRA_EVENT_TITLE, title)

        fun start(activity: Activity, id: Int, title: String) = activity.startActivity(createIntent(activity, id, title))
    }
}
