/*
 * Shows each size-comparison model as a card in a RecyclerView, with the list run through twice.
 * The holder fills the card's texts and background and picks a layout for the indicator. It then
 * fills three nested sub-layouts from the model's first, second and third items.
 */
package app.onboarding.calculator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import app.binding.CardItemBinding
import app.binding.parts.MultiLayoutBinding
import app.compare.LetsCompareForSizeUiModel as CompareSizeUiModel
import app.compare.LetsCompareForSizeUiModel.CompareIndicator.CO2Emission as EmissionIndicator
import app.compare.LetsCompareForSizeUiModel.CompareIndicator.Icon as IconIndicator

class CalculatorResultAdapter(private val items: List<CompareSizeUiModel>) : RecyclerView.Adapter<CalculatorResultAdapter.ViewHolder>() {
    /**
     * Read once at construction, so both the count and the wrap-around rely on the list not
     * changing size afterwards.
     */
    private val itemCount = items.size

    // Every item is shown twice; positions wrap around the list
    override fun getItemCount(): Int = itemCount * 2

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 items there are positions 0 to 5, and position 4 shows item 1. An empty list
        // gives a count of 0, so this modulo never runs with a divisor of zero.
        val realPosition = position % itemCount
        with(holder) {
            bind(items[realPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: CardItemBinding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: CompareSizeUiModel) {
            binding.footerLayout.setBackgroundResource(model.topBackground)
            binding.actionButton.setText(model.title)
            binding.captionText.setText(model.subTitle)

            // An emission indicator shows its figure and unit with the divider visible. An icon
            // indicator shows only the image and hides the divider.
            when (val type = model.indicator) {
                is EmissionIndicator -> {
                    binding.imageView.setImageResource(type.icon)
                    binding.subtitleText.text = type.emission
                    binding.detailText.text = type.unit
                    binding.divider.visibility = View.VISIBLE
                }
                is IconIndicator -> {
                    binding.imageView.setImageResource(type.res)
                    binding.divider.visibility = View.GONE
                }
            }

            binding.titleText.setText(model.itemLabel)
            // Each sub-binding is cast to MultiLayoutBinding, so any other binding type there
            // throws ClassCastException.
            bindItem(binding.iconBinding as MultiLayoutBinding, model.firstItem)
            bindItem(binding.contentBinding as MultiLayoutBinding, model.secondItem)
            bindItem(binding.headerBinding as MultiLayoutBinding, model.thirdItem)
        }

        // The card's three items each show their picture, figure and what the figure measures.
        private fun bindItem(itemBinding: MultiLayoutBinding, item: CompareSizeUiModel.Item) {
            (itemBinding.imageView as ImageView).setImageResource(item.image)
            (itemBinding.detailView as TextView).setText(item.description)
            (itemBinding.titleView as TextView).text = item.title
        }
    }
}
