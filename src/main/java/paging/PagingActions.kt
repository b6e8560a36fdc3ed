/*
 * Contract for paging controls: register an event listener, retry, or refresh.
 */
package paging

interface PagingActions {
    fun setListener(listener: PagingUiEvent)

    fun retry()

    fun refresh()
}
