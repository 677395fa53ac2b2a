/*
 * Embeds the Android CountryCodePicker view in Compose as the country selector of the phone field.
 * The view is built once with the default country preference and a listener that forwards each
 * selection to the view model as a CountryCodeValue. On recomposition, the country in
 * viewState.countryCode is pushed back into the view, so the view state decides which country is
 * shown.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import br.com.velrerix.presentation.base.compose.widgets.country_code_picker.CountryCodePickerState
import br.com.velrerix.presentation.base.compose.widgets.country_code_picker.CountryCodeValue
import com.hbb20.CountryCodePicker
import guardianform.GuardianFormViewState

internal class CountryPickerField(
    private val viewModel: KidsGuardiansFormViewModel,
    private val viewState: GuardianFormViewState,
) {
    @Composable
    fun Content() = AndroidView(
        factory = {
            createCountryPicker(viewModel, it)
        },
        update = { view: CountryCodePicker ->
            updateCountryPicker(viewState, view)
        },
    )

    companion object {
        private fun createCountryPicker(
            viewModel: KidsGuardiansFormViewModel,
            context: Context,
        ): CountryCodePicker {
            return CountryCodePicker(context).apply {
                showNameCode(false)
                showArrow(false)
                setCountryPreference(CountryCodePickerState.default())
                setOnCountryChangeListener {
                    onCountrySelected(viewModel, this@apply)
                }
            }
        }

        private fun onCountrySelected(viewModel: KidsGuardiansFormViewModel, picker: CountryCodePicker) {
            // All three values are read from the picker when the listener fires and are passed
            // together, so the view model gets the name code, dialing code and name of one
            // selection.
            val selectedCountryNameCode: String = picker.selectedCountryNameCode
            val selectedCountryCode: String = picker.selectedCountryCode
            val selectedCountryName: String = picker.selectedCountryName

            viewModel.onCountryChanged(
                countryCodeValue = CountryCodeValue(
                    countryNameCode = selectedCountryNameCode,
                    countryCode = selectedCountryCode,
                    countryName = selectedCountryName,
                ),
            )
        }

        private fun updateCountryPicker(viewState: GuardianFormViewState, view: CountryCodePicker) {
            // This matches by name code and runs on recomposition, so a country chosen in the
            // picker stays shown only if the view model stores it into viewState.countryCode.
            view.setCountryForNameCode(viewState.countryCode.code)
        }
    }
}
