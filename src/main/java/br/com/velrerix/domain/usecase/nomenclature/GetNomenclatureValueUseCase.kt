package br.com.velrerix.domain.usecase.nomenclature

import br.com.velrerix.data.data_sources.cell.CellRemoteDataSource

/** The church's own name for a thing (its "nomenclature"), by key; empty when it gives none or cannot be reached. */
class GetNomenclatureValueUseCase(private val dataSource: CellRemoteDataSource) {
    private var values: Map<String, String>? = null

    suspend fun execute(key: String): String {
        val all = values ?: runCatching { dataSource.getNomenclatures().objects.associate { it.key to it.value } }
            .getOrNull()?.also { values = it }
        return all?.get(key).orEmpty()
    }
}
