/*
 * Converts the home screen's remote responses into domain models, with one cold flow per section.
 * Each flow calls the remote data source inside apiCall only when collected, maps the result and
 * emits one value, so each collection makes a new network call.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.home.HomeRemoteDataSource
import br.com.velrerix.data.network.util.apiCall
import homemapper.HomeResponseMapper
import kotlinx.coroutines.flow.flow
import menumapper.MenuItemMapper
import repository.HomeRepository

class HomeRepositoryImpl(private val homeRemoteDataSource: HomeRemoteDataSource) : HomeRepository {
    override fun getHomeBanners() = flow {
        apiCall {
            // Every element of objects is mapped in order, so an empty objects list emits an empty
            // list.
            homeRemoteDataSource.getHomeBanners().objects.map {
                HomeResponseMapper.toHomeBanner(it)
            }.let { emit(it) }
        }
    }

    override fun getHomeUnreadNotifications() = flow {
        apiCall {
            // Unlike the list sections, the whole response goes to the mapper and is emitted as a
            // single value.
            emit(HomeResponseMapper.toHomeNotification(homeRemoteDataSource.getHomeUnreadNotifications()))
        }
    }

    override fun getHomeNews() = flow {
        apiCall {
            homeRemoteDataSource.getHomeNews().objects.map {
                HomeResponseMapper.toHomeNews(it)
            }.let { emit(it) }
        }
    }

    override fun getHomeLive() = flow {
        apiCall {
            // The mapper also receives null when there is no live entry
            val response = homeRemoteDataSource.getHomeLive().objects.firstOrNull()
            emit(HomeResponseMapper.toHomeLive(response))
        }
    }

    override fun getHomeShortcuts() = flow {
        apiCall {
            // The response is iterated directly, not through objects, and mapNotNull drops items
            // the mapper returns null for, so three raw items with one unmappable emit two
            // shortcuts.
            homeRemoteDataSource.getHomeShortcuts().mapNotNull {
                MenuItemMapper.toShortcutItem(it)
            }.let { emit(it) }
        }
    }

    override fun getHomeRadios() = flow {
        apiCall {
            homeRemoteDataSource.getHomeRadios().objects.map {
                HomeResponseMapper.toHomeRadio(it)
            }.let { emit(it) }
        }
    }

    override fun getHomePreaches() = flow {
        apiCall {
            homeRemoteDataSource.getHomePreaches().objects.map {
                HomeResponseMapper.toHomePreach(it)
            }.let { emit(it) }
        }
    }
}
