/*
 * Backs the event detail screen: it loads one event by id, exposes that load as a StateFlow of
 * Resource, and turns user actions into navigation events that pair an option with an optional
 * payload. Loading starts when eventDetailModelResponseFlow gets collected and is rerun by
 * onRetryClick. Several click handlers read the loaded EventDetailModel from that state and post
 * null payloads or nothing before it succeeds. Navigation and share results travel as LiveData fed
 * by postValue, while the mark toggle lives in two MutableStateFlows updated from viewModelScope
 * coroutines.
 */
package br.com.velrerix.presentation.event.pages.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.presentation.event.model.EventBaseModel
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventDetailCallbacks
import br.com.velrerix.presentation.event.model.EventNavigationModel
import br.com.velrerix.presentation.event.model.EventSiteModel
import br.com.velrerix.shared.feature.event.domain.usecase.MarkEventUseCase
import eventmodel.EventDetails
import eventusecase.PassEventToPurchaseUseCase
import eventusecase.ViewEventUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import listener.RetryClickListener
import resource.Resource
import share.ShareUseCase
import sharemodel.ShareRequest
import viewstate.ViewState

class EventDetailViewModel(
    val eventId: Int,
    private val viewEventUseCase: ViewEventUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val shareUseCase: ShareUseCase,
    private val passEventToPurchaseUseCase: PassEventToPurchaseUseCase,
    private val markEventUseCase: MarkEventUseCase
) : ViewModel(), EventDetailCallbacks, RetryClickListener {

    /**
     * Only fetchData writes this state, and the public flow below just mirrors it. With
     * WhileSubscribed(5000), onStart calls fetchData again for the first subscriber, or for a new
     * one arriving more than 5 seconds after the last one left.
     */
    private val modelResponseState = MutableStateFlow<Resource<Any>>(Resource.idle())

    // The event is loaded as soon as the flow gets collected
    val eventDetailModelResponseFlow: StateFlow<Resource<Any>> =
        modelResponseState.onStart { fetchData() }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                Resource.loading()
            )

    /**
     * The payload type depends on the option (URL, phone, email, map location or model), so
     * observers must cast data according to option.
     */
    private val mutableNavigationOptions = MutableLiveData<EventDetailNavigation>()
    val navigationOptions: LiveData<EventDetailNavigation> = mutableNavigationOptions

    private val mutableShareResult = MutableLiveData<Resource<ShareContent>>()
    val shareResult: LiveData<Resource<ShareContent>> = mutableShareResult

    private val shareSection = ShareSection.EVENT

    val isMarked = MutableStateFlow(false)
    val markEventState: MutableStateFlow<ViewState<*>> = MutableStateFlow(ViewState.Idle<Unit>())

    /**
     * Yields null unless the latest navigation payload is an EventSiteModel. onAccessSiteClick
     * reads its value.
     */
    val eventModelLiveData = mutableNavigationOptions.map { item ->
        item.data as? EventSiteModel
    }

    val eventBaseModelLiveData = mutableNavigationOptions.map { item ->
        item.data as? EventNavigationModel
    }

    fun postNavigation(option: EventDetailNavigationOptions, data: Any? = null) {
        mutableNavigationOptions.postValue(EventDetailNavigation(option, data))
    }

    fun onAccessEventSiteClick() = postNavigation(
        EventDetailNavigationOptions.ACCESS_EVENT_SITE,
        (eventDetailModelResponseFlow.value.data as EventDetailModel?)?.event?.siteUrl
    )
    fun onAccessSiteClick() =
        postNavigation(
            EventDetailNavigationOptions.ACCESS_SITE,
            eventModelLiveData.value?.siteUrl
        )

    /**
     * LiveData redelivers its last value to a reattaching observer, so posting IDLE after handling
     * stops the same navigation from running twice.
     */
    fun resetNavigation() = postNavigation(EventDetailNavigationOptions.IDLE)

    fun onTicketPurchaseClick() {
        // Does nothing while the event is idle, loading or failed, since data is then not an
        // EventDetailModel.
        val eventContact =
            modelResponseState.value.data as? EventDetailModel ?: return

        // An external subscription takes priority over the inscription status: when
        // hasExternalSubscription is true, OPEN is never checked.
        if (eventContact.hasExternalSubscription) {
            postNavigation(
                EventDetailNavigationOptions.EXTERNAL_SUBSCRIPTION,
                eventContact.externalSubscriptionUrl
            )
        } else if (eventContact.inscriptionStatus == EventBaseModel.EventBaseInscriptionStatus.OPEN) {
            // The event is handed to the purchase flow before the navigation is posted. The
            // logged-in check only chooses which purchase destination is posted.
            passEventToPurchase(eventContact.event)
            postNavigation(
                if (getUserUseCase() != null) EventDetailNavigationOptions.TICKET_PURCHASE else
                    EventDetailNavigationOptions.TICKET_PURCHASE_WITH_USER_NOT_LOGGED_IN
            )
        } else {
            postNavigation(EventDetailNavigationOptions.TICKET_PURCHASE_NOT_AVAILABLE)
        }
    }

    fun onMarkClick() {
        // Each Success emitted flips isMarked once, so two successes in one collection leave it
        // where it started. isMarked changes before markEventState, so an observer reacting to
        // Success reads the new mark.
        viewModelScope.launch {
            markEventUseCase(eventId.toLong()).collect { viewState ->
                if (viewState is ViewState.Success) isMarked.emit(!isMarked.value)
                markEventState.emit(viewState)
            }
        }
    }

    fun onOpenMapClick() = postNavigation(
        EventDetailNavigationOptions.OPEN_MAP, (eventDetailModelResponseFlow.value
            .data as? EventDetailModel)?.mapLocation
    )

    fun onCalendarClick() = postNavigation(
        EventDetailNavigationOptions.CALENDAR,
        eventDetailModelResponseFlow.value.data as? EventDetailModel
    )

    fun passEventToPurchase(event: EventDetails) {
        passEventToPurchaseUseCase(event)
    }

    fun share() {
        // Loading is posted before the coroutine starts so the UI reacts at once. The final result
        // is posted from the IO thread.
        mutableShareResult.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val shareSiteId = shareSection.value
            // Null when the event has not loaded successfully, and the request then carries no
            // text.
            val content = (eventDetailModelResponseFlow.value.data as? EventDetailModel)?.shareText
            val shareResult =
                shareUseCase(ShareRequest(eventId, null, shareSiteId, null, content))

            // Every Result.Error becomes the same generic error resource, and none of the Result's
            // details are forwarded.
            when (shareResult) {
                is Result.Success -> {
                    mutableShareResult.postValue(Resource.success(shareResult.data))
                }

                is Result.Error -> {
                    mutableShareResult.postValue(Resource.error(Throwable("")))
                }
            }
        }
    }

    /**
     * These overrides turn contact actions into navigation events whose payload is the raw phone,
     * URL or email string.
     */
    override fun onPhoneCall(phone: String) = postNavigation(EventDetailNavigationOptions.PHONE_CALL, phone)

    override fun onOpenUrl(url: String) = postNavigation(EventDetailNavigationOptions.OPEN_URL, url)

    override fun onWhatsappChat(phone: String) =
        postNavigation(EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT, phone)

    override fun onSendEmail(email: String) =
        postNavigation(EventDetailNavigationOptions.SEND_EMAIL, email)

    override fun onRetryClick() {
        fetchData()
    }

    fun fetchData() {
        // Set synchronously, so a retry shows loading before the IO work begins.
        modelResponseState.value = Resource.loading()

        viewModelScope.launch(Dispatchers.IO) {
            when (val result = viewEventUseCase(eventId)) {
                is Result.Success -> {
                    // Seeds isMarked with the event's marked state, which onMarkClick later flips.
                    isMarked.emit(result.data.isMarked)
                    // isMarked is seeded above before this success is published, so UI built from
                    // the model sees the seeded mark. The model also receives this ViewModel,
                    // whose overrides route contact actions to postNavigation.
                    modelResponseState.value =
                        Resource.success(EventDetailModel(result.data, this@EventDetailViewModel))
                }

                is Result.Error -> modelResponseState.value =
                    Resource.error(Throwable(""))
            }
        }
    }
}
