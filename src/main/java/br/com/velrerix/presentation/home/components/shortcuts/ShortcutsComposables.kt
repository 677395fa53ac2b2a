package br.com.velrerix.presentation.home.components.shortcuts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the home shortcuts list skeleton and its preview.
 */
@Suppress("ktlint")
internal object ShortcutsComposables {
  val shortcutsPreview: @Composable () -> Unit = {
    ShortcutList(list = shortcuts)
  }

  /**
   * The Int item index is ignored, so every placeholder row renders the same skeleton.
   */
  val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
    ShortcutSkeleton()
  }
}
