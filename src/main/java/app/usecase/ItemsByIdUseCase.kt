/*
 * Passes a list of ids to the repository's flowByIds and returns its result unchanged.
 */
package app.usecase

import app.repository.ItemRepository

class ItemsByIdUseCase(private val repository: ItemRepository) {
    fun flowById(listOfId: List<Int>) = repository.flowByIds(listOfId)
}
