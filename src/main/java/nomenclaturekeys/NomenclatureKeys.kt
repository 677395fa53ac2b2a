package nomenclaturekeys

import nomenclature.cellNomenclatureKey

/** The nomenclature key of the cells' name. */
object NomenclatureKeys {
    fun first() = cellNomenclatureKey()
}
