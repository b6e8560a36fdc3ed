package analytics

import android.content.SharedPreferences
import api.ClubLeafApi
import cache.DiskCache
import com.fennorio.core_module.core.analytics.AnalyticsPrivacySettingProvider
import com.fennorio.core_module.data.calculator.repository.CalculatorRepositoryImpl
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import dagger.internal.Factory
import errormapping.ServerErrorMapper
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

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
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    private fun build(): Any = when (providerIndex) {
        0 -> AnalyticsPrivacySettingProvider(
            firstProvider.get() as DiskCache,
            secondProvider.get() as GetUserPrivacySettingsUseCase,
            thirdProvider.get() as CoroutineDispatcher,
        )
        else -> CalculatorRepositoryImpl(
            firstProvider.get() as ClubLeafApi,
            secondProvider.get() as ServerErrorMapper,
            thirdProvider.get() as SharedPreferences,
        )
    }
}
