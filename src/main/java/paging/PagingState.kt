/*
 * Snapshot of the loaded pages, anchor, config and leading placeholder count, with value equality
 * over all four and a lookup from an absolute index to the page that holds it.
 */
package paging

import androidx.paging.PagingConfig
import androidx.paging.PagingSource

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int
) {
    fun findPageForIndex(index: Int): PagingSource.LoadResult.Page<Key, Value>? {
        // Returns null when every page is empty, and also when there are no pages at all.
        if (pages.all { it.data.isEmpty() }) return null

        var currentIndex = index - leadingPlaceholderCount
        var pageIndex = 0
        // Skips whole pages but never advances past the last page, so indices beyond the data land
        // on that page. For example, with 2 placeholders, pages of 3 and 4 items and index 6, the
        // offset 4 exceeds 2 and becomes 1 on page two.
        while (pageIndex < pages.lastIndex && currentIndex > pages[pageIndex].data.lastIndex) {
            currentIndex -= pages[pageIndex].data.size
            pageIndex++
        }

        // Indices inside the leading placeholders fall back to the first page
        return if (currentIndex < 0) pages.first() else pages[pageIndex]
    }

    override fun equals(other: Any?): Boolean =
        other is PagingState<*, *> &&
            pages == other.pages &&
            anchorPosition == other.anchorPosition &&
            config == other.config &&
            leadingPlaceholderCount == other.leadingPlaceholderCount

    override fun hashCode(): Int =
        pages.hashCode() + anchorPosition.hashCode() + config.hashCode() + leadingPlaceholderCount.hashCode()

    override fun toString(): String =
        "PagingState(pages=$pages, anchorPosition=$anchorPosition, config=$config, leadingPlaceholderCount=$leadingPlaceholderCount)"
}
