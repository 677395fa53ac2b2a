/*
 * Shows one kid's details under a top bar and chooses the body from the view model's current
 * ViewState. On entry it asks the view model to load the kid by id, then recomposes on each state
 * the view model emits. A Success state renders KidsDetailScreen with the loaded data, Loading
 * shows a text indicator, and Error offers a retry that repeats the same load call. The top bar's
 * exit action leads to check-out, but only once a Success state holds the kid's data.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.StringResources
import loading.LoadingText
import pelvevel.KidsRoute as KidsNestedRoute
import theme.AppTheme
import toolbar.TopBarWithBack
import viewstate.ViewState

/**
 * kidId may be null and is passed on unchanged to loadKidDetail, so what happens for a missing id
 * is decided by the view model.
 */
@Composable
fun KidsDetailMainScreen(
    navHostController: NavHostController,
    viewModel: KidsDetailViewModel,
    kidId: Long?
) {
    // Reading .value during composition makes every new emission from uiStateFlow trigger a
    // recomposition with the latest state.
    val viewState = viewModel.uiStateFlow.collectAsState().value

    // The constant key makes the load run once each time this screen enters composition, not on
    // every recomposition, and a different kidId would not restart it.
    LaunchedEffect(true) {
        viewModel.loadKidDetail(kidId)
    }

    AppTheme {
        Scaffold(
            topBar = {
                TopBarWithBack(
                    title = stringResource(id = StringResources.kids_detail_toolbar_title),
                    onBackClick = { navHostController.popBackStack() },
                    actions = {
                        IconButton(
                            onClick = {
                                // Check-out is only reachable once the kid has been loaded
                                if (viewState is ViewState.Success) {
                                    // The is-check smart-casts viewState, so data can be handed to
                                    // the check-out route, while a tap in Loading or Error state
                                    // does nothing.
                                    KidsNestedRoute.KidCheckout.navigate(navHostController, viewState.data)
                                }
                            },
                            content = { Icon(Icons.Filled.ExitToApp, contentDescription = null) }
                        )
                    },
                )
            },
            content = { innerPadding ->
                when (val state = viewState) {
                    is ViewState.Success -> {
                        // Only this branch applies the Scaffold's innerPadding, which keeps the
                        // detail content clear of the top bar.
                        Column(
                            modifier = Modifier.padding(innerPadding),
                        ) {
                            KidsDetailScreen(navHostController, viewModel, state.data)
                        }
                    }

                    is ViewState.Loading -> {
                        LoadingText(text = "Carregando Criança...")
                    }

                    is ViewState.Error -> {
                        // Takes the full content area and centers both the message and the retry
                        // button inside it.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(text = stringResource(StringResources.error_loading_label))
                            // Retry re-runs the same load outside LaunchedEffect, and the
                            // resulting states reach the screen again through uiStateFlow.
                            Button(onClick = { viewModel.loadKidDetail(kidId) }) {
                                Text(text = stringResource(StringResources.error_loading_retry_label))
                            }
                        }
                    }

                    is ViewState.Idle, is ViewState.Empty -> {
                    }
                }
            }
        )
    }
}
