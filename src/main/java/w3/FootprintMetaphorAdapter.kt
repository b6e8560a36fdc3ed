/*
 * Binds a list of header items to two card layouts and shows the whole list twice in a row.
 * Positions past the end of the list wrap back through a modulo on the size captured at
 * construction, so the view type and the binding resolve the same item. Special items get the
 * progress card and Regular items get the row card. Both holders pass the description to the
 * shared ChartConfigProvider instance, which renders it into the matrix text view.
 */
package w3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import W2.CardRowBinding
import W2.ProgressCardBinding
import com.fennorio.core_module.R
import com.fennorio.core_module.presentation.util.extension.loadImage
import app.footprint.HeaderItem as FootprintMetaphorUiModel
import app.util2.ChartConfigProvider

class FootprintMetaphorAdapter(
    context: Context?,
    private val items: List<FootprintMetaphorUiModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction and used as the modulus; with 3 items, position 4 gives 4 % 3 = 1,
     * which is the second item's second showing.
     */
    private val itemCount: Int = items.size
    /**
     * The !! throws NullPointerException when context is null, so a non-null context is required
     * even though the parameter is nullable.
     */
    private val imageLoader = ChartConfigProvider.getInstance(context!!)

    override fun getItemCount(): Int {
        return items.size.times(2) // Every item is listed twice
    }

    override fun getItemViewType(position: Int): Int {
        // The values 0 and 1 must match onCreateViewHolder, where any value other than 0 builds
        // the row card.
        return when (items[position % itemCount]) {
            is FootprintMetaphorUiModel.Special -> 0
            is FootprintMetaphorUiModel.Regular -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because RecyclerView passes in a holder created for this position's view
        // type, and that type came from the same wrapped item.
        when (holder) {
            is SpecialViewHolder -> holder.bind(items[position % itemCount] as FootprintMetaphorUiModel.Special)
            is RegularViewHolder -> holder.bind(items[position % itemCount] as FootprintMetaphorUiModel.Regular)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SpecialViewHolder(
                ProgressCardBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.progress_card, parent, false)
                )
            )

            else -> RegularViewHolder(
                CardRowBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.card_row, parent, false)
                )
            )
        }
    }

    inner class SpecialViewHolder(private val binding: ProgressCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FootprintMetaphorUiModel.Special) {
            binding.cardBackground.loadImage(item.cardBackground)
            binding.cardIcon.loadImage(item.cardIcon)
            binding.titleTextview.text = item.title
            binding.lachacoOrDaysLeftTextview.text = item.subTitle
            // A null description is rendered as an empty string.
            imageLoader.render(
                binding.matrixTextView,
                item.description ?: ""
            )
        }
    }

    inner class RegularViewHolder(private val binding: CardRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FootprintMetaphorUiModel.Regular) {
            binding.cardBackground.loadImage(item.cardBackground)
            binding.cardIcon.loadImage(item.cardIcon)
            binding.topSectionTextView.text = item.title
            binding.bottomSectionTextView.text = item.subTitle
            imageLoader.render(
                binding.matrixTextView,
                item.description ?: ""
            )
        }
    }
}
