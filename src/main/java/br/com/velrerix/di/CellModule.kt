/*
 * Wires the cell feature: one service created by ApiFactory from CellRemoteDataSource, one factory
 * per use case, and the screens' view models. Several view models take values from the caller,
 * such as cellId, material, uri and cellName. The caller must pass these as parameters in the
 * order shown, and the rest are resolved by type from the graph when the view model is created.
 */
package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.cell.CellRemoteDataSource
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellListViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingViewModel
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecase.CloseContactUseCase
import usecase.IncludeMyCellUseCase
import usecase.LoadCellAllContactUseCase
import usecase.LoadCellAllIndicationUseCase
import usecase.SendCellMeetingReportUseCase
import usecase.StartIndicationUseCase
import usecase.ViewCellMeetingReportListUseCase
import usecase.ViewLoggedUserCellListUseCase
import usecase.ViewMaterialCellListUseCase
import usecase.ViewMaterialCellMaterialUseCase

/** Cells (the leader's dashboard): my cells, indications and contacts, meeting reports and material. */
val cellModule = module {
    // single, so one created service is shared by everything that asks for it.
    single { ApiFactory.create(CellRemoteDataSource::class.java) }
    // Use cases are factories, so each injection gets a new instance and no instance is shared
    // between screens.
    factory { GetNomenclatureValueUseCase(get()) }
    factory { ViewLoggedUserCellListUseCase(get()) }
    factory { LoadCellAllIndicationUseCase(get()) }
    factory { LoadCellAllContactUseCase(get()) }
    factory { StartIndicationUseCase(get()) }
    factory { IncludeMyCellUseCase(get()) }
    factory { CloseContactUseCase(get()) }
    factory { ViewCellMeetingReportListUseCase(get()) }
    factory { SendCellMeetingReportUseCase(get()) }
    factory { ViewMaterialCellListUseCase(get()) }
    factory { ViewMaterialCellMaterialUseCase(get()) }
    // androidApplication() needs the Android context to have been given at Koin start; without it,
    // resolution throws.
    viewModel { MyCellViewModel(get(), get(), androidApplication()) }
    // cellId comes from the caller's parameters, and the five get() calls resolve from the
    // constructor's parameter types.
    viewModel { (cellId: Long) -> CellIndicationViewModel(cellId, get(), get(), get(), get(), get()) }
    viewModel { (cellId: Long) -> ReportCellMeetingViewModel(cellId, get(), get(), androidApplication()) }
    // Each cell view model is keyed by the cellId the caller passes, and the Application is passed
    // last.
    viewModel { (cellId: Long) -> MaterialCellListViewModel(cellId, get(), androidApplication()) }
    // Destructuring is positional, so the caller must pass material, uri and cellName in this
    // order. material may be null.
    viewModel { (material: MaterialCellUI?, uri: String, cellName: String) ->
        MaterialCellDetailViewModel(material, uri, cellName, get(), get(), androidApplication())
    }
}
