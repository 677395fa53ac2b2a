package kidsnew

/** What the user does on the consent term. */
sealed class KidTermEvent {
    data object AcceptTerm : KidTermEvent()
}

/** What the user does on the restrictions page. */
sealed class KidsNewEvent {
    data class FoodToggled(val value: Boolean) : KidsNewEvent()
    data class AllergyToggled(val value: Boolean) : KidsNewEvent()
    data class SpecialNeedsToggled(val value: Boolean) : KidsNewEvent()
    data class PhotoToggled(val value: Boolean) : KidsNewEvent()
    data class FoodChanged(val value: String) : KidsNewEvent()
    data class AllergiesChanged(val value: String) : KidsNewEvent()
    data class SpecialNeedsChanged(val value: String) : KidsNewEvent()
    data class ObservationsChanged(val value: String) : KidsNewEvent()
}
