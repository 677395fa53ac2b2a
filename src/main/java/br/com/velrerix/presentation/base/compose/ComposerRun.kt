package br.com.velrerix.presentation.base.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable [content] with this composer: how the decompiled bodies, which hold a composer
 * instead of being composable, call Text, Icon, SideEffect and MaterialTheme.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Composer.runComposable(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 1)
