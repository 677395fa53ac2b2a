/*
 * Links the banner view model to the home screen. It collects the view model's state, starts a
 * refresh when the parent sets isRefreshing, and reports each new state back through
 * onStateChange. It then shows the pager, a loading skeleton or nothing, depending on that state.
 */
package br.com.velrerix.presentation.home.components.banner.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.home.components.banner.HomeBannersViewModel
import config.AppConfig
import org.koin.compose.viewmodel.koinViewModel
import skeleton.SkeletonBox
import theme.AppTheme as ICTheme
import viewstate.ViewState

@Composable
internal fun bannersSkeleton(modifier: Modifier = Modifier) {
    // The placeholder is only drawn when the app configuration enables it
    if (AppConfig.getInstance().settings.isEnabled) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(ICTheme.spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The skeleton copies the pager's layout: a full-width 16:9 block, then a small 40×8
            // dp strip where the indicator sits.
            SkeletonBox(Modifier.fillMaxWidth().aspectRatio(16f / 9f))

            SkeletonBox(Modifier.size(40.dp, 8.dp))
        }
    }
}

@Composable
fun ICHomeBanners(
    modifier: Modifier = Modifier,
    viewModel: HomeBannersViewModel = koinViewModel(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    // Reading value from collectAsState recomposes this function each time the state flow emits.
    val homeBannersState = viewModel.bannersState.collectAsState().value

    // Keyed on isRefreshing, so refresh runs once each time the flag turns true; turning it back
    // to false restarts the effect without doing anything.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) {
            viewModel.refresh()
        }
    }

    // Keyed on the state, so an equal state emitted again does not call onStateChange a second
    // time.
    LaunchedEffect(homeBannersState) {
        onStateChange(homeBannersState)
    }

    // On Success the list comes from viewModel.banners, not from the state object; Idle, Error and
    // Empty draw nothing here.
    when (homeBannersState) {
        is ViewState.Success -> bannersPager(modifier, viewModel.banners.value)
        is ViewState.Loading -> bannersSkeleton(modifier)
        is ViewState.Idle -> Unit
        is ViewState.Error, is ViewState.Empty -> Unit
    }
}
