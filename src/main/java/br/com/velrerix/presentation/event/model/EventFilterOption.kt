package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType

/** A period or feature filter that the filter screen offers, with its selection. */
class EventFilterOption(val type: EventFilterType) {
    private var optionName: String? = null
    private val mutableSelected = MutableLiveData(false)

    val name: String?
        get() = optionName
    val selected: LiveData<Boolean> = mutableSelected

    fun setName(name: String?) {
        optionName = name
    }

    fun select() = mutableSelected.setValue(true)

    fun clearSelection() = mutableSelected.setValue(false)
}
