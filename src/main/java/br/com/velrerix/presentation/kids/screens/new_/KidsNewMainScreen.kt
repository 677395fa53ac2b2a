/*
 * Shows the new-kid wizard as a three-page pager that can't be swiped; only the top bar's back
 * arrow and the Next button move it. Next checks the current page through the view model before
 * advancing, and the last page has no Next button. Rejecting the term navigates up through a
 * LaunchedEffect. The save state is drawn over the screen as a loading text, a success dialog or
 * an error dialog.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidSectionContent
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidTermPage
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.RestrictionsSection
import buttons.PrimaryButton
import kotlinx.coroutines.launch
import loading.LoadingText
import pelvevel.KidsRoute
import toolbar.TopBarWithBack
import viewstate.ViewState

/** A new kid, page by page: its data, its restrictions, then the consent term that sends it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KidsNewMainScreen(viewModel: KidsNewViewModel, navHostController: NavHostController) {
    val pagerState = rememberPagerState { PAGES }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val saveState = viewModel.saveState.collectAsState().value

    // Keyed on the flag, so it runs again when the term is rejected and then leaves the screen.
    LaunchedEffect(viewModel.rejected.value) { if (viewModel.rejected.value) navHostController.navigateUp() }

    Scaffold(
        topBar = {
            TopBarWithBack(stringResource(R.string.kids_home_option_new), {
                // On the first page, back leaves the screen; on later pages it returns to the
                // previous page without validating.
                if (pagerState.currentPage == 0) navHostController.navigateUp() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
            })
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Swiping is off, so a page can only be left forward through Next, which validates it.
            HorizontalPager(state = pagerState, userScrollEnabled = false, modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) { page ->
                when (page) {
                    0 -> KidSectionContent(sheetState, scope, viewModel)
                    1 -> RestrictionsSection(viewModel)
                    else -> KidTermPage(viewModel)
                }
            }
            // Only pages 0 and 1 have Next. Page 0 runs validateKidPage and page 1 runs
            // validateRestrictionsPage; an invalid page stays put with its errors shown.
            if (pagerState.currentPage < PAGES - 1) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(R.string.kids_new_next),
                    onClick = {
                        val valid = if (pagerState.currentPage == 0) viewModel.validateKidPage() else viewModel.validateRestrictionsPage()
                        if (valid) scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                    },
                )
            }
        }
    }

    // Both dialogs ignore outside taps. Success leads to the kids home and quotes the saved kid's
    // name. The error's Try again sends AcceptTerm, which validates and saves again.
    when (saveState) {
        is ViewState.Loading -> LoadingText()
        is ViewState.Success -> AlertDialog(
            onDismissRequest = {},
            title = { Text(text = stringResource(R.string.kids_new_success_title)) },
            text = { Text(text = stringResource(R.string.kids_new_success_text, saveState.data.fullName.orEmpty())) },
            confirmButton = { TextButton(onClick = { KidsRoute.Home.open(navHostController) }) { Text(text = stringResource(R.string.label_back)) } },
        )
        is ViewState.Error -> AlertDialog(
            onDismissRequest = {},
            text = { Text(text = saveState.message ?: stringResource(R.string.kids_new_error)) },
            confirmButton = { TextButton(onClick = { viewModel.onEvent(kidsnew.KidTermEvent.AcceptTerm) }) { Text(text = stringResource(R.string.label_try_again)) } },
        )
        else -> Unit
    }
}

/**
 * The pager size; the Next button's visibility and the page switch both depend on it.
 */
private const val PAGES = 3
