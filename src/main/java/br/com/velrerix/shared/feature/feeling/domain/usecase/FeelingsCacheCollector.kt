/*
 * Wraps a view-state collector so it can be handed to a flow of plain feeling lists; emit sends
 * every list through the caching step and never forwards one directly.
 */
package br.com.velrerix.shared.feature.feeling.domain.usecase

import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import viewstate.ViewState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import preferences.PreferencesHolder

internal class FeelingsCacheCollector(
    private val collector: FlowCollector<ViewState<List<Feeling>>>,
) : FlowCollector<List<Feeling>> {
    override suspend fun emit(value: List<Feeling>) {
        saveFeelings(value)
    }

    // Caches the feelings as JSON in the preferences before passing them on as a success state.
    private suspend fun saveFeelings(list: List<Feeling>) {
        val serialized = Json.encodeToString(
            serializer = ListSerializer(Feeling.serializer()),
            value = list,
        )
        // Storing comes first, so if encoding or writing throws, no success state is emitted for
        // that list.
        PreferencesHolder.get().putString("PREFERENCES_FEELINGS", serialized)
        collector.emit(ViewState.Success(list))
    }
}
