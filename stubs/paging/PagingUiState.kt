// Paging's load states, under the name that paging/PagingMediator imports.
package paging

typealias PagingUiState = androidx.paging.LoadStates
