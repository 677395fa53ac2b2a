package app.action

import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType

/** An action of the app (open a page, an event, a site…) with its arguments. */
data class MenuAction(
    val actionType: ActionType,
    val actionArguments: List<MenuActionArgument> = emptyList(),
) {
    fun argument(type: ActionArgType) = actionArguments.firstOrNull { it.type == type }?.value
}

data class MenuActionArgument(val type: ActionArgType, val value: String?)
