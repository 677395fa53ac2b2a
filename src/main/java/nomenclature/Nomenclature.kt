package nomenclature

/** The key of the church's name for a cell. */
fun cellNomenclatureKey() = "cell"
