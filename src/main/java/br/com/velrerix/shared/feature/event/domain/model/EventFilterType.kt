/*
 * Names the kinds of filter an event list can be narrowed by, from dates to flags.
 */
package br.com.velrerix.shared.feature.event.domain.model

enum class EventFilterType {
    CATEGORY,
    FROM_MONTH,
    DATE,
    INCLUDE_LIVE,
    NEXT_MONTH,
    THIS_MONTH,
    THIS_WEEK,
    NEXT,
    HIGHLIGHTED,
    FREE_TO_PARTICIPATE,
    WITH_SUBSCRIPTION,
    TODAY,
    AGENDA_ENABLED,
}
