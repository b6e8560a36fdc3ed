/*
 * Keeps one selected index, starting at NO_POSITION; a tap stores it, reports that bank to
 * onBankSelected, then rebinds every row so only the new choice is highlighted.
 */
package banks

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.payment.model.IdealBankResponseDomainModel
import com.fennorio.R

// The iDEAL banks as a grid of logos; a tap selects one bank and reports it.
class BankAdapter(
    private val onBankSelected: (IdealBankResponseDomainModel) -> Unit,
    private val banks: List<IdealBankResponseDomainModel>
) : RecyclerView.Adapter<BankAdapter.BankViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION

    class BankViewHolder(val logo: ImageView) : RecyclerView.ViewHolder(logo)

    /**
     * Valid only after a tap: until then the index is NO_POSITION, which is -1, outside the list.
     */
    fun selectedBank(): IdealBankResponseDomainModel = banks[selectedPosition]

    override fun getItemCount(): Int = banks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        // 64 dp in pixels; at density 2.0 each logo row is 128 px high.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val logo = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        return BankViewHolder(logo)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = banks[position]
        holder.logo.setImageResource(bank.logo)
        holder.logo.contentDescription = bank.id
        holder.logo.isSelected = position == selectedPosition
        // The else branch sets transparent 0, so a recycled view loses an earlier highlight.
        holder.logo.setBackgroundColor(
            if (holder.logo.isSelected) ContextCompat.getColor(holder.logo.context, R.color.mint_dark_30) else 0
        )
        holder.logo.setOnClickListener {
            // layoutPosition is read at tap time rather than the bound position, which may be
            // stale by then.
            setSelectedPosition(this, holder.layoutPosition)
            getOnBankSelected(this).invoke(getBanks(this)[holder.layoutPosition])
            // Rebinds all rows so the previous selection is redrawn plain; tapping the same bank
            // again reports it again.
            notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun setSelectedPosition(adapter: BankAdapter, position: Int) {
            adapter.selectedPosition = position
        }

        @JvmStatic
        fun getOnBankSelected(adapter: BankAdapter): (IdealBankResponseDomainModel) -> Unit = adapter.onBankSelected

        @JvmStatic
        fun getBanks(adapter: BankAdapter): List<IdealBankResponseDomainModel> = adapter.banks
    }
}
