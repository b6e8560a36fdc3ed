/*
 * Two impact load states that carry no data: ready or idle.
 */
package oblanor.ui

sealed class ImpactLoadState {
    object ImpactLoadStateReady : ImpactLoadState()
    object ImpactLoadStateIdle : ImpactLoadState()
}
