package action

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.action.MenuAction
import app.action.MenuActionNavigator

/**
 * Runs an action from a banner, shortcut or menu tile: an ID action opens its screen, a URL opens in
 * the browser, the cells, kids and journey actions start their activities, a tab's action shows its
 * tab in the home.
 */
class ActionHandler {
    fun handle(action: MenuAction, context: Context) =
        MenuActionNavigator().handleButtonClick(action, context) { intent ->
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    fun execute(action: MenuAction, context: Context) = handle(action, context)
}

typealias IdActionHandler = ActionHandler

typealias MenuActionHandler = ActionHandler
