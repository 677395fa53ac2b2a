/*
 * Loads one kid's detail into a ViewState stream, and slices ISO date-time strings for display.
 * The state starts Idle until loadKidDetail is called. That call collects the use case's flow in
 * viewModelScope.
 */
package br.com.velrerix.presentation.kids.screens.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.GetKidDetailUseCase
import datetime.converDateRegionalIso8601
import datetime.formatLocalDateDayOfWeek
import dialer.PhoneDialer
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.kids.Kid
import viewstate.ViewState

class KidsDetailViewModel(private val getKidDetailUseCase: GetKidDetailUseCase) : ViewModel() {
    private val _uiState = MutableStateFlow<ViewState<Kid>>(ViewState.Idle())
    val uiStateFlow = _uiState.asStateFlow()

    // Builds "DDD, dd/MM/yyyy" from an ISO date-time string; null if it cannot be parsed
    fun formatDateHeader(rawDate: String?): String? {
        // Takes the first ten characters as the yyyy-MM-dd date, then cuts the weekday name to
        // three uppercase letters. Any exception (null or too-short input, unparsable date) makes
        // the result null.
        return try {
            val date = rawDate?.substring(0, 10)
            val reference = LocalDate.parse(date)
                .formatLocalDateDayOfWeek()
                ?.substring(0, 3)
                ?.uppercase()
            "$reference, ${converDateRegionalIso8601("dd/MM/yyyy", date)}"
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Characters 11 to 15 are the HH:mm part of an ISO date-time; null gives null, and a string
     * shorter than 16 characters throws here.
     */
    fun formatTime(rawDate: String?): String? = rawDate?.substring(11, 16)

    fun loadKidDetail(id: Long?) {
        // Emits Loading before the first value, Success for each value, or Error with the
        // exception's message (empty if it has none).
        viewModelScope.launch {
            getKidDetailUseCase(id)
                .onStart { _uiState.emit(ViewState.Loading()) }
                .catch { exception -> _uiState.emit(ViewState.Error(exception.message ?: "")) }
                .collect { kidDetail -> _uiState.emit(ViewState.Success(kidDetail)) }
        }
    }

    fun dialPhone(phone: String, context: Context) {
        // Makes a new PhoneDialer from the given context on each call.
        PhoneDialer(context).dial(phone)
    }
}
