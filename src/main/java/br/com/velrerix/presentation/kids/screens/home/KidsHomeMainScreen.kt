/*
 * Shows the kids home: KidsHomeMainScreen turns the view model's view state into a spinner, a
 * retryable error or the loaded content, and starts a load when the screen enters composition. The
 * loaded content is KidsHomeScreen, a scrollable column with the option menu above the kids list,
 * both given the same kids list and NavHostController. KidsHomeMenu builds three or four options,
 * each opening another kids route or, for options that need a registered kid, showing a long toast
 * when the list is empty. The domain's kids and config decide what is listed and whether the
 * reservation option appears.
 */
package br.com.velrerix.presentation.kids.screens.home

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.DrawableResources
import br.com.velrerix.StringResources
import br.com.velrerix.common.extension.showLongToast as showMessage
import components.ErrorMessageComponent
import components.KidsListComponent
import components.MenuOptionComponent
import model.KidsHomeMenuOption
import progress.DefaultHorizontalLabelCircularProgressIndicator
import pelvevel.KidsRoute as KidsScreen
import viewstate.ViewState
import toolbar.TopBarWithBack

@Composable
fun KidsHomeMainScreen(
    navHostController: NavHostController,
    backPressedDispatcher: OnBackPressedDispatcher,
    viewModel: KidsHomeViewModel
) {
    val viewState = viewModel.model.collectAsState().value
    // The domain is read at composition next to the view state; the Success branch takes kids and
    // config from it, not from the view state itself.
    val domain = viewModel.domain.value
    // Loaded each time the home shows, so a kid registered meanwhile is listed (and offered to check-in).
    LaunchedEffect(Unit) { viewModel.load() }

    Scaffold(
        topBar = {
            TopBarWithBack(
                stringResource(StringResources.kids_toolbar_title),
                onBackClick = { backPressedDispatcher.onBackPressed() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // Idle and Empty render nothing under the top bar; only Success shows the menu and
            // list, so no option can be tapped while loading or after an error.
            when (viewState) {
                is ViewState.Idle, is ViewState.Empty -> Unit
                is ViewState.Loading -> {
                    DefaultHorizontalLabelCircularProgressIndicator(
                        label = stringResource(StringResources.kids_home_loading_text)
                    )
                }
                is ViewState.Error -> {
                    // Retry goes back through the view model, which drives the view state again;
                    // this screen holds no state of its own to reset.
                    ErrorMessageComponent(
                        stringResource(StringResources.error_loading_label),
                        stringResource(StringResources.label_try_again),
                        onClick = { viewModel.retry() }
                    )
                }
                is ViewState.Success -> {
                    // A null config counts as reservation disabled, so the reservation option
                    // stays hidden until a loaded config enables it.
                    KidsHomeScreen(
                        kids = domain.kids,
                        navHostController = navHostController,
                        showReservationOption = domain.config?.isReservationEnabled ?: false
                    )
                }
            }
        }
    }
}

@Composable
fun KidsHomeScreen(
    modifier: Modifier = Modifier,
    kids: List<KidContentModel>,
    navHostController: NavHostController,
    showReservationOption: Boolean
) {
    // The scroll is applied to the whole column, so the menu scrolls away with the kids list
    // instead of staying pinned at the top.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        KidsHomeMenu(
            kids = kids,
            navHostController = navHostController,
            showReservationOption = showReservationOption
        )
        KidsListComponent(
            kids = kids,
            navHostController = navHostController
        )
    }
}

@Composable
fun KidsHomeMenu(
    modifier: Modifier = Modifier,
    kids: List<KidContentModel>,
    navHostController: NavHostController,
    showReservationOption: Boolean
) {
    // Captured here because LocalContext is a composition local and cannot be read inside the
    // plain onClick lambdas below, which run outside composition.
    val context = LocalContext.current

    // The reservation option is only offered when it is enabled for the church
    val options = listOfNotNull(
        if (showReservationOption) {
            KidsHomeMenuOption(
                DrawableResources.ic_circle_check,
                stringResource(StringResources.kids_home_option_check)
            ) {
                // Options that act on existing kids share this guard: with an empty list a toast
                // explains why, instead of opening a screen with nothing to pick.
                if (kids.isEmpty()) {
                    val message = context.getString(StringResources.kids_home_no_kids_for_reservation_message)
                    context.showMessage(message)
                } else {
                    KidsScreen.Reservation.navigate(navHostController)
                }
            }
        } else {
            null
        },
        KidsHomeMenuOption(
            DrawableResources.ic_menu_kids,
            stringResource(StringResources.kids_home_option_new)
        ) {
            // New kid has no empty-list guard, since it is how a user goes from no kids to a first
            // registered kid.
            navHostController.navigate(KidsScreen.NewKid.route)
        },
        KidsHomeMenuOption(
            DrawableResources.ic_checkin,
            stringResource(StringResources.kids_home_option_check_in)
        ) {
            if (kids.isEmpty()) {
                val message = context.getString(StringResources.kids_home_no_kids_for_checkin_message)
                context.showMessage(message)
            } else {
                // The current list is passed along with the route, so check-in works on the kids
                // as loaded when this menu was composed.
                KidsScreen.CheckIn.navigate(navHostController, kids)
            }
        },
        KidsHomeMenuOption(
            DrawableResources.ic_checkout,
            stringResource(StringResources.kids_home_option_check_out)
        ) {
            if (kids.isEmpty()) {
                val message = context.getString(StringResources.kids_home_no_kids_for_checkout_message)
                context.showMessage(message)
            } else {
                KidsScreen.CheckOut.navigate(navHostController, kids)
            }
        }
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaddingValues(top = 16.dp, start = 16.dp, end = 16.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each option gets weight 1f, so the row splits its width equally: four options take a
        // quarter each, and three options (reservation off) take a third each.
        options.forEach { option ->
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                MenuOptionComponent(
                    title = option.title,
                    icon = option.icon,
                    onClick = { option.onClick() }
                )
            }
        }
    }
}
