package app.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity

/**
 * Runs an action as a screen of the app does: hands [onIntent] the intent that opens its content. A
 * site (BROWSER, its URL) and an event (EVENTS, its id) open here; an action of another kind, or
 * without its argument, opens nothing.
 */
class NearbyChurchButton {
    fun handleButtonClick(action: MenuAction, context: Context, onIntent: (Intent) -> Unit) {
        val intent = when (action.actionType) {
            ActionType.BROWSER -> action.argument(ActionArgType.URL)?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ActionType.EVENTS -> action.argument(ActionArgType.ID)?.toIntOrNull()
                ?.let { EventDetailActivity.createIntent(context, it, "") }
            else -> null
        }
        intent?.let(onIntent)
    }
}
