package br.com.velrerix.shared.core.network

import android.os.Handler
import android.os.Looper
import br.com.velrerix.R
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import session.SessionHolder

/** The API's JSON: snake_case names, unknown keys skipped. */
@OptIn(ExperimentalSerializationApi::class)
val apiJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
    coerceInputValues = true
    namingStrategy = JsonNamingStrategy.SnakeCase
}

/**
 * One HttpClient (Ktor) and one Retrofit, both against the API's base URL: R.string.api_base_url,
 * or the system property velrerix.api.url where it is set (as the tests do for their stand-in).
 * Both send the session's authorization with each call.
 */
val networkModule = module {
    single(named("baseUrl")) { System.getProperty("velrerix.api.url") ?: androidContext().getString(R.string.api_base_url) }
    single {
        HttpClient(OkHttp) {
            expectSuccess = true
            install(ContentNegotiation) { json(apiJson) }
            defaultRequest {
                url(get<String>(named("baseUrl")))
                SessionHolder.getInstance().session?.let { header("Authorization", it) }
            }
        }
    }
    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("baseUrl")))
            .client(
                OkHttpClient.Builder().addInterceptor { chain ->
                    val session = SessionHolder.getInstance().session
                    chain.proceed(chain.request().run { session?.let { newBuilder().header("Authorization", it).build() } ?: this })
                }.build(),
            )
            .addConverterFactory(apiJson.asConverterFactory("application/json".toMediaType()))
            // Enqueued calls answer on the main thread, as Retrofit does on Android (not on a JVM host).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
