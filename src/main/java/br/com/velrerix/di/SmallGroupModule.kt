package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSource
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.SmallGroupRepository

/** Small groups: the groups open to the user, the user's memberships, joining and leaving. */
val smallGroupModule = module {
    single { ApiFactory.create(SmallGroupRemoteDataSource::class.java) }
    single<SmallGroupRepository> { SmallGroupRepositoryImpl(get()) }
    viewModel { SmallGroupsViewModel(get()) }
}
