/*
 * Separator's date may be null and isNewYear defaults to false, so whoever builds the rows must
 * set it on a year's first header.
 */
package transactionsui

import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import java.time.OffsetDateTime

/**
 * One row of the transactions history: a transaction, or the date header put before a new day.
 * A header that starts a new year has isNewYear set.
 */
sealed class TransactionListItem {
    data class Item(val transaction: TransactionHistoryResponseItemDomainModel) : TransactionListItem()

    data class Separator(val date: OffsetDateTime?, val isNewYear: Boolean = false) : TransactionListItem()
}
