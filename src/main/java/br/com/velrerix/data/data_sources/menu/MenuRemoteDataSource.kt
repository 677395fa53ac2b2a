/*
 * Fetches a menu by kind and the home's component layout with Ktor GETs, decoding into the
 * serializable types here, whose defaults let missing keys decode.
 */
package br.com.velrerix.data.data_sources.menu

import br.com.velrerix.data.network.model.journey.MenuActionResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.Serializable

@Serializable
data class MenuItemResponse(val title: String = "", val icon: String? = null, val action: MenuActionResponse? = null)

@Serializable
data class MenuResponse(val items: List<MenuItemResponse> = emptyList())

/**
 * type falls back to STARTER when the key is absent.
 */
@Serializable
data class HomeComponentsResponse(val type: String = "STARTER", val items: List<String> = emptyList())

/** The church's menus by kind ("navigation", "home", "profile") and the home's components. */
class MenuRemoteDataSource(private val client: HttpClient) {
    /**
     * kind goes into the path, e.g. home gives api/v1/menu/home/.
     */
    suspend fun getMenu(kind: String): MenuResponse = client.get("api/v1/menu/$kind/").body()

    suspend fun getHomeComponents(): HomeComponentsResponse = client.get("api/v1/home_components/").body()
}
