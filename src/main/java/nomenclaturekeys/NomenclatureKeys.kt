package nomenclaturekeys

import nomenclature.cellNomenclatureKey

/** The nomenclature key of the cells' name. */
object NomenclatureKeys {
    fun cellKey() = cellNomenclatureKey()
}
