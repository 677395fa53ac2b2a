package app.repository

import kotlinx.coroutines.flow.Flow

interface ItemRepository {
    fun flowFor(value: Boolean): Flow<List<Any>>

    fun flowByIds(ids: List<Int>): Flow<List<Any>>
}
