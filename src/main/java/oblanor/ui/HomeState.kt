/*
 * Home screen states that carry no data: loading, empty or error.
 */
package oblanor.ui

sealed class HomeState {
    object HomeStateLoading : HomeState()
    object HomeStateEmpty : HomeState()
    object HomeStateError : HomeState()
}
