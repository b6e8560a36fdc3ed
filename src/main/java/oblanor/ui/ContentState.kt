/*
 * Three content states that carry no data: loading, idle or empty.
 */
package oblanor.ui

sealed class ContentState {
    object ContentLoading : ContentState()
    object ContentIdle : ContentState()
    object ContentEmpty : ContentState()
}
