/*
 * Serves as one Dagger factory for seventeen different dependencies: providerIndex picks which
 * object get() builds, and the two providers supply its two inputs. Each get() runs build(), which
 * reads both providers, casts their values to the types that index expects and hands them to a
 * constructor or, for index 2, to DataStoreFactory. A wrong pairing of index and providers
 * surfaces only when get() runs, as a ClassCastException. Nothing is cached, so each get() builds
 * a new object.
 */
package com.fennorio.core_module.core.di.module

import M2.FennoRioApi
import V2.DiskCache
import V2.DiskCacheImpl
import dagger.internal.Factory
import S2.ServerErrorMapper
import c3.ContentfulRepository
import q3.SessionRepository
import R3.UserImpactRepository
import R3.ProfileRepository
import javax.inject.Provider
import com.google.crypto.tink.Aead
import android.app.Application
import androidx.datastore.core.DataStoreFactory
import com.fennorio.core_module.core.analytics.AnalyticsPrivacySettingProvider
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.data.forgotpassword.repository.ForgotPasswordRepositoryImpl
import com.fennorio.core_module.data.payment.repository.PaymentRepositoryImpl
import com.fennorio.core_module.data.promotions.repository.PromotionsRepositoryImpl
import com.fennorio.core_module.data.storage.datastore.UserDataSerializer
import com.fennorio.core_module.domain.calculator.repository.AnonymousCalculatorRepository
import com.fennorio.core_module.domain.contentful.usecase.belteria.VellaTiaUseCase
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import com.fennorio.home.data.user.repository.UserRepositoryImpl
import com.fennorio.home.domain.privacy.usecase.DeleteUserPrivacySettingsUseCase
import com.fennorio.home.domain.privacy.usecase.GetCachedUserPrivacySettingsUseCase
import com.fennorio.home.domain.privacy.usecase.SaveUserPrivacySettingsUseCase
import com.fennorio.home.domain.user.usecase.GetProfilePictureUseCase
import com.fennorio.home.domain.user.usecase.GetUserInfoUseCase
import com.fennorio.home.domain.user.usecase.GetUserVotesUseCase
import com.fennorio.home.domain.user.usecase.SaveVoteUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Builds the dependency selected by providerIndex from the two given providers.
class ServiceFactory<T>(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    val providerIndex: Int,
) : Factory<T> {
    /**
     * The cast to T is erased at runtime, so a caller expecting a different type fails only where
     * it uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    /**
     * Each branch reads firstProvider and secondProvider once apiece and casts them to the two
     * types that branch needs; the casts throw if the providers hold anything else.
     */
    private fun build(): Any {
        // For example, index 7 with a ContentfulRepository provider first and a SessionRepository
        // provider second yields a VellaTiaUseCase, while 16, 99 or -1 all fall to the else
        // branch.
        return when (providerIndex) {
            // Takes the application context rather than the Application itself, plus the Moshi
            // instance.
            0 -> DiskCacheImpl(
                (firstProvider.get() as Application).applicationContext,
                secondProvider.get() as Moshi,
            )
            1 -> FennoRioFirebaseAnalyticsTrackerImpl(
                firstProvider.get() as FirebaseAnalytics,
                secondProvider.get() as AnalyticsPrivacySettingProvider,
            )
            // Builds the user data store: the serializer is given the Aead, the migration list is
            // empty, and the store's scope uses the IO dispatcher plus a supervisor job.
            2 -> {
                val application = firstProvider.get() as Application
                val aead = secondProvider.get() as Aead
                // The arguments follow the factory's order: serializer, corruption handler,
                // migrations, scope, file producer. With no corruption handler, a corruption error
                // raised while reading is not replaced by a default and reaches the caller.
                DataStoreFactory.create(
                    UserDataSerializer(aead),
                    null,
                    emptyList(),
                    CoroutineScope(
                        Dispatchers.IO
                            .plus(SupervisorJob()),
                    ),
                    UserDataFileProvider(application),
                )
            }
            // Branches 3, 4, 5 and 10 all take the same pair, FennoRioApi first and
            // ServerErrorMapper second.
            3 -> ForgotPasswordRepositoryImpl(
                firstProvider.get() as FennoRioApi,
                secondProvider.get() as ServerErrorMapper,
            )
            4 -> PaymentRepositoryImpl(
                firstProvider.get() as FennoRioApi,
                secondProvider.get() as ServerErrorMapper,
            )
            5 -> PromotionsRepositoryImpl(
                firstProvider.get() as FennoRioApi,
                secondProvider.get() as ServerErrorMapper,
            )
            // Branches 6 and 9 share this input pair: DiskCache first, then a CoroutineDispatcher.
            6 -> AnonymousCalculatorRepository(
                firstProvider.get() as DiskCache,
                secondProvider.get() as CoroutineDispatcher,
            )
            7 -> VellaTiaUseCase(
                firstProvider.get() as ContentfulRepository,
                secondProvider.get() as SessionRepository,
            )
            // Here the dispatcher comes first and FirebaseFirestore second, the reverse of the
            // dispatcher's position in 6 and 9.
            8 -> PrivacyRepository(
                firstProvider.get() as CoroutineDispatcher,
                secondProvider.get() as FirebaseFirestore,
            )
            9 -> GetUserCountryUseCase(
                firstProvider.get() as DiskCache,
                secondProvider.get() as CoroutineDispatcher,
            )
            10 -> UserRepositoryImpl(
                firstProvider.get() as FennoRioApi,
                secondProvider.get() as ServerErrorMapper,
            )
            // Unlike branches 12 and 13, the first provider holds the UserImpactRepository and the
            // second the PrivacyRepository. The first is read before the second even though the
            // constructor takes them in the opposite order.
            11 -> {
                val userImpactRepository = firstProvider.get() as UserImpactRepository
                DeleteUserPrivacySettingsUseCase(
                    secondProvider.get() as PrivacyRepository,
                    userImpactRepository,
                )
            }
            12 -> GetCachedUserPrivacySettingsUseCase(
                firstProvider.get() as PrivacyRepository,
                secondProvider.get() as UserImpactRepository,
            )
            13 -> SaveUserPrivacySettingsUseCase(
                firstProvider.get() as PrivacyRepository,
                secondProvider.get() as UserImpactRepository,
            )
            // Branches 14 and 15 both take a SessionRepository second; 14 pairs it with
            // ProfileRepository, 15 with UserImpactRepository.
            14 -> GetProfilePictureUseCase(
                firstProvider.get() as ProfileRepository,
                secondProvider.get() as SessionRepository,
            )
            15 -> GetUserInfoUseCase(
                firstProvider.get() as UserImpactRepository,
                secondProvider.get() as SessionRepository,
            )
            else -> SaveVoteUseCase(
                firstProvider.get() as ProfileRepository,
                secondProvider.get() as GetUserVotesUseCase,
            )
        }
    }
}
