package br.com.velrerix.shared.feature.testimony.domain.model

/** The categories of a testimony; the API names each by its lower-case name. */
enum class TestimonyCategory(val string: String) {
    HEALING("Cura"),
    FAMILY("Família"),
    PROVISION("Provisão"),
    OTHER("Outros"),
    ;

    companion object {
        /** The category shown as [string], or null for none. */
        fun fromString(string: String): TestimonyCategory? = entries.firstOrNull { it.string == string }
    }
}
