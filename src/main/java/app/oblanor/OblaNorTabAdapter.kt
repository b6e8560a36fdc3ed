/*
 * Shows two fixed tabs and reports a tap on a tab's action_button as that tab's position through
 * onTabClickListener. getItemViewType returns the position, so position 0 gets the title layout
 * and position 1 the other one. Nothing is bound after creation, so the layouts supply all tab
 * content.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R

class OblaNorTabAdapter(
    val onTabClickListener: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_TITLE = 0
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).let {
            val layoutId = if (viewType == VIEW_TYPE_TITLE) {
                R.layout.item_my_impact_category_tab
            } else {
                R.layout.item_my_impact_supported_project_tab
            }
            it.inflate(layoutId, parent, false)
        }
        return TabViewHolder(root)
    }

    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The !! throws if either layout lacks action_button; the listener reads the holder's
            // position at tap time.
            itemView.findViewById<View>(R.id.action_button)!!.setOnClickListener {
                onTabClickListener(adapterPosition)
            }
        }
    }
}
