package app.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.common.extension.findActivity
import br.com.velrerix.presentation.cell.CellActivity
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import session.SessionHolder

/**
 * Runs an action as a screen of the app does: hands [onIntent] the intent that opens its content. A
 * site (BROWSER, its URL; WEBSITE and BONUS, the cached sub-group's), an event or a news item (its
 * id), the cells, kids and journeys open here; any other action opens its tab when the running
 * screen is the home, and nothing elsewhere.
 */
class MenuActionNavigator {
    fun handleButtonClick(action: MenuAction, context: Context, onIntent: (Intent) -> Unit) {
        val intent = when (action.actionType) {
            ActionType.BROWSER -> action.argument(ActionArgType.URL)?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ActionType.EVENTS -> action.argument(ActionArgType.ID)?.toIntOrNull()
                ?.let { EventDetailActivity.createIntent(context, it, "") }
            ActionType.NEWS -> action.argument(ActionArgType.ID)?.toIntOrNull()?.let { id ->
                context.findActivity()?.let { NewsDetailActivity2.createIntent(it, id, null, null, null, null) }
            }
            ActionType.CELLS -> Intent(context, CellActivity::class.java)
            ActionType.KIDS -> Intent(context, KidsHomeActivity::class.java)
            ActionType.JOURNEY -> Intent(context, JourneyActivity::class.java)
            ActionType.WEBSITE -> SessionHolder.getInstance().subGroup.websiteUrl.browse()
            ActionType.BONUS -> SessionHolder.getInstance().subGroup.bonusUrl.browse()
            else -> null
        }
        intent?.let(onIntent) ?: (context.findActivity() as? HomeProActivity)?.showActionTab(action)
    }

    private fun String?.browse() = takeUnless { it.isNullOrBlank() }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
}
