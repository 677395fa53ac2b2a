package br.com.velrerix.data.network.util

import kotlinx.coroutines.flow.FlowCollector

/** Runs an API call inside a flow; a failure ends the flow with an [ApiException]. */
suspend fun <T> FlowCollector<T>.apiCall(call: suspend FlowCollector<T>.() -> Unit) = safeApiCallWithEmit(call)
