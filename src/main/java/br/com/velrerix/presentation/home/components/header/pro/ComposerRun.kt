package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Runs composable [content] with this composer, as the header's decompiled blocks (which hold a composer) call composables. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Composer.run(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 1)
