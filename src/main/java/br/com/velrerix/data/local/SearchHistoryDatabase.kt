/*
 * Stores recent queries per SearchType in SQLite and exposes each type's list as one shared
 * LiveData, which is created on the first request from the rows stored then. save and clear change
 * the table and then post the new list to that LiveData, so observers see the change without
 * asking again.
 */
package br.com.velrerix.data.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.search.SearchType
import entity.SearchRequest

/**
 * The search history on the device: per kind of search, newest first, each query once (saving a
 * query again replaces its row, which then comes first).
 */
class SearchHistoryDatabase(context: Context) : SQLiteOpenHelper(context, "search_history.db", null, 1) {
    /**
     * Guarded by its own lock; types that were never requested have no entry here, so clear posts
     * only to these.
     */
    private val histories = mutableMapOf<SearchType, MutableLiveData<List<SearchRequest>>>()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE search_history (query TEXT NOT NULL, search_type TEXT NOT NULL, PRIMARY KEY (query, search_type))",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun save(request: SearchRequest) {
        val values = ContentValues().apply {
            put("query", request.query)
            put("search_type", request.searchType.name)
        }
        // The primary key is (query, search_type), so saving a query again replaces its row; the
        // new row gets a higher rowid and therefore sorts first.
        writableDatabase.insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        history(request.searchType).postValue(read(request.searchType))
    }

    fun history(type: SearchType): MutableLiveData<List<SearchRequest>> =
        synchronized(histories) { histories.getOrPut(type) { MutableLiveData(read(type)) } }

    fun clear() {
        writableDatabase.delete("search_history", null, null)
        synchronized(histories) { histories.values.forEach { it.postValue(emptyList()) } }
    }

    /**
     * The cursor starts before the first row, so each moveToNext reaches the next one; after
     * saving "a", "b", "a" for one type, the list is [a, b].
     */
    private fun read(type: SearchType): List<SearchRequest> =
        readableDatabase.query(
            "search_history", arrayOf("query"), "search_type = ?", arrayOf(type.name), null, null, "rowid DESC",
        ).use { cursor -> List(cursor.count) { cursor.moveToNext(); SearchRequest(cursor.getString(0), type) } }
}
