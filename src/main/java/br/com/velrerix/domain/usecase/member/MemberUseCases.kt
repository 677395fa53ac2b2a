/*
 * Member profile calls on the profile remote data source, each run inside safeApiCall and
 * answering a Result. The profile is fetched in a flow and mapped to the domain MemberProfile.
 * Contestation, save and upload are suspend calls that return their Result directly.
 */
package br.com.velrerix.domain.usecase.member

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.profile.ProfileRemoteDataSource
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.model.member_profile.Observation
import chatmodel.ChatMessageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetMemberProfileUseCase(private val dataSource: ProfileRemoteDataSource) {
    /**
     * The flow is cold, so each collection loads the profile again and emits one Result.
     */
    fun execute(): Flow<Result<MemberProfile>> = flow { emit(load()) }

    private suspend fun load(): Result<MemberProfile> =
        safeApiCall {
            val profile = dataSource.getMemberProfile()
            // Observation ids are converted to strings, and the other fields are copied across in
            // constructor order.
            Result.Success(
                MemberProfile(
                    profile.id, profile.fullName, profile.email, profile.phone, profile.birthDate, profile.wasUserValidated,
                    profile.observations.map { Observation(it.id.toString(), it.message, it.createdAt) },
                ),
            )
        }
}

class SendContestationUseCase(private val dataSource: ProfileRemoteDataSource) {
    suspend fun execute(observation: String): Result<ChatMessageData> = safeApiCall {
        dataSource.sendContestation(observation).let { Result.Success(ChatMessageData(it.id, it.observation, it.date)) }
    }
}

/** Sends what the profile registration flow gathered. */
class SaveMemberProfileUseCase(private val dataSource: ProfileRemoteDataSource) {
    suspend fun execute(data: profile.ProfileData): Result<Unit> = safeApiCall {
        dataSource.saveMemberProfile(data)
        // The data source's answer is discarded, and success carries Unit.
        Result.Success(Unit)
    }
}

/** Uploads a document of the profile (its bytes in base64); the API answers its id. */
class UploadDocumentUseCase(private val dataSource: ProfileRemoteDataSource) {
    suspend fun execute(name: String, contentType: String, bytes: ByteArray): Result<br.com.velrerix.data.data_sources.profile.DocumentResponse> = safeApiCall {
        // Uses standard Base64 with padding; for example, the bytes of "hi" give "aGk=".
        Result.Success(dataSource.uploadDocument(name, contentType, java.util.Base64.getEncoder().encodeToString(bytes)))
    }
}
