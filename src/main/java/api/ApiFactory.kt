package api

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Retrofit

/** Builds the Retrofit services of the church's API from the app's one Retrofit. */
object ApiFactory : KoinComponent {
    fun <T> create(service: Class<T>): T = get<Retrofit>().create(service)
}
