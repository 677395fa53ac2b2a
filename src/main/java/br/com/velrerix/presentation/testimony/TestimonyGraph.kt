/*
 * Type-safe, serializable routes for the two destinations of the testimony flow.
 */
package br.com.velrerix.presentation.testimony

import kotlinx.serialization.Serializable

sealed class TestimonyGraph {
    @Serializable
    data object TestimonyHome : TestimonyGraph()

    @Serializable
    data object SendTestimony : TestimonyGraph()
}
