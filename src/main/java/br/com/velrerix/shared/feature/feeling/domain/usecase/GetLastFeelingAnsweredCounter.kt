package br.com.velrerix.shared.feature.feeling.domain.usecase

import preferences.PreferencesHolder

/**
 * How many feeling reminders were posted since the user last answered: each posted reminder adds
 * one, an answer sent starts it again at zero. Kept on the device.
 */
class GetLastFeelingAnsweredCounter {
    operator fun invoke(): Int = PreferencesHolder.get().getString(KEY)?.toIntOrNull() ?: 0

    fun increment() = PreferencesHolder.get().putString(KEY, (invoke() + 1).toString())

    fun reset() = PreferencesHolder.get().putString(KEY, "0")

    private companion object {
        const val KEY = "PREFERENCES_FEELING_ANSWERED_COUNTER"
    }
}
