/*
 * Holds prebuilt composable lambdas for the kids check-in screen as vals of an object. Each lambda
 * is created once, so the screen passes the same instance on every recomposition instead of
 * building a new lambda on each call. Label lambdas need a RowScope receiver, item lambdas need a
 * LazyItemScope receiver for lazy list items, and icon lambdas need no receiver. Strings,
 * drawables and colors are read from resources at composition time, so they follow the current
 * locale and theme.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import iconwithtext.titleWithIcon

// Composable lambdas shared by the kids check-in main screen.
internal object KidsCheckInSingletons {
    /**
     * The RowScope receiver means this lambda can only be passed to a slot that calls it inside a
     * Row scope.
     */
    val withReservationLabelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.kids_with_reservation_label))
    }

    val withoutReservationLabelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.kids_without_reservation_label))
    }

    /**
     * Both item lambdas use the same check-in icon, the same 24 dp size and the same 16 dp bottom
     * padding. Only the title and description strings differ between them.
     */
    val withReservationItemLambda: @Composable LazyItemScope.() -> Unit = {
        titleWithIcon(
            modifier = Modifier.padding(bottom = 16.dp),
            iconRes = R.drawable.ic_checkin,
            iconSize = 24.dp,
            title = stringResource(R.string.kids_check_in_with_reservation_title),
            description = stringResource(R.string.kids_check_in_with_reservation_subtitle)
        )
    }

    val withoutReservationItemLambda: @Composable LazyItemScope.() -> Unit = {
        titleWithIcon(
            modifier = Modifier.padding(bottom = 16.dp),
            iconRes = R.drawable.ic_checkin,
            iconSize = 24.dp,
            title = stringResource(R.string.kids_check_in_without_reservation_title),
            description = stringResource(R.string.kids_check_in_without_reservation_text)
        )
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val warningIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            tint = colorResource(R.color.warning)
        )
    }

    /**
     * This lambda draws the same icon with the same warning tint as warningIconLambda, but it is a
     * separate instance.
     */
    val warningIconAltLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            tint = colorResource(R.color.warning)
        )
    }

    /**
     * This lambda follows the same pattern as the warning icons, using the success drawable and
     * color.
     */
    val successIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_success),
            contentDescription = null,
            tint = colorResource(R.color.success)
        )
    }
}
