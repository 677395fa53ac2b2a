package br.com.velrerix.presentation.event.pages.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import resource.Resource

/** The state of the event home's page as a whole, which its layout shows. */
class EventHomePageViewModel : ViewModel() {
    val resources = MutableLiveData<Resource<Any>>()
}
