/*
 * Renders the kids terms page as one scrolling list: a title, eight titled sections with icons,
 * then the reject and accept buttons. KidTermPage assembles the section data during composition by
 * calling the composable text builders. Those builders read string resources, the view model's
 * term state and the signed-in user's name from SessionHolder. addKidTermItems lays that data into
 * the LazyColumn in order, and ButtonsItem ends the list with two actions that hand the user's
 * choice back to KidsNewViewModel. Each section body is a list of lists of AnnotatedItem, and some
 * items are flagged for highlighting.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import buttons.PrimaryButton
import kidsnew.KidTermEvent
import listitem.AnnotatedItem
import listitem.ListItem
import session.SessionHolder

@Composable
internal fun KidTermPage(viewModel: KidsNewViewModel) {
    // The list is rebuilt on every recomposition rather than remembered, because every builder
    // calls stringResource and so must run inside composition. The order here is the order the
    // sections appear on screen.
    val items = listOf(
        ListItemData(
            title = stringResource(R.string.kids_term_holders),
            iconId = R.drawable.ic_kids_term_group,
            items = getHoldersText(viewModel)
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_goal),
            iconId = R.drawable.ic_kids_term_lamp,
            items = getGoalText()
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_personal_data),
            iconId = R.drawable.ic_filled_person,
            items = getPersonalDataText()
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_quality_and_veracity),
            iconId = R.drawable.ic_kids_term_check,
            items = getQualityAndVeracityText()
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_data_right),
            iconId = R.drawable.ic_kids_term_bank,
            items = getDataRightText()
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_data_sharing),
            iconId = R.drawable.ic_kids_term_star,
            items = getDataSharingText()
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_security_measures),
            iconId = R.drawable.ic_kids_download,
            items = getSecurityMeasuresText()
        ),
        ListItemData(
            title = stringResource(R.string.kids_term_conditions_acceptance),
            iconId = R.drawable.ic_warning,
            items = getConditionsAcceptanceText()
        ),
    )

    // The padding applies to the whole list, so the title, the sections and the buttons all share
    // the same 16dp inset.
    LazyColumn(
        modifier = Modifier
            .padding(16.dp),
    ) {

        addKidTermItems(
            items = items,
            viewModel = viewModel
        )
    }
}

private fun LazyListScope.addKidTermItems(
    items: List<ListItemData>,
    viewModel: KidsNewViewModel
) {
    // The title sits in its own lazy item ahead of the sections, so it scrolls away with the
    // content rather than staying pinned.
    item {
        AppTitle(text = stringResource(R.string.toolbar_kids_title))
    }

    // The index is ignored and no key is given, so each section item is identified only by its
    // position in the list.
    itemsIndexed(items) { _, item ->
        ListItem(
            title = item.title,
            iconId = item.iconId,
            items = item.items
        )
    }

    // The buttons are added last, so they appear below all eight sections.
    item { ButtonsItem(viewModel = viewModel) }
}

@Composable
private fun LazyItemScope.ButtonsItem(viewModel: KidsNewViewModel) {
    Spacer(modifier = Modifier.height(16.dp))
    // Together with the two 16dp spacers, this 20% alpha primaryVariant line separates the term
    // text from the actions.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.primaryVariant.copy(alpha = 0.2f)
    )
    Spacer(modifier = Modifier.height(16.dp))

    // The reject button is outlined and uses onBackground for its content, which keeps it visually
    // secondary to the filled accept button below.
    PrimaryButton(
        text = stringResource(R.string.kids_term_reject_term_button),
        onClick = { rejectTerms(viewModel) },
        outlined = true,
        contentColor = MaterialTheme.colors.onBackground,
    )

    Spacer(modifier = Modifier.height(16.dp))

    PrimaryButton(
        text = stringResource(R.string.kids_term_accept_term_button),
        onClick = { acceptTerms(viewModel) }
    )
}

/**
 * Builds a single inner list that alternates plain resource text with two highlighted values, the
 * term state's text() and the user's full name, both given onSurface as highlight color.
 */
@Composable
fun getHoldersText(viewModel: KidsNewViewModel): List<List<AnnotatedItem>> {
    // Both highlighted names are read once per composition; with no user signed in the
    // responsible's name is empty.
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_holders_main),
        ),
        AnnotatedItem(
            text = viewModel.termState.value.text(),
            isHighlighting = true,
            highlightColor = { MaterialTheme.colors.onSurface }
        ),
        AnnotatedItem(
            text = stringResource(R.string.kids_term_holders_responsible),
        ),
        AnnotatedItem(
            text = SessionHolder.getInstance().user?.fullName.orEmpty(),
            isHighlighting = true,
            highlightColor = { MaterialTheme.colors.onSurface }
        ),
    ))
}

@Composable
fun getGoalText(): List<List<AnnotatedItem>> {
    // Unlike getHoldersText, the name item passes no highlightColor, so it falls back to whatever
    // default AnnotatedItem defines. An absent user yields an empty highlighted piece between the
    // two descriptions.
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_goal_first_description),
        ),
        AnnotatedItem(
            text = SessionHolder.getInstance().user?.fullName.orEmpty(),
            isHighlighting = true,
        ),
        AnnotatedItem(
            text = stringResource(R.string.kids_term_goal_second_description),
        )
    ))
}

@Composable
fun getPersonalDataText(): List<List<AnnotatedItem>> {
    // Each data category is its own inner list holding a single item, giving five separate
    // entries, whereas the other sections put all of their text in one inner list.
    return listOf(
        listOf(
            AnnotatedItem(
                text = stringResource(R.string.kids_term_personal_data_resposible_name),
            )
        ),
        listOf(
            AnnotatedItem(
                text = stringResource(R.string.kids_term_personal_data_responsible_email),
            )
        ),
        listOf(
            AnnotatedItem(
                text = stringResource(R.string.kids_term_personal_data_birthday),
            )
        ),
        listOf(
            AnnotatedItem(
                text = stringResource(R.string.kids_term_personal_data_health),
            )
        ),
        listOf(
            AnnotatedItem(
                text = stringResource(R.string.kids_term_personal_data_religious_conviction),
            )
        ),
    )
}

/**
 * This builder and the three that follow share the same shape: one inner list holding one
 * unhighlighted description item.
 */
@Composable
fun getQualityAndVeracityText(): List<List<AnnotatedItem>> {
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_quality_and_veracity_description)
        )
    ))

}

@Composable
fun getDataRightText(): List<List<AnnotatedItem>> {
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_data_right_description)
        )
    ))
}

@Composable
fun getDataSharingText(): List<List<AnnotatedItem>> {
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_data_sharing_description)
        )
    ))
}

@Composable
fun getSecurityMeasuresText(): List<List<AnnotatedItem>> {
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_security_measures_description)
        )
    ))
}

@Composable
fun getConditionsAcceptanceText(): List<List<AnnotatedItem>> {
    return listOf(listOf(
        AnnotatedItem(
            text = stringResource(R.string.kids_term_conditions_acceptance_description)
        )
    ))
}

/**
 * Accepting goes through onEvent with KidTermEvent.AcceptTerm, while rejecting calls rejectTerm directly
 * on the view model.
 */
private fun acceptTerms(viewModel: KidsNewViewModel) {
    viewModel.onEvent(KidTermEvent.AcceptTerm)
}

private fun rejectTerms(viewModel: KidsNewViewModel) {
    // Both helpers are invoked from click lambdas, so they run outside composition and need no
    // composable context.
    viewModel.rejectTerm()
}
