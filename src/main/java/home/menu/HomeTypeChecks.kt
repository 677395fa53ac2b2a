/*
 * Shorthand predicates on HomeComponents, each true only when its type equals one specific
 * HomeType value.
 */
package home.menu

import br.com.velrerix.domain.model.home.menu.HomeComponents
import br.com.velrerix.domain.model.home.menu.HomeType

fun HomeComponents.isStarter() = type == HomeType.STARTER

fun HomeComponents.isPro() = type == HomeType.PRO

fun HomeComponents.isProPlus() = type == HomeType.PRO_PLUS

fun HomeComponents.isLite() = type == HomeType.LITE
