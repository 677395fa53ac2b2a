/*
 * Draws one journey step as a column: a checkbox, a one-line title, an arrow button when an action
 * exists, and an optional expandable subtitle. The checkbox and the arrow both send the action
 * through a MenuActionNavigator held across recompositions. Any intent the navigator produces goes
 * to onStepContentClick. Checked-state changes go straight to onCheckedChange when there is no
 * action; with an action they are reported only for BROWSER actions.
 */
package app.journey

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.action.MenuAction
import app.action.MenuActionNavigator
import app.components.StepCheckbox
import theme.AppTheme
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.uids.widgets.text.ICTextWithSeeMore

@Composable
internal fun MyJourneyStepItem(
    name: String,
    subtitle: String?,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    isActionsEnabled: Boolean,
    action: MenuAction?,
    onStepContentClick: (Intent) -> Unit,
) {
    val context = LocalContext.current
    // remember keeps one navigator across recompositions, so a new one is not built each time this
    // item redraws.
    val navigator = remember { MenuActionNavigator() }

    // This is the checkbox callback. With an action, the action goes to the navigator first, and
    // the new checked value is reported only for BROWSER actions. Other action types leave
    // onCheckedChange uncalled here. Without an action, the value is passed straight on.
    fun handleAction(checkedValue: Boolean) {
        action?.let {
            navigator.handleButtonClick(it, context) { intent ->
                onStepContentClick(intent)
            }
            if (it.actionType == ActionType.BROWSER) {
                onCheckedChange(checkedValue)
            }
        } ?: onCheckedChange(checkedValue)
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.height(AppTheme.spacing.rowHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) measures this row after the arrow button, so a long name is cut with an
            // ellipsis and does not push the button out of view.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacing),
            ) {
                StepCheckbox(
                    checked = isChecked,
                    actionsEnabled = isActionsEnabled,
                    onCheckedChange = ::handleAction,
                )

                Text(
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.textStyle.l.medium,
                )
            }

            // The arrow appears only when an action exists. It repeats handleAction's navigation,
            // but for BROWSER actions it always reports true instead of a toggled value.
            action?.let {
                IconButton(
                    onClick = {
                        navigator.handleButtonClick(it, context) { intent ->
                            onStepContentClick(intent)
                        }
                        if (it.actionType == ActionType.BROWSER) {
                            onCheckedChange(true)
                        }
                    },
                    enabled = isActionsEnabled,
                    colors = IconButtonDefaults.iconButtonColors(contentColor = AppTheme.colors.error),
                ) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                }
            }
        }

        // A null or empty subtitle is skipped, so spacedBy adds no extra gap below the title row.
        if (!subtitle.isNullOrEmpty()) {
            ICTextWithSeeMore(
                text = subtitle,
                readMoreText = stringResource(R.string.label_see_more),
                style = AppTheme.textStyle.m.regular,
            )
        }
    }
}
