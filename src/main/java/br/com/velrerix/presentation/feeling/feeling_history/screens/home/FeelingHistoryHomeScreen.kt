/*
 * Builds a three-tab history screen from three state flows exposed by the view model. The
 * notification list, scheduled list and permission state are collected on every composition,
 * whichever tab is showing. The selected tab index and the search text live in remembered state,
 * and the `when` block picks the body from that index. Tabs 0 and 1 share one search state, so a
 * query typed in one tab still filters the other after switching.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryCustomBarTypeEnum
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryList
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.FeelingHistoryPermissionItem
import search.SearchField
import tabs.TabBar
import theme.AppTheme
import toolbar.TopBar

@Composable
fun FeelingHistoryHomeScreen(
    backPressedDispatcher: OnBackPressedDispatcher,
    activity: Activity,
    viewModel: FeelingHistoryViewModel,
) {
    // `collectAsState` subscribes during composition, so each new emission from any of the three
    // flows recomposes the whole screen.
    val stateList = viewModel.notificationListState.collectAsState().value
    val stateListScheduled = viewModel.schedulerListState.collectAsState().value
    val statePermission = viewModel.permissionState.collectAsState().value

    // Starting at 0 opens the screen on the notification tab. `remember` keeps the value across
    // recompositions but not across configuration changes.
    val selectedIndex = remember { mutableIntStateOf(0) }
    val searchText = remember {
        mutableStateOf(TextFieldValue(""))
    }

    // The number of entries in this array sets how many tabs the bar shows. An index other than 0,
    // 1 or 2 leaves the area below the bar empty, because the `when` has no else branch.
    val names = activity.resources.getStringArray(R.array.feeling_notification_tab_bar)

    AppTheme {
        Scaffold(
            topBar = {
                TopBar(
                    title = activity.getString(R.string.feeling_notification_title),
                    onBackPressed = backPressedDispatcher::onBackPressed
                )
            },
            backgroundColor = MaterialTheme.colors.background
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                TabBar(
                    names = names, positionSelected = selectedIndex.intValue,
                    onTabSelected = { pos ->
                        selectedIndex.intValue = pos
                    },
                )

                when (selectedIndex.intValue) {
                    0 -> {
                        // The whole `TextFieldValue` is stored, so cursor and selection survive
                        // recomposition.
                        SearchField(
                            query = searchText.value,
                            onQueryChange = { newText ->
                                searchText.value = newText
                            },
                            hintRes = R.string.feeling_notification_hint_search
                        )

                        // Only the plain text is passed as the filter, and the type enum tells the
                        // list which kind of entries it is showing.
                        FeelingHistoryList(
                            stateList,
                            FeelingHistoryCustomBarTypeEnum.NOTIFICATION,
                            viewModel,
                            searchText.value.text
                        )
                    }

                    1 -> {
                        SearchField(
                            query = searchText.value,
                            onQueryChange = { newText ->
                                searchText.value = newText
                            },
                            hintRes = R.string.feeling_notification_hint_search
                        )

                        // This uses the same shared search text as tab 0, but it reads the
                        // scheduled list state instead of the notification list.
                        FeelingHistoryList(
                            stateListScheduled,
                            FeelingHistoryCustomBarTypeEnum.SCHECDULER,
                            viewModel,
                            searchText.value.text
                        )
                    }

                    2 -> {
                        // The permission tab has no search field, and the query typed in the other
                        // tabs is kept while this tab is shown.
                        FeelingHistoryPermissionItem(statePermission, viewModel)
                    }
                }
            }
        }
    }
}
