/*
 * Shows a fixed list of two entries whose titles come from string resources, and passes each tap
 * on as the tapped row's index. The list never changes, so no update notifications are sent. The
 * caller's callback decides what each index means.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R

/**
 * The take-action entries of the home screen: position 0 offsets the footprint, position 1 opens
 * the green tips. A click reports the position.
 */
class TakeActionAdapter(
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<TakeActionAdapter.EntryViewHolder>() {

    private val titles = listOf(R.string.take_action_offset_entry, R.string.take_action_green_tips_entry)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EntryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_take_action_entry, parent, false))

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        holder.title.setText(titles[position])
        // Reads the position when the tap happens rather than when the row is bound, so the index
        // stays current if the holder is rebound or moved.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.entry_title)
    }
}
