package br.com.velrerix.presentation.model

/**
 * Phases of a request result: idle, loading, success, empty response or error.
 */
enum class Status { IDLE, LOADING, SUCCESS, EMPTY_RESPONSE, ERROR }
