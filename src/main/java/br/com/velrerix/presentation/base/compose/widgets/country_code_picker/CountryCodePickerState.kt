package br.com.velrerix.presentation.base.compose.widgets.country_code_picker

/** The countries offered first in the country picker. */
object CountryCodePickerState {
    fun default(): String = "BR,PT,US"
}

/** A country picked: its two-letter code, phone code and name. */
data class CountryCodeValue(val countryNameCode: String, val countryCode: String, val countryName: String)
