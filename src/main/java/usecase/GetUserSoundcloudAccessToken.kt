package usecase

import br.com.velrerix.data.data_sources.preach.PreachRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The SoundCloud OAuth token that plays a preach that has no direct audio URL. */
class GetUserSoundcloudAccessToken(private val dataSource: PreachRemoteDataSource) {
    fun execute(): Flow<String> = flow { emit(dataSource.soundcloudToken()) }
}
