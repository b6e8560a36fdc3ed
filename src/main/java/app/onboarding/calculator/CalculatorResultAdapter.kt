package app.onboarding.calculator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.compare.CompareSizeUiModel
import app.compare.CompareSizeUiModel.CompareIndicator.EmissionIndicator
import app.compare.CompareSizeUiModel.CompareIndicator.IconIndicator

class CalculatorResultAdapter(private val items: List<CompareSizeUiModel>) : RecyclerView.Adapter<CalculatorResultAdapter.ViewHolder>() {
    /**
     * The size is captured once here, so later changes to items do not change the count. An empty
     * list gives a count of 0, so onBindViewHolder never runs and the modulo never divides by
     * zero.
     */
    private val itemCount = items.size

    // Every item is shown twice; positions wrap around the list
    override fun getItemCount(): Int = itemCount * 2

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Maps the doubled range back onto the list. With 3 items, position 4 binds item 1.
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
            binding.actionButton.text = model.title
            binding.captionText.text = model.subTitle

            // Both branches set emissionContainer visibility because holders are recycled. Without
            // this, a holder reused from an EmissionIndicator row would keep showing its emission
            // block.
            when (val type = model.indicator) {
                is EmissionIndicator -> {
                    binding.imageView.setImageResource(type.icon)
                    binding.subtitleText.text = type.emission
                    binding.detailText.text = type.unit
                    binding.emissionContainer.visibility = View.VISIBLE
                }
                is IconIndicator -> {
                    // The subtitle and detail texts keep their old values here, but they are
                    // hidden with the container.
                    binding.imageView.setImageResource(type.res)
                    binding.emissionContainer.visibility = View.GONE
                }
            }

            binding.titleText.text = model.itemLabel
            binding.iconBinding.imageView.setImageResource(model.firstItem.icon)
            binding.iconBinding.detailView.text = model.firstItem.unit
            binding.iconBinding.titleView.text = model.firstItem.emission
            binding.contentBinding.imageView.setImageResource(model.secondItem.icon)
            binding.contentBinding.detailView.text = model.secondItem.unit
            binding.contentBinding.titleView.text = model.secondItem.emission
            binding.headerBinding.imageView.setImageResource(model.thirdItem.icon)
            binding.headerBinding.detailView.text = model.thirdItem.unit
            binding.headerBinding.titleView.text = model.thirdItem.emission
        }
    }
}
