/*
 * Replaces a state's value with the result of applying a function to it.
 */
package br.com.velrerix.common.extension

import androidx.compose.runtime.MutableState

fun <T> MutableState<T>.updateState(function: (T) -> T) {
    value = function(value)
}
