/*
 * Holds a cell's meeting report list and one report form, loading the list when the view model is
 * created and again after each successful send. The list moves from Loading to Success or Error
 * according to the list use case's Result. The form is a single state: onFormChanged edits it, and
 * send validates it, then either writes a refusal message or marks it as sending and calls the
 * send use case. A successful send resets the form to its defaults with a sent message. An error
 * keeps the entries, clears sending and shows the error text.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.StringResources
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.cell.CellMeetingReportResponse
import br.com.velrerix.presentation.base.extensions.getString
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.SendCellMeetingReportUseCase
import usecase.ViewCellMeetingReportListUseCase
import viewstate.ViewState

/** The form of a meeting report (date as dd/MM/yyyy) and what it answered (a refusal, or sent). */
data class ReportCellMeetingForm(
    val date: String = LocalDate.now().format(DATE),
    val attendance: String = "",
    val notes: String = "",
    val message: String? = null,
    val sending: Boolean = false,
)

/**
 * STRICT with "uuuu" rejects impossible dates instead of adjusting them, so "31/02/2024" fails to
 * parse rather than becoming 29/02. Under STRICT, "yyyy" is year-of-era and would fail without an
 * era field. "dd" and "MM" expect two digits each.
 */
private val DATE = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT)

/** A cell's meeting reports, and the form that sends one; a report needs a valid date and the attendance. */
class ReportCellMeetingViewModel(
    private val cellId: Long,
    private val viewCellMeetingReportListUseCase: ViewCellMeetingReportListUseCase,
    private val sendCellMeetingReportUseCase: SendCellMeetingReportUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * The screen observes this; it starts Idle until the coroutine launched by init sets Loading.
     */
    val reports = MutableStateFlow<ViewState<List<CellMeetingReportResponse>>>(ViewState.Idle())
    val form = MutableStateFlow(ReportCellMeetingForm())

    /**
     * Loading here means a freshly created view model fetches the list without being asked.
     */
    init {
        loadReports()
    }

    fun loadReports() {
        viewModelScope.launch {
            // Loading is set on every call, so a reload replaces the shown list with the loading
            // state until the new Result arrives.
            reports.value = ViewState.Loading()
            reports.value = when (val result = viewCellMeetingReportListUseCase.execute(cellId)) {
                is Result.Success -> ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }

    /**
     * Every edit clears message, so a refusal or sent notice disappears as soon as the user
     * changes any field.
     */
    fun onFormChanged(change: (ReportCellMeetingForm) -> ReportCellMeetingForm) = form.update { change(it).copy(message = null) }

    fun send() {
        // One snapshot is used for validation and for the request, so later edits do not change
        // what is sent.
        val current = form.value
        // runCatching turns the parse exception into null; for example "5/3/2024" and "31/02/2024"
        // both give null.
        val date = runCatching { LocalDate.parse(current.date, DATE) }.getOrNull()
        // Surrounding spaces are trimmed, so " 12 " gives 12. Blank text, non-numeric text and
        // numbers outside the Int range give null.
        val attendance = current.attendance.trim().toIntOrNull()
        // The date is checked first, so when both fields are wrong only the date message is shown.
        val refusal = when {
            date == null -> getString(StringResources.cell_report_invalid_date)
            attendance == null -> getString(StringResources.cell_report_missing_attendance)
            else -> null
        }
        // The extra null checks let the compiler treat date and attendance as non-null below;
        // refusal alone would not allow that.
        if (refusal != null || date == null || attendance == null) {
            form.update { it.copy(message = refusal) }
            return
        }
        // sending is set synchronously, before the request coroutine starts.
        form.update { it.copy(sending = true) }
        viewModelScope.launch {
            // LocalDate.toString gives ISO-8601, so the form's "05/03/2024" is sent as
            // "2024-03-05"; notes go out trimmed.
            when (val result = sendCellMeetingReportUseCase.execute(cellId, date.toString(), attendance, current.notes.trim())) {
                is Result.Success -> {
                    // A brand-new form resets date to today, clears attendance and notes and
                    // leaves sending false; only the sent message remains.
                    form.value = ReportCellMeetingForm(message = getString(StringResources.cell_report_sent))
                    // The list reload shows Loading again, then the list as the list use case
                    // returns it.
                    loadReports()
                }
                is Result.Error -> form.update { it.copy(sending = false, message = getString(StringResources.cell_report_send_error)) }
            }
        }
    }
}
