/*
 * Holds the kid detail screen's fixed composable lambdas: a back-arrow icon and the retry button's
 * label. As object fields, each is created once, so every use gets the same lambda instance.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources

internal object KidsDetailLambdas {
    val icon: @Composable () -> Unit = {
        Icon(
            Icons.Default.ArrowBack,
            contentDescription = null
        )
    }

    // Content of the retry button
    val tryAgainButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.label_try_again)
        )
    }
}
