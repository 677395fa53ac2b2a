/*
 * Keeps the preach filter list as one JSON string in private shared preferences, and the two use
 * cases only read or replace the whole list through that store.
 */
package preachfilterusecase

import android.content.Context
import br.com.velrerix.domain.model.search.PreachFilter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The preach search filters, kept on the device. */
class PreachFilterStore(context: Context) {
    private val preferences = context.getSharedPreferences("preach_filters", Context.MODE_PRIVATE)
    private val serializer = ListSerializer(PreachFilter.serializer())

    /**
     * No saved string gives an empty list, and a malformed string makes decoding throw.
     */
    fun read(): List<PreachFilter> = preferences.getString(KEY, null)?.let { Json.decodeFromString(serializer, it) }.orEmpty()

    /**
     * apply writes in the background and replaces the previous list.
     */
    fun write(filters: List<PreachFilter>) = preferences.edit().putString(KEY, Json.encodeToString(serializer, filters)).apply()

    private companion object {
        const val KEY = "filters"
    }
}

class GetPreachFilterListUseCase(private val store: PreachFilterStore) {
    fun execute(): List<PreachFilter> = store.read()
}

class SavePreachFilterListUseCase(private val store: PreachFilterStore) {
    fun execute(filters: List<PreachFilter>) = store.write(filters)
}
