/*
 * Shows paged rows of two kinds, transactions and date separators, and picks each row's layout
 * from its item type. Rows bind from the PagingData the owner submits, and a tap on a transaction
 * row passes that transaction to the constructor's callback. DiffCallback matches transactions by
 * id, so paging updates keep their rows.
 */
package footprint.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import transactionsui.TransactionListItem
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The paged transactions with their date headers; a header that starts a new year shows the year.
 */
internal class TransactionHistoryAdapter(
    private val onItemClick: (TransactionHistoryResponseItemDomainModel) -> Unit
) : PagingDataAdapter<TransactionListItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate viewType directly;
     * a null placeholder gets the transaction layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TransactionListItem.Separator -> R.layout.item_transaction_date_separator
        else -> R.layout.item_transaction_history
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.item_transaction_date_separator) SeparatorViewHolder(view) else ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TransactionListItem.Item -> (holder as ItemViewHolder).bind(item.transaction, onItemClick)
            is TransactionListItem.Separator -> (holder as SeparatorViewHolder).bind(item)
            // A placeholder leaves the holder exactly as it was last bound.
            null -> Unit
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the holder is created if the layout lacks the id.
         */
        private val icon: ImageView = view.requireViewById(R.id.transaction_icon)
        private val label: TextView = view.requireViewById(R.id.transaction_label)
        private val amount: TextView = view.requireViewById(R.id.transaction_amount)

        fun bind(
            transaction: TransactionHistoryResponseItemDomainModel,
            onItemClick: (TransactionHistoryResponseItemDomainModel) -> Unit
        ) {
            icon.setImageResource(transaction.getIconRes())
            label.text = transaction.getTypeLabel(itemView.context)
            // stripTrailingZeros then toPlainString keeps plain notation: 12.50 gives 12.5, 100
            // gives 100 rather than 1E+2, and null gives 0.
            val mutation = transaction.mutation?.stripTrailingZeros()?.toPlainString() ?: "0"
            // Only amounts without a minus sign gain a plus: -3 stays -3, 12.5 becomes +12.5 and
            // null becomes +0.
            amount.text = if (mutation.startsWith("-")) mutation else "+$mutation"
            // Set on every bind, so a recycled holder's listener is replaced and reports the
            // transaction it now shows.
            itemView.setOnClickListener { onItemClick(transaction) }
        }
    }

    class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val date: TextView = view.requireViewById(R.id.separator_date)

        fun bind(separator: TransactionListItem.Separator) {
            val pattern = if (separator.isNewYear) "d MMMM yyyy" else "d MMMM"
            // Shows the day and the full month name in the device locale, and the year only when
            // isNewYear is set; a null date shows empty text.
            date.text = separator.date?.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault())).orEmpty()
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<TransactionListItem>() {
        override fun areItemsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean =
            when {
                // Transactions match by transactionId, so a changed one updates in place; every
                // other pair falls back to equals.
                oldItem is TransactionListItem.Item && newItem is TransactionListItem.Item ->
                    oldItem.transaction.transactionId == newItem.transaction.transactionId
                else -> oldItem == newItem
            }

        override fun areContentsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem): Boolean =
            oldItem == newItem
    }
}
