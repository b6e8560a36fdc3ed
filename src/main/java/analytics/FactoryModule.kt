/*
 * A Dagger factory shared by many bindings. Each instance gets three untyped providers and an
 * index, and get() builds the class that index selects, passing the providers in as its three
 * constructor arguments. Each branch casts what the providers return to the parameter types it
 * needs, so the code that creates this factory must supply them in the matching order. The result
 * is then cast to T without a check.
 */
package analytics

import android.content.SharedPreferences
import api.ClubLeafApi
import cache.DiskCache
import calculator.CalculatorRepository
import com.fennorio.core_module.core.analytics.AnalyticsPrivacySettingProvider
import com.fennorio.core_module.data.calculator.repository.CalculatorRepositoryImpl
import com.fennorio.core_module.data.contentful.repository.FootprintMetaphorRepository
import com.fennorio.core_module.data.vellatia.VellaTiaTodoListRepositoryImpl
import com.fennorio.core_module.domain.calculator.repository.AnonymousCalculatorRepository
import com.fennorio.core_module.domain.calculator.usecase.PostRegistrationCalculatorUseCase
import com.fennorio.core_module.domain.contentful.usecase.GetOffsetPlansUseCase
import com.fennorio.core_module.domain.contentful.usecase.belteria.UpdateUserBelteRiaUseCase
import com.fennorio.core_module.domain.contentful.usecase.belteria.VellaTiaSwipeUseCase
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import com.fennorio.core_module.domain.vellatia.repository.VellaTiaTodoListRepository
import com.fennorio.home.data.footprint.repository.FootprintRepositoryImpl
import com.fennorio.home.data.transactions.repository.TransactionsRepositoryImpl
import com.fennorio.home.data.user.repository.UserImpactRepositoryImpl
import com.fennorio.home.domain.vellatia.usecase.VellaTiaNotificationPermissionUseCase
import contentful.ContentfulRepository
import dagger.internal.Factory
import errormapping.ServerErrorMapper
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import notification.NotificationPermissionProvider
import session.SessionRepository

/**
 * Builds one of several dependencies from three providers, chosen by [providerIndex]; a new
 * instance on every call.
 */
class FactoryModule<T>(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    val providerIndex: Int,
) : Factory<T> {
    /**
     * Because of erasure this cast to T is not checked. A T that does not match the index's class
     * fails only where the caller uses the value, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    /**
     * Each call resolves the providers again, and only the branch taken calls them: index 8 calls
     * only the first.
     */
    private fun build(): Any = when (providerIndex) {
        // The providers, in order, are a disk cache, a privacy-settings use case and a dispatcher.
        // A provider that returns another type throws ClassCastException when get() runs.
        0 -> AnalyticsPrivacySettingProvider(
            firstProvider.get() as DiskCache,
            secondProvider.get() as GetUserPrivacySettingsUseCase,
            thirdProvider.get() as CoroutineDispatcher,
        )
        // Index 1 puts SharedPreferences in the third slot, where index 2 takes a dispatcher, even
        // though both start with the API and the error mapper.
        1 -> CalculatorRepositoryImpl(
            firstProvider.get() as ClubLeafApi,
            secondProvider.get() as ServerErrorMapper,
            thirdProvider.get() as SharedPreferences,
        )
        2 -> FootprintMetaphorRepository(
            firstProvider.get() as ClubLeafApi,
            secondProvider.get() as ServerErrorMapper,
            thirdProvider.get() as CoroutineDispatcher,
        )
        4 -> PostRegistrationCalculatorUseCase(
            firstProvider.get() as CalculatorRepository,
            secondProvider.get() as AnonymousCalculatorRepository,
            thirdProvider.get() as CoroutineDispatcher,
        )
        // For example, index 5 with providers for a Contentful repository, a price use case and a
        // disk cache yields a new GetOffsetPlansUseCase on every get().
        5 -> GetOffsetPlansUseCase(
            firstProvider.get() as ContentfulRepository,
            secondProvider.get() as CalculatePriceFromLeafsUseCase,
            thirdProvider.get() as DiskCache,
        )
        // Indexes 6 and 7 take the same providers in the same order, so one set of three can back
        // both; only the class built differs.
        6 -> VellaTiaSwipeUseCase(
            firstProvider.get() as ContentfulRepository,
            secondProvider.get() as SessionRepository,
            thirdProvider.get() as VellaTiaTodoListRepository,
        )
        7 -> UpdateUserBelteRiaUseCase(
            firstProvider.get() as ContentfulRepository,
            secondProvider.get() as SessionRepository,
            thirdProvider.get() as VellaTiaTodoListRepository,
        )
        // The to-do list keeps its tips in the disk cache; the mapper and dispatcher are unused.
        8 -> VellaTiaTodoListRepositoryImpl(firstProvider.get() as DiskCache)
        // Indexes 9 to 11 all take the API and the error mapper first; the third slot is a disk
        // cache for 9 and 11 and a session repository for 10.
        9 -> FootprintRepositoryImpl(
            firstProvider.get() as ClubLeafApi,
            secondProvider.get() as ServerErrorMapper,
            thirdProvider.get() as DiskCache,
        )
        10 -> TransactionsRepositoryImpl(
            firstProvider.get() as ClubLeafApi,
            secondProvider.get() as ServerErrorMapper,
            thirdProvider.get() as SessionRepository,
        )
        11 -> UserImpactRepositoryImpl(
            firstProvider.get() as ClubLeafApi,
            secondProvider.get() as ServerErrorMapper,
            thirdProvider.get() as DiskCache,
        )
        // Any index not listed above falls through to the notification-permission use case (12).
        else -> VellaTiaNotificationPermissionUseCase(
            firstProvider.get() as SessionRepository,
            secondProvider.get() as NotificationPermissionProvider,
            thirdProvider.get() as CoroutineDispatcher,
        )
    }
}
