/*
 * Builds the Compose screen where a user fills in and sends a testimony. SendTestimonyScreen owns
 * the form state, a MutableState of TestimonyUI, and passes it to SendTestimonyView, which edits
 * it field by field. The view checks the form with TestimonyFormHelper and calls back only when it
 * is valid. The screen then reads the form and calls model.sendTestimony. It watches model.events
 * and answers each ViewState by showing or hiding the loading dialog, showing a toast, or
 * resetting the form after success.
 */
package br.com.velrerix.presentation.testimony.send_testimony

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import appbar.TopBar

import br.com.velrerix.AppStrings
import br.com.velrerix.R
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyViewModel
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastManager
import br.com.velrerix.uids.widgets.snack_bar.ToastType

import button.ICPrimaryButton

import checkbox.ICCheckbox

import input.ICDropdownField
import input.ICTextField

import dialog.LoadingDialog

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import repository.TestimonyRepository

import viewstate.ViewState

import strings.stringProvider

import testimony.TestimonyFormHelper
import testimony.TestimonyUI

import theme.AppTheme as Theme

/**
 * Hosts the form inside a Scaffold with a back-enabled top bar, and turns the view model's send
 * results into loading, toast and form-reset side effects.
 */
@Composable
fun SendTestimonyScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    model: TestimonyViewModel = koinViewModel(),
) {
    Scaffold(
        topBar = {
            TopBar(stringProvider().getString(AppStrings.sendTestimonyTitle), onBackPressed)
        },
    ) { paddingValues ->
        Box(
            modifier = modifier
                .padding(paddingValues)
                .background(Theme.colors.background),
        ) {
            // loading dialog
            val (showLoading, setShowLoading) = remember { mutableStateOf(false) }

            // toast manager helper
            val toastManager = remember { ToastManager() }

            // The collected ViewState is used as the key of the LaunchedEffect below, so the
            // effect runs again only when a value arrives that is not equal to the previous one.
            val sendTestimonyState = model.events.collectAsStateWithLifecycle().value

            // The form state is held here rather than in the view so that the Success branch can
            // reset the same state the view is editing.
            val testimonyUI = remember { mutableStateOf(TestimonyUI()) }

            LoadingDialog(show = showLoading, text = stringResource(R.string.loading))
            ICToast(toastManager)

            // Loading shows the dialog, and both Error and Success hide it again. Idle and Empty
            // leave it as it is, so a dialog that is showing stays up until a later Error or
            // Success.
            LaunchedEffect(sendTestimonyState) {
                when (sendTestimonyState) {
                    is ViewState.Error -> {
                        // The form is kept on error, so the user can retry without typing
                        // everything again.
                        setShowLoading(false)
                        toastManager.show(
                            stringProvider().getString(AppStrings.sendTestimonyError),
                            message = null, type = ToastType.Error,
                        )
                    }

                    is ViewState.Idle, is ViewState.Empty -> Unit

                    is ViewState.Success -> {
                        setShowLoading(false)
                        // clear the form once the testimony was sent
                        testimonyUI.updateState { TestimonyUI() }
                        // The success toast is shown after the form is replaced with a fresh
                        // TestimonyUI, so the fields are already empty when it appears.
                        toastManager.show(
                            stringProvider().getString(AppStrings.sendTestimonySuccess),
                            message = null, type = ToastType.Success,
                        )
                    }

                    is ViewState.Loading -> setShowLoading(true)
                }
            }

            // The callback reads the form at click time. A missing category is sent as OTHER. For
            // example, with no category, text "abc", anonymous on and public off, the call is
            // sendTestimony(OTHER, "abc", true, false).
            SendTestimonyView(
                onSendTestimony = {
                    val text = testimonyUI.value.text
                    val category = testimonyUI.value.category ?: TestimonyCategory.OTHER
                    val isPublic = testimonyUI.value.isPublic
                    model.sendTestimony(category, text, testimonyUI.value.isAnonymous, isPublic)
                },
                testimonyUI = testimonyUI,
            )
        }
    }
}

/**
 * Renders the form fields bound to testimonyUI. Every edit writes a copied TestimonyUI back
 * through updateState, and sending is guarded by the helper's validation.
 */
@Composable
fun SendTestimonyView(
    modifier: Modifier = Modifier,
    onSendTestimony: () -> Unit,
    testimonyRepository: TestimonyRepository = koinInject(),
    testimonyUI: MutableState<TestimonyUI>,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Theme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(Theme.spacing.medium),
    ) {
        // initialize manager for helper text fields
        val helper = remember { TestimonyFormHelper(testimonyRepository, testimonyUI) }

        // Dropdown options follow the enum's declaration order, shown through each entry's string.
        val categories = TestimonyCategory.entries.toList()

        Text(
            text = stringProvider().getString(AppStrings.testimonyCategoryTitle),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body.bold,
        )

        // With no category chosen, the field shows an empty string and the placeholder. The chosen
        // label is turned back into an enum with TestimonyCategory.fromString.
        ICDropdownField(
            value = testimonyUI.value.category?.string ?: "",
            onValueChange = { value ->
                if (testimonyUI.value.categoryError != null) {
                    // The old error is cleared only when one exists, and this happens before the
                    // new value is stored.
                    helper.clearCategoryError()
                }
                testimonyUI.updateState { it.copy(category = TestimonyCategory.fromString(value)) }
            },
            options = categories.map { it.string },
            placeholder = stringProvider().getString(AppStrings.testimonyCategoryPlaceholder),
            errorText = testimonyUI.value.categoryError,
            isError = testimonyUI.value.categoryError != null,
        )

        // Both weight modifiers let the text area take the vertical space left over in the Column,
        // which pushes the controls below it toward the bottom.
        ICTextField(
            modifier = Modifier.weight(1f),
            textFieldModifier = Modifier.weight(1f),
            value = testimonyUI.value.text,
            onValueChange = { value ->
                if (testimonyUI.value.textError != null) {
                    helper.clearTextError()
                }
                testimonyUI.updateState { it.copy(text = value) }
            },
            placeholder = stringProvider().getString(AppStrings.testimonyTextPlaceholder),
            label = stringProvider().getString(AppStrings.testimonyTextLabel),
            errorText = testimonyUI.value.textError,
            isError = testimonyUI.value.textError != null,
        )

        CheckBoxLabel(
            label = stringProvider().getString(AppStrings.anonymousTestimonyLabel),
            onCheckedChange = { result -> testimonyUI.updateState { it.copy(isAnonymous = result) } },
            checked = testimonyUI.value.isAnonymous,
        )

        CheckBoxLabel(
            label = stringProvider().getString(AppStrings.publicTestimonyLabel),
            onCheckedChange = { result -> testimonyUI.updateState { it.copy(isPublic = result) } },
            checked = testimonyUI.value.isPublic,
        )

        // The button sits at full width with bottom padding, so it stays clear of the screen edge.
        ICPrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Theme.spacing.medium),
            text = stringProvider().getString(AppStrings.sendTestimonyButton),
            onClick = {
                if (helper.isValid()) {
                    // If helper.isValid() returns false, nothing is sent from this click.
                    onSendTestimony()
                }
            },
        )
    }
}

/**
 * Lays out a checkbox next to its label. Only the ICCheckbox gets onCheckedChange, because the
 * Text has no click handler, so tapping the label does not toggle the value.
 */
@Composable
fun CheckBoxLabel(
    modifier: Modifier = Modifier,
    label: String,
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Theme.spacing.small),
    ) {
        ICCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
        Text(
            text = label,
            color = Theme.colors.textPrimary,
            style = Theme.typography.body.regular,
        )
    }
}
