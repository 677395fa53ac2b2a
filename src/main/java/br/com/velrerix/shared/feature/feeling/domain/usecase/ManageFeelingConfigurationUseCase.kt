package br.com.velrerix.shared.feature.feeling.domain.usecase

import br.com.velrerix.shared.feature.feeling.data.remote.service.FeelingConfigurationService
import configuration.FeelingConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import preferences.PreferencesHolder
import session.SessionHolder

/**
 * Fetches the feeling configuration and keeps the latest one on the device, where the feeling
 * schedulers read it; whether it is enabled goes to the session, where the PRO header reads it.
 */
class ManageFeelingConfigurationUseCase(private val service: FeelingConfigurationService) {
    fun execute(): Flow<FeelingConfiguration?> = flow {
        val configuration = service.getConfiguration()
        PreferencesHolder.get().putString(
            "PREFERENCES_FEELING_CONFIGURATION",
            Json.encodeToString(FeelingConfiguration.serializer(), configuration),
        )
        SessionHolder.getInstance().putBoolean("FEELING_MODULE_ENABLED", configuration.enabled == true)
        emit(configuration)
    }
}
