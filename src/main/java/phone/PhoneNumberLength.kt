package phone

/** How many digits a cell phone has, by country (two-letter code); 15 at most elsewhere. */
object PhoneNumberLength {
    fun forCountry(country: String): Int = when (country) {
        "BR" -> 11
        "US", "CA" -> 10
        "PT" -> 9
        else -> 15
    }
}
