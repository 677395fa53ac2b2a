package br.com.velrerix.presentation.event.pages.filter

import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import java.io.Serializable

/** A filter chosen for the event list: a category (id and name), a period or a feature. */
data class EventFilter(val id: Int?, val name: String?, val type: EventFilterType) : Serializable
