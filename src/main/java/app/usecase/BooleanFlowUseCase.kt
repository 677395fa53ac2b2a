/*
 * Passes a boolean to the repository's flowFor and returns its result unchanged.
 */
package app.usecase

import app.repository.ItemRepository

class BooleanFlowUseCase(private val repository: ItemRepository) {
    fun flowFor(value: Boolean) = repository.flowFor(value)
}
