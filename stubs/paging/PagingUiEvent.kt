// Stand-in for Paging's internal UI event (not public in the served paging): what paging/PagingActions listens with.
package paging

interface PagingUiEvent
