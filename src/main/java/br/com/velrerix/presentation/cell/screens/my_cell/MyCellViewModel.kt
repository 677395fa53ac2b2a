/*
 * Loads the logged-in user's cell groups and turns each one into a DashboardCellUI for the screen,
 * publishing loading, error and success states through uiState. At construction it starts two
 * coroutines: one posts the title and subtitle nomenclature strings to LiveData, the other
 * collects the cell-list flow. Each emitted list is mapped with hints built from string resources,
 * plural resources and nomenclature values. Calling refresh starts another collection of the same
 * flow.
 */
package br.com.velrerix.presentation.cell.screens.my_cell

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.ResourcePluralIds
import br.com.velrerix.StringResources

import cell.CellGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import dashboard.DashboardCellUI
import dashboard.Nomenclatures
import dashboard.NomenclatureKeys

import viewstate.ViewState

import usecase.ViewLoggedUserCellListUseCase

class MyCellViewModel(
    private val viewLoggedUserCellListUseCase: ViewLoggedUserCellListUseCase,
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Starts as Idle, becomes Loading when collection begins, then Success for each emitted list,
     * or Error carrying the exception message (an empty string if the message is null).
     */
    var uiState = MutableStateFlow<ViewState<List<DashboardCellUI>>>(ViewState.Idle())
    val nomenclatureTitle = MutableLiveData<String>()
    val nomenclatureSubtitle = MutableLiveData<String>()
    private val context: Context = getApplication<Application>().applicationContext

    /**
     * Keeps the input order. Every cell triggers the indications and cell nomenclature lookups and
     * one report-file lookup; leader and auxiliary lookups are added only when those lists are
     * non-empty.
     */
    private suspend fun convertToDashboardCellUI(cells: List<CellGroup>) =
        cells.map { cell ->
            val leaders = cell.leaders.takeIf { it.count() > 0 }?.let {
                getString(
                    StringResources.dashboard_cell_hint_leaders_pattern,
                    getNomenclatureValueUseCase.execute(Nomenclatures.leadersKey()),
                    cell.leaders.joinToString { leaderName -> leaderName.name }
                )
            } ?: ""
            // Follows the same rule as leaders: no auxiliaries gives "", otherwise a comma-joined
            // list of names.
            val auxiliaries = cell.auxiliaries.takeIf { it.count() > 0 }?.let {
                getString(
                    StringResources.dashboard_cell_hint_auxiliaries_pattern,
                    getNomenclatureValueUseCase.execute(Nomenclatures.auxiliariesKey()),
                    cell.auxiliaries.joinToString { leaderName -> leaderName.name }
                )
            } ?: ""
            // Any positive pending count selects the "nok" text. Zero, and also any negative
            // value, falls through to the "ok" text.
            val lastReport = cell
                .pendingReportCount
                .takeIf { it > 0 }
                ?.let { getString(StringResources.dashboard_cell_hint_report_nok) }
                ?: getString(StringResources.dashboard_cell_hint_report_ok)
            // The report label depends on whether the cell has a report file
            val reportFilesValue = cell.reportUrl.takeIf { !it.isNullOrBlank() }?.let { getNomenclatureValueUseCase.execute(Nomenclatures.reportFileKey()) } ?: getNomenclatureValueUseCase.execute(Nomenclatures.missingReportFileKey())
            // Each plural hint passes its count twice: once to choose the quantity form and once
            // as the format argument. So a single pending report selects the singular form and
            // prints 1.
            DashboardCellUI(
                id = cell.id,
                imgUrl = cell.imageUrl,
                name = cell.name,
                address = cell.address,
                meetingDay = cell.meetingDay,
                lastMeetingReportCount = cell.pendingReportCount,
                lastIndicationReportCount = cell.pendingIndicationCount,
                lastMeetingReportHint = context.resources.getQuantityString(
                    ResourcePluralIds.dashboard_cell_hint_reports_pending,
                    cell.pendingReportCount,
                    cell.pendingReportCount
                ),
                lastIndicationReportHint = context.resources.getQuantityString(
                    ResourcePluralIds.dashboard_cell_hint_pending_indication,
                    cell.pendingIndicationCount,
                    cell.pendingIndicationCount
                ),
                meetingReport = lastReport,
                leaders = leaders,
                auxiliaries = auxiliaries,
                reportExists = !cell.reportUrl.isNullOrBlank(),
                reportName = reportFilesValue,
                reportUrl = cell.reportUrl,
                indicationsName = getNomenclatureValueUseCase.execute(Nomenclatures.indicationsKey()),
                nomenclature = getNomenclatureValueUseCase.execute(Nomenclatures.cellNomenclatureKey()),
                birthdayFeastCount = cell.birthdays.count(),
                birthdayHint = context.resources.getQuantityString(
                    ResourcePluralIds.dashboard_cell_hint_week_birthdays,
                    cell.birthdays.count(),
                    cell.birthdays.count()
                ),
                newMembers = cell.newMembers,
                birthdays = cell.birthdays,
            )
        }

    /**
     * Both loads run concurrently, so the title and subtitle may arrive before or after the cell
     * list.
     */
    init {
        loadNomenclatures()
        loadMyCell()
    }

    private fun loadMyCell() {
        viewModelScope.launch {
            // onStart emits Loading before the upstream runs. catch handles only upstream
            // failures, so an exception thrown while mapping inside collect is not turned into an
            // Error state.
            viewLoggedUserCellListUseCase
                .execute()
                .onStart { uiState.emit(ViewState.Loading()) }
                .catch { uiState.emit(ViewState.Error(it.message ?: "")) }
                .collect { data -> uiState.emit(ViewState.Success(convertToDashboardCellUI(data))) }
        }
    }

    private fun loadNomenclatures() {
        // This runs on the IO dispatcher, so postValue is needed to hand the values to the main
        // thread. If several posts happen before delivery, only the latest is delivered.
        viewModelScope.launch(Dispatchers.IO) {
            nomenclatureTitle.postValue(getNomenclatureValueUseCase.execute(NomenclatureKeys.titleKey()))
            nomenclatureSubtitle.postValue(getNomenclatureValueUseCase.execute(Nomenclatures.subtitleKey()))
        }
    }

    /**
     * Re-runs loadMyCell, which emits Loading again and then the fresh list.
     */
    fun refresh() {
        loadMyCell()
    }
}
