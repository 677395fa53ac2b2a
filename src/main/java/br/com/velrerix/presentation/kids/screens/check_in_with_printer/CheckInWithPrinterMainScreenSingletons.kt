/*
 * Keeps three composable lambdas as properties of one object, so each is built once and every
 * access returns the same instance. The first two draw a 48 dp status icon tinted with the
 * matching error or success color. The third draws the printer title row and runs only inside a
 * lazy list item.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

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

object CheckInWithPrinterMainScreenSingletons {
    val errorIconLambda = @Composable {
        // A null content description makes accessibility services skip the icon.
        Icon(
            painter = painterResource(id = ResDrawable.ic_error),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = colorResource(id = ResColor.error),
        )
    }

    val successIconLambda = @Composable {
        Icon(
            painter = painterResource(id = ResDrawable.ic_success),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = colorResource(id = ResColor.success),
        )
    }

    /**
     * The LazyItemScope receiver means this can only be called from within a lazy list item block,
     * not from plain composable code.
     */
    val printerHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        titleWithIcon(
            iconRes = ResDrawable.ic_printer,
            iconSize = 24.dp,
            title = stringResource(StringResources.kids_check_in_with_printer_title),
            description = stringResource(StringResources.kids_check_in_with_printer_subtitle),
        )
    }
}
