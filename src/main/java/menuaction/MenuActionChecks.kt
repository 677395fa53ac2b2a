package menuaction

import app.action.MenuAction
import br.com.velrerix.domain.model.home.action.ActionType

/** The cells' item, which the church names its own way. */
fun MenuAction.isCells() = actionType == ActionType.CELLS

/** The small groups' item, which the church names its own way. */
fun MenuAction.isSmallGroups() = actionType == ActionType.GROUPS

/** The item that opens the church's (sub-group's) website. */
fun MenuAction.isWebsite() = actionType == ActionType.WEBSITE

/** The item that opens the church's (sub-group's) bonus page. */
fun MenuAction.isBonus() = actionType == ActionType.BONUS
