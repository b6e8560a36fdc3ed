/*
 * Builds many unrelated app dependencies from a single untyped provider. The index given at
 * construction picks a case, which casts the provider's value to the one type it needs and wraps
 * it in a tracker, use case, interceptor, storage helper or other object. Index 1 sets up Tink
 * encryption backed by the Android keystore, and index 4 opens the app's preference file through
 * the companion helper. Index 29, and any other index not listed, builds the user votes use case.
 * Each get() runs its case again, and nothing is kept between calls.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.fennorio.core_module.core.analytics.AnalyticsPrivacySettingProvider
import com.fennorio.core_module.core.analytics.FennoRioAnalyticsTrackerImpl
import com.fennorio.core_module.data.api.interceptor.AuthorizationInterceptor
import com.fennorio.core_module.data.api.interceptor.RefreshTokenAuthenticator
import com.fennorio.core_module.data.contentful.repository.FootprintMetaphorRepository
import com.fennorio.core_module.domain.calculator.usecase.CalculateTakeActionFootprintUseCase
import com.fennorio.core_module.domain.calculator.usecase.GetFootprintAverageByCountryUseCase
import com.fennorio.core_module.domain.contentful.usecase.CO2QuestionsUseCase
import com.fennorio.core_module.domain.contentful.usecase.LetsTalkNumbersUseCase
import com.fennorio.core_module.domain.contentful.usecase.ProjectCategoriesUseCase
import com.fennorio.core_module.domain.forgotpassword.usecase.ForgotPasswordUseCase
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.CreateSetupIntentUseCase
import com.fennorio.core_module.domain.payment.usecase.GetManageSubscriptionUrlUseCase
import com.fennorio.core_module.domain.payment.usecase.UpdateSubscriptionUseCase
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import com.fennorio.core_module.domain.promotions.usecase.GetPromotionByTypeUseCase
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase
import com.fennorio.home.domain.footprint.usecase.GetFootprintUseCase
import com.fennorio.home.domain.user.usecase.GetCachedUserInfoUseCase
import com.fennorio.home.domain.user.usecase.GetProfileInfoUseCase
import com.fennorio.home.domain.user.usecase.GetUserVotesUseCase
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import viewmodel.AbstractFactory
import prefs.PrefsEditor
import storage.DiskCacheStorage
import api.ServerAddress
import cache.DiskCache
import dagger.internal.Factory
import calculator.CalculatorRepository
import contentful.ContentfulRepository
import metaphor.FootprintMetaphorUseCase
import forgotpassword.ForgotPasswordRepository
import payment.service.PaymentRepository
import promotion.PromotionRepository
import footprint.FootprintRepository
import notification.NotificationPermissionProvider
import sessionflow.SessionExpiryHandler
import javax.inject.Provider
import session.SessionRepository
import user.UserImpactRepository
import user.ProfileRepository

/**
 * Builds one of several dependencies, chosen by [providerIndex].
 */
class ServiceFactory<T>(
  private val source: Provider<*>,
  val providerIndex: Int
) : Factory<T> {
  /**
   * The cast to T is unchecked because T is erased. A mismatched T surfaces as ClassCastException
   * at the caller rather than here.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T = build() as T

  /**
   * There is only one provider, so every case reads the same source. The index alone decides which
   * type that value must have: for example, index 2 needs an Application and indices 7 and 8 need
   * a SessionRepository. A value of the wrong type fails at the case's own cast.
   */
  private fun build(): Any {
    val idx = providerIndex
    return when (idx) {
      0 -> {
        val dep0 = source.get() as AnalyticsPrivacySettingProvider
        FennoRioAnalyticsTrackerImpl(analyticsPrivacySettingProvider = dep0)
      }
      1 -> run {
        val dep1 = source.get() as Application
        // Registers Tink's AEAD key types. This must happen before getPrimitive below, or Tink
        // finds no key manager for the keyset.
        AeadConfig.register()
        val builder0 = AndroidKeysetManager.Builder()
        // The keyset is stored in the shared preferences file named by the third argument, under
        // the key given by the second.
        builder0.withSharedPref(dep1, "master_keyset", "master_key_preference")
        builder0.withKeyTemplate(KeyTemplates.get("AES256_GCM"))
        // The stored keyset is encrypted with this Android keystore key. On first use, build()
        // generates a new keyset from the AES-256-GCM template and saves it, and later calls load
        // that saved keyset.
        builder0.withMasterKeyUri("android-keystore://master_key")
        val raw1 = builder0.build()
        val handle0 = raw1.keysetHandle
        // The returned primitive encrypts with the keyset's primary key.
        val aead0 = handle0.getPrimitive(Aead::class.java)
        aead0 as Aead
      }
      2 -> run {
        val dep2 = source.get() as Application
        val v2 = dep2.applicationContext
        PrefsEditor.create(v2)
      }
      3 -> run {
        val dep3 = source.get() as SharedPreferences
        ServerAddress()
      }
      // Shares the companion helper, which is @JvmStatic and can also be called directly from Java
      // without building a factory.
      4 -> providePreferences(app = source.get() as Application)
      5 -> run {
        val dep5 = source.get() as DiskCache
        DiskCacheStorage(diskCache = dep5)
      }
      6 -> run {
        // The cast checks only that the value is a Map. Its key and value types are not verified
        // at this point.
        val dep6 = source.get() as Map<*, *>
        AbstractFactory(viewModelMap = dep6)
      }
      7 -> run {
        val dep7 = source.get() as SessionRepository
        // Indices 7, 8 and 26 all take a SessionRepository from source. A wrong index among them
        // still passes the cast and returns the other object.
        AuthorizationInterceptor(sessionRepository = dep7)
      }
      8 -> run {
        val dep8 = source.get() as SessionRepository
        RefreshTokenAuthenticator(sessionRepository = dep8)
      }
      9 -> run {
        val dep9 = source.get() as CalculatorRepository
        // Indices 9 and 10 share CalculatorRepository, 11, 13 and 14 share ContentfulRepository,
        // and 16 through 20 share PaymentRepository. Within each group only the index tells the
        // results apart.
        CalculateTakeActionFootprintUseCase(calculatorRepository = dep9)
      }
      10 -> run {
        val dep10 = source.get() as CalculatorRepository
        GetFootprintAverageByCountryUseCase(calculatorRepository = dep10)
      }
      11 -> run {
        val dep11 = source.get() as ContentfulRepository
        CO2QuestionsUseCase(contentfulRepository = dep11)
      }
      12 -> run {
        val dep12 = source.get() as FootprintMetaphorRepository
        FootprintMetaphorUseCase(footprintMetaphorRepository = dep12)
      }
      13 -> run {
        val dep13 = source.get() as ContentfulRepository
        LetsTalkNumbersUseCase(contentfulRepository = dep13)
      }
      14 -> run {
        val dep14 = source.get() as ContentfulRepository
        ProjectCategoriesUseCase(contentfulRepository = dep14)
      }
      15 -> run {
        val dep15 = source.get() as ForgotPasswordRepository
        ForgotPasswordUseCase(forgotPasswordRepository = dep15)
      }
      16 -> run {
        val dep16 = source.get() as PaymentRepository
        CalculatePriceFromLeafsUseCase(paymentRepository = dep16)
      }
      17 -> run {
        val dep17 = source.get() as PaymentRepository
        CreatePaymentUseCase(paymentRepository = dep17)
      }
      18 -> run {
        val dep18 = source.get() as PaymentRepository
        CreateSetupIntentUseCase(paymentRepository = dep18)
      }
      19 -> run {
        val dep19 = source.get() as PaymentRepository
        GetManageSubscriptionUrlUseCase(paymentRepository = dep19)
      }
      20 -> run {
        val dep20 = source.get() as PaymentRepository
        UpdateSubscriptionUseCase(paymentRepository = dep20)
      }
      21 -> run {
        val dep21 = source.get() as PrivacyRepository
        GetUserPrivacySettingsUseCase(repository = dep21)
      }
      22 -> run {
        val dep22 = source.get() as PromotionRepository
        GetPromotionByTypeUseCase(promotionsRepository = dep22)
      }
      23 -> run {
        val dep23 = source.get() as FootprintRepository
        GetCachedFootprintUseCase(footprintRepository = dep23)
      }
      24 -> run {
        val dep24 = source.get() as FootprintRepository
        GetFootprintUseCase(footprintRepository = dep24)
      }
      25 -> run {
        val dep25 = source.get() as Application
        NotificationPermissionProvider(application = dep25)
      }
      26 -> run {
        val dep26 = source.get() as SessionRepository
        SessionExpiryHandler(sessionRepository = dep26)
      }
      27 -> run {
        val dep27 = source.get() as UserImpactRepository
        GetCachedUserInfoUseCase(userImpactRepository = dep27)
      }
      28 -> run {
        val dep28 = source.get() as ProfileRepository
        GetProfileInfoUseCase(userRepository = dep28)
      }
      else -> run {
        // Reached by index 29 and by every other unlisted index, negatives included. An
        // out-of-range index therefore still builds this use case whenever source supplies a
        // ProfileRepository.
        val dep29 = source.get() as ProfileRepository
        GetUserVotesUseCase(userRepository = dep29)
      }
    }
  }

  companion object {
    @JvmStatic
    fun providePreferences(app: Application): SharedPreferences {
      // Same file as the default shared preferences of the app
      val packageName = app.packageName
      // For a package named org.sample, the file name becomes org.sample_preferences.
      val prefsName = packageName + "_preferences"
      // MODE_PRIVATE limits the file to this app. Android keeps one SharedPreferences instance per
      // file name, so repeated calls return the same object.
      val sharedPreferences = app.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
      return sharedPreferences
    }
  }
}
