package othernomenclaturekeys

/** The nomenclature key of the small groups' name. */
object OtherNomenclatureKeys {
    fun smallGroupKey() = "small_group"
}
