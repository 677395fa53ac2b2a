/*
 * Keeps three prebuilt composable lambdas as vals on a singleton, so callers can pass them as slot
 * content without building a new lambda at each call site. Strings, drawables and colors are
 * looked up inside each lambda when it is composed, not when the object is first created.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.ResColor
import br.com.velrerix.ResDrawable
import br.com.velrerix.StringResources
import iconwithtext.titleWithIcon

// Composable lambdas shared by the kids check-out screen
object CheckoutScreenLambdas {
    /**
     * The LazyItemScope receiver means this can only be passed where lazy-list item content is
     * expected, such as item(content = headerLambda), and not as a plain composable slot.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        titleWithIcon(
            modifier = Modifier.padding(vertical = 8.dp),
            iconRes = ResDrawable.ic_checkout,
            iconSize = 24.dp,
            title = stringResource(StringResources.kids_checkout_screen_title),
            description = stringResource(StringResources.kids_checkout_screen_subtitle),
        )
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility, and with no size
     * modifier it takes Icon's default size.
     */
    val warningIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResDrawable.ic_warning),
            contentDescription = null,
            tint = colorResource(ResColor.warning),
        )
    }

    /**
     * Unlike the warning icon, this one is pinned to 48dp, so it stands out as a larger standalone
     * error graphic.
     */
    val errorIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResDrawable.ic_error),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = colorResource(ResColor.error),
        )
    }
}
