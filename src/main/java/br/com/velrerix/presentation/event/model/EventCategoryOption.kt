/*
 * Holds a category for the filter screen: its id and name, the fixed CATEGORY type, and its
 * selection in LiveData, so a chip observing it redraws whenever select or clearSelection runs.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import eventmodel.EventCategory

/** A category that the filter screen offers, with its selection. */
class EventCategoryOption(category: EventCategory, selected: Boolean) {
    val id = category.id
    val name = category.name
    val type = EventFilterType.CATEGORY
    private val mutableSelected = MutableLiveData(selected)
    val selected: LiveData<Boolean> = mutableSelected

    fun select() = mutableSelected.setValue(true)

    fun clearSelection() = mutableSelected.setValue(false)
}
