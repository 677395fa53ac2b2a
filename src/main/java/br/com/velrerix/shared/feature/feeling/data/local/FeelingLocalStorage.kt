/*
 * Reads and clears the feelings catalogue, which is stored as a JSON array string in the shared
 * preferences.
 */
package br.com.velrerix.shared.feature.feeling.data.local

import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import preferences.PreferencesHolder

/** The feelings catalogue kept on the device, under the key FeelingsCacheCollector writes. */
class FeelingLocalStorage {
    /**
     * Decodes the whole stored list to tell whether it is empty. It is also true when nothing is
     * stored.
     */
    fun isEmpty(): Boolean = getFeelings().isEmpty()

    /**
     * A missing key gives an empty list. A stored string that is not a valid list makes the
     * decoder throw.
     */
    fun getFeelings(): List<Feeling> = PreferencesHolder.get().getString(KEY)
        ?.let { Json.decodeFromString(ListSerializer(Feeling.serializer()), it) }.orEmpty()

    fun clear() = PreferencesHolder.get().putString(KEY, null)

    private companion object {
        const val KEY = "PREFERENCES_FEELINGS"
    }
}
