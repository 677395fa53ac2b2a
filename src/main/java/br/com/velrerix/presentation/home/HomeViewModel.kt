/*
 * Holds the home screen's data, loaded when an observed lifecycle reaches onCreate. The bottom
 * navigation menu feeds navigationMenu, uiState and the Compose homeUi together. loadHome, which
 * refresh repeats, loads the home components and the starter menu. The app and panel news are
 * fetched through the HttpClient into their own flows. onImagePicked uploads a photo, and
 * loggedUser reads the session each time it is asked.
 */
package br.com.velrerix.presentation.home

import android.util.Base64
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.MenuAction
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.domain.model.home.menu.HomeComponents
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.usecase.home.menu.GetHomeComponentsUseCase
import br.com.velrerix.domain.usecase.home.menu.GetHomeNavigationMenuUseCase
import br.com.velrerix.domain.usecase.home.menu.GetMenuHomeUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import resource.Resource
import session.SessionHolder
import viewstate.ViewState

/** What the home header shows: the church's logo. */
data class HomeUiState(val menu: Menu = Menu(emptyList()), val headerData: String = "")

/** A news pop-up of the home: its title, text, image and link. */
@Serializable
data class HomeNewsPopup(val id: Int, val title: String, val text: String? = null, val image: String? = null, val url: String? = null)

/**
 * The home: the bottom navigation's menu and selected item, the home's components, the drawer and
 * starter menus, the news pop-ups and the signed-in member. Loads when the home is created.
 */
class HomeViewModel(
    private val getHomeNavigationMenuUseCase: GetHomeNavigationMenuUseCase,
    private val getHomeComponentsUseCase: GetHomeComponentsUseCase,
    private val getMenuHomeUseCase: GetMenuHomeUseCase,
    private val httpClient: HttpClient,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Index 2 is selected at the start; this is Compose state that any holder of the view model
     * can write.
     */
    val selectedItemIndex: MutableIntState = mutableIntStateOf(2)

    private val mutableNavigationMenu = MutableStateFlow<Menu?>(null)
    val navigationMenu: StateFlow<Menu?> = mutableNavigationMenu

    /**
     * The header starts with the session user's tertiary group logo, read once at construction.
     * With no user or no logo the string is empty.
     */
    private val mutableUiState = MutableStateFlow(HomeUiState(headerData = SessionHolder.getInstance().user?.tertiaryGroup?.logo.orEmpty()))
    val uiState: StateFlow<HomeUiState> = mutableUiState

    /**
     * A Compose State mirror of uiState, kept equal by loadNavigationMenu, for callers that read
     * State rather than a flow.
     */
    private val mutableHomeUi = mutableStateOf(mutableUiState.value)
    val homeUi: State<HomeUiState> = mutableHomeUi

    private val mutableHomeComponents = MutableStateFlow<ViewState<HomeComponents>>(ViewState.Idle())
    val homeComponentsState: StateFlow<ViewState<HomeComponents>> = mutableHomeComponents
    /**
     * homeComponentsState and homeComponents are the same flow exposed under two types.
     */
    val homeComponents: Flow<ViewState<HomeComponents>> = mutableHomeComponents

    private val mutableStarterMenu = MutableStateFlow<ViewState<Menu>>(ViewState.Idle())
    val starterMenuState: StateFlow<ViewState<Menu>> = mutableStarterMenu
    /**
     * The starter and drawer menus share one flow, so onDrawerClick reloads both and they always
     * hold the same state.
     */
    val drawerMenuState: StateFlow<ViewState<Menu>> = mutableStarterMenu

    private val mutableAppNews = MutableStateFlow<ViewState<List<HomeNewsPopup>>>(ViewState.Idle())
    val appNews: StateFlow<ViewState<List<HomeNewsPopup>>> = mutableAppNews

    private val mutablePanelNews = MutableStateFlow<ViewState<List<HomeNewsPopup>>>(ViewState.Idle())
    val panelNews: StateFlow<ViewState<List<HomeNewsPopup>>> = mutablePanelNews

    private val mutableShareContent = MutableLiveData<Resource<Any>>()
    val shareContent: LiveData<Resource<Any>> = mutableShareContent

    val loggedUser: BasicUserPerson?
        get() = SessionHolder.getInstance().user

    /**
     * This runs only once the view model is added as a lifecycle observer; nothing loads at
     * construction. The four loads run in separate coroutines.
     */
    override fun onCreate(owner: LifecycleOwner) {
        loadNavigationMenu()
        loadHome()
        loadNews("api/v1/app_news/", mutableAppNews)
        loadNews("api/v1/panel_news/", mutablePanelNews)
    }

    private fun loadNavigationMenu() {
        viewModelScope.launch {
            // Errors are dropped, so navigationMenu stays null and onHomeMenuClick does nothing
            // until a menu arrives.
            getHomeNavigationMenuUseCase().catch { }.collect {
                mutableNavigationMenu.value = it
                // uiState is updated first and homeUi then copies it, so both hold the same menu
                // after each emission.
                mutableUiState.value = mutableUiState.value.copy(menu = it)
                mutableHomeUi.value = mutableUiState.value
            }
        }
    }

    /** The home's components, then the starter/drawer menu. */
    fun loadHome() {
        // Loading is set at once, before the coroutine starts.
        mutableHomeComponents.value = ViewState.Loading()
        viewModelScope.launch {
            getHomeComponentsUseCase()
                .catch { mutableHomeComponents.value = ViewState.Error(it.message) }
                .collect { mutableHomeComponents.value = ViewState.Success(it) }
        }
        // onDrawerClick launches its own coroutine, so the menu loads alongside the components
        // rather than after them.
        onDrawerClick()
    }

    fun refresh() = loadHome()

    /** Loads the home menu of the drawer and the starter header again. */
    fun onDrawerClick() {
        mutableStarterMenu.value = ViewState.Loading()
        viewModelScope.launch {
            // Only the first menu emitted is used. An exception, including a flow that ends
            // without emitting, becomes Error with its message.
            mutableStarterMenu.value = runCatching { getMenuHomeUseCase().first() }
                .fold({ ViewState.Success(it) }, { ViewState.Error(it.message) })
        }
    }

    /** The home item of the bottom navigation is shown through [select], as a tap on it is. */
    fun onHomeMenuClick(select: (MenuAction, Int) -> Unit) {
        // Example: if the third item is the first whose action type is HOME, select gets
        // MenuAction(HOME) and 2. With no such item indexOfFirst gives -1, and nothing is called.
        navigationMenu.value?.items?.indexOfFirst { it.action.actionType == ActionType.HOME }
            ?.takeIf { it >= 0 }?.let { select(MenuAction(ActionType.HOME), it) }
    }

    /** Sends the picked picture as the member's new photo. */
    fun onImagePicked(path: String?) {
        // A null path or a missing file ends the call before any request is made.
        val file = path?.let(::File)?.takeIf { it.exists() } ?: return
        viewModelScope.launch {
            safeApiCall {
                httpClient.patch {
                    url("api/v1/profile/photo/")
                    // The whole file is read into memory and sent as Base64 without line breaks,
                    // under "photo" in a JSON body.
                    setBody(JsonObject(mapOf("photo" to JsonPrimitive(Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))))
                    applyDefaults()
                }
                Result.Success(Unit)
            }
        }
    }

    private fun loadNews(path: String, state: MutableStateFlow<ViewState<List<HomeNewsPopup>>>) {
        viewModelScope.launch {
            // The paged response's objects become the list, and an empty list is still Success.
            // Any failure that safeApiCall reports becomes Error with its message.
            state.value = when (val result = safeApiCall { Result.Success(httpClient.get { url(path); applyDefaults() }.body<PagedListResponse<HomeNewsPopup>>().objects) }) {
                is Result.Success -> ViewState.Success(result.data)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }
}
