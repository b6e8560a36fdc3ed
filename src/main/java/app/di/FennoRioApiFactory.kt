/*
 * Assembles the authenticated API client. get() pulls the address, logging, authorization, token
 * refresh, device platform and Moshi dependencies from their providers and builds an OkHttp client
 * around them. It then hands that client to a Retrofit instance with a Moshi converter and creates
 * the API proxy from it. Nothing is cached, so each call yields a new OkHttp client, Retrofit
 * instance and proxy.
 */
package app.di

import okhttp3.OkHttpClient
import com.fennorio.core_module.data.api.interceptor.AuthorizationInterceptor
import com.fennorio.core_module.data.api.interceptor.RefreshTokenAuthenticator
import com.squareup.moshi.Moshi
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import dagger.internal.Factory
import javax.inject.Provider
import api.ClubLeafApi
import api.ServerAddress
import interceptor.DevicePlatformInterceptor
import interceptor.DevicePlatformInterceptorFactory

/**
 * Builds the authenticated [ClubLeafApi] client.
 */
class FennoRioApiFactory(
  private val serverAddressProvider: Provider<ServerAddress>,
  private val loggingInterceptorProvider: Provider<HttpLoggingInterceptor>,
  private val authorizationInterceptorProvider: Provider<AuthorizationInterceptor>,
  private val refreshTokenAuthenticatorProvider: Provider<RefreshTokenAuthenticator>,
  devicePlatformInterceptorFactory: DevicePlatformInterceptorFactory,
  private val moshiProvider: Provider<Moshi>
) : Factory<ClubLeafApi> {
  /**
   * The factory is stored as a provider of the interceptor, which compiles only because the
   * factory type is such a provider.
   */
  private val devicePlatformInterceptorProvider: Provider<DevicePlatformInterceptor> =
    devicePlatformInterceptorFactory

  override fun get(): ClubLeafApi {
    val serverAddress = serverAddressProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val authInterceptor = authorizationInterceptorProvider.get()
    val tokenAuthenticator = refreshTokenAuthenticatorProvider.get()
    val devicePlatformInterceptor = devicePlatformInterceptorProvider.get()
    val moshi = moshiProvider.get()

    val clientBuilder = OkHttpClient.Builder()
    // OkHttp calls the authenticator when a response demands authentication, such as a 401, and
    // retries with the request it returns.
    clientBuilder.authenticator(tokenAuthenticator)
    // Because it is added first, the authorization interceptor changes each request before the
    // device platform and logging interceptors run. The log therefore shows the request as it is
    // finally sent.
    clientBuilder.addInterceptor(authInterceptor)
    clientBuilder.addInterceptor(devicePlatformInterceptor)
    clientBuilder.addInterceptor(loggingInterceptor)
    val okHttpClient = clientBuilder.build()

    val retrofitBuilder = Retrofit.Builder()
    val baseUrl = serverAddress.url()
    retrofitBuilder.baseUrl(baseUrl)
    retrofitBuilder.client(okHttpClient)
    // Retrofit uses this converter to map request and response bodies through the supplied Moshi
    // instance.
    val factory = MoshiConverterFactory.create(moshi)
    retrofitBuilder.addConverterFactory(factory)
    val retrofit = retrofitBuilder.build()

    return retrofit.create(ClubLeafApi::class.java)
  }
}
