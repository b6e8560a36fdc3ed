/*
 * Builds authentication dependencies for injection. The index given at construction picks which
 * object get() assembles, and each case reads the four untyped providers by position and casts
 * them to the types it expects. Case 0 puts an OkHttp client into a Retrofit authentication API,
 * and cases 1 and 2 build the session and registration repositories. Index 4 returns the IO
 * dispatcher, and every other index builds the registration use case. The companion's create()
 * makes the dispatcher variant.
 */
package app.di

import okhttp3.OkHttpClient
import android.content.SharedPreferences
import com.fennorio.core_module.data.session.SessionRepositoryImpl
import com.fennorio.core_module.domain.calculator.repository.AnonymousCalculatorRepository
import com.fennorio.core_module.domain.register.repository.RegistrationRepositoryImpl
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import dagger.internal.Factory
import javax.inject.Provider
import androidx.datastore.core.DataStore
import kotlinx.coroutines.Dispatchers
import api.AuthenticationApi
import api.ClubLeafApi
import api.ServerAddress
import interceptor.DevicePlatformInterceptor
import errormapping.ServerErrorMapper
import cache.DiskCache
import app.offset.repository.OffsetPlanRepository
import session.SessionRepository

/**
 * Builds one of several authentication related dependencies, chosen by [providerIndex].
 */
class AuthDependencyFactory<T>(
  private val serverAddressProvider: Provider<*>,
  private val interceptorProvider: Provider<*>,
  private val secondaryProvider: Provider<*>,
  private val tertiaryProvider: Provider<*>,
  val providerIndex: Int
) : Factory<T> {
  /**
   * The cast to T is unchecked because T is erased at runtime. A caller asking for the wrong T
   * gets a ClassCastException where it uses the result, not here.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T = build() as T

  /**
   * Each call fetches new values from the providers and constructs a new object, and nothing is
   * kept between calls. If a provider at some position holds the wrong type, the call fails with
   * ClassCastException at that case's cast.
   */
  private fun build(): Any {
    val idx = providerIndex
    return when (idx) {
      0 -> run {
        val addr = serverAddressProvider.get() as ServerAddress
        val logger = interceptorProvider.get() as HttpLoggingInterceptor
        val devicePlatform = secondaryProvider.get() as DevicePlatformInterceptor
        val retrofitMoshi = tertiaryProvider.get() as Moshi
        val builder = OkHttpClient.Builder()
        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request after the device platform interceptor has changed it.
        builder.addInterceptor(devicePlatform)
        builder.addInterceptor(logger)
        val authClient = builder.build()
        val vBuilder = Retrofit.Builder()
        val baseUrl = addr.url()
        // Retrofit rejects a base URL whose path does not end in a slash, so the address must
        // supply one.
        vBuilder.baseUrl(baseUrl)
        vBuilder.client(authClient)
        val converter = MoshiConverterFactory.create(retrofitMoshi)
        vBuilder.addConverterFactory(converter)
        val retrofit = vBuilder.build()
        retrofit.create(AuthenticationApi::class.java)
      }
      1 -> run {
        // The encrypted user data store and the plain preferences store are told apart only by
        // provider position. Swapping them would put session data into the wrong store.
        val encDs = serverAddressProvider.get() as DataStore<*>
        val plainDs = interceptorProvider.get() as DataStore<*>
        val prefs = secondaryProvider.get() as SharedPreferences
        val dispatcher = tertiaryProvider.get() as CoroutineDispatcher
        @Suppress("UNCHECKED_CAST")
        SessionRepositoryImpl(
          userDataStore = encDs as DataStore<com.fennorio.core_module.data.storage.datastore.UserData>,
          prefsDataStore = plainDs as DataStore<androidx.datastore.preferences.core.Preferences>,
          sharedPreferences = prefs,
          ioDispatcher = dispatcher
        )
      }
      2 -> run {
        val api = serverAddressProvider.get() as ClubLeafApi
        val authApi = interceptorProvider.get() as AuthenticationApi
        val errorMapper = secondaryProvider.get() as ServerErrorMapper
        val dispatcher = tertiaryProvider.get() as CoroutineDispatcher
        RegistrationRepositoryImpl(
          fennoRioApi = api,
          authApi = authApi,
          exceptionMapper = errorMapper,
          dispatcher = dispatcher
        )
      }
      // Index 4 reads no provider. That is why create() can pass placeholder providers that only
      // yield Unit: they are never read here, so no cast of Unit is attempted.
      DISPATCHER -> Dispatchers.IO
      else -> run {
        // Any index not matched above, such as 3, 5 or -1, lands here. It builds the registration
        // use case from the four providers in this positional order.
        val coreRepo = serverAddressProvider.get() as OffsetPlanRepository
        val sessionRepo = interceptorProvider.get() as SessionRepository
        val calcRepo = secondaryProvider.get() as AnonymousCalculatorRepository
        val cache = tertiaryProvider.get() as DiskCache
        RegisterUseCase(
          registerRepository = coreRepo,
          sessionRepository = sessionRepo,
          anonymousCalculatorRepository = calcRepo,
          diskCache = cache
        )
      }
    }
  }

  companion object {
    /**
     * This placeholder yields Unit. Any case that reads it would fail its cast.
     */
    private val none = Provider { Unit }

    /** A provider of the IO dispatcher, which the app component hands to the factories. */
    @JvmStatic
    fun create(): AuthDependencyFactory<Any> = AuthDependencyFactory(none, none, none, none, DISPATCHER)

    /**
     * The value must differ from 0, 1 and 2. The when tests branches top to bottom, so an equal
     * value would be caught by the earlier literal case and the dispatcher branch would never run.
     */
    private const val DISPATCHER = 4
  }
}
