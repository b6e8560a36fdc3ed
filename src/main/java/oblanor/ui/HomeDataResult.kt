/*
 * Result of loading home data. It is either a regular or an anonymous success, each carrying home
 * and discover data, or an error wrapping the exception, or loading and empty markers with no
 * data.
 */
package oblanor.ui

import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import discover.DiscoverData

sealed class HomeDataResult {
    data class HomeDataSuccess(val homeData: UserHomeUseCase.HomeData, val discover: DiscoverData) : HomeDataResult()
    data class AnonymousHomeDataSuccess(val homeData: UserHomeUseCase.HomeData, val discover: DiscoverData) : HomeDataResult()
    data class HomeDataError(val error: Exception) : HomeDataResult()
    object HomeDataLoading : HomeDataResult()
    object HomeDataEmpty: HomeDataResult()
}
