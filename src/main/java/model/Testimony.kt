package model

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory

/** A testimony: its category and text, whether it may be published, and its author (none when anonymous). */
data class Testimony(
    val id: Long,
    val category: TestimonyCategory,
    val description: String,
    val canBePublished: Boolean,
    val isAnonymous: Boolean,
    val userName: String,
    val userPhoto: String,
)
