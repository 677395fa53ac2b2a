/*
 * Runs a suspend block once, guarded by a saveable flag, so recomposition, key changes and
 * configuration changes do not run it again after it completes.
 */
package br.com.velrerix.common.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.CoroutineScope

@Composable
fun SingleTimeCall(key: Any? = Unit, block: suspend CoroutineScope.() -> Unit) {
    val apiCalled = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(key) {
        if (!apiCalled.value) {
            block()

            // Set only after block returns, so a block cancelled midway runs again when the effect
            // relaunches.
            apiCalled.value = true
        }
    }
}
