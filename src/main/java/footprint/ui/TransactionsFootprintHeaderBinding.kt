/*
 * Binds the transactions footprint header by hand: inflate creates the view, and the constructor
 * looks up every child once and groups the views into small holder classes by area. All lookups
 * start from the same root, so each id must be unique in the layout. Callers reach views through
 * the nested holders, for example balanceContainer.goalProgress.circularProgressBar.
 */
package footprint.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioCircularOverflowProgressBar

/**
 * The transactions header (layout transactions_footprint_header): the yearly/monthly switch, the
 * leaf points ring against the footprint, a loading view, and the error and unavailable panels.
 */
class TransactionsFootprintHeaderBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws if an id is missing, so a layout without one of these views fails
     * when the binding is built, not at first use.
     */
    val titleView: TextView = rootView.requireViewById(R.id.footprint_header_title)
    val switchBinding = SwitchBinding(rootView)
    val lottieView: View = rootView.requireViewById(R.id.footprint_header_loading)
    val balanceContainer = BalanceContainer(rootView)
    val errorView = ErrorView(rootView)
    val unavailableBinding = Panel(rootView.requireViewById(R.id.footprint_header_unavailable))

    override fun getRoot(): View = rootView

    class SwitchBinding(rootView: View) {
        val switchView: CompoundButton = rootView.requireViewById(R.id.footprint_header_switch)
    }

    class BalanceContainer(rootView: View) {
        val textView: TextView = rootView.requireViewById(R.id.footprint_header_period)
        val infoIcon: View = rootView.requireViewById(R.id.footprint_header_info)
        val goalProgress = GoalProgress(rootView)
    }

    class GoalProgress(rootView: View) {
        val circularProgressBar: FennoRioCircularOverflowProgressBar = rootView.requireViewById(R.id.footprint_header_ring)
        val treeContainer: View = rootView.requireViewById(R.id.footprint_header_tree)
        val progressValue: TextView = rootView.requireViewById(R.id.footprint_header_points)
        val offset: View = rootView.requireViewById(R.id.footprint_header_offset)
        val measurementScale: View = rootView.requireViewById(R.id.footprint_header_scale)
    }

    class ErrorView(rootView: View) {
        /**
         * The text and retry views are looked up from the whole header, not from this root.
         */
        val root: View = rootView.requireViewById(R.id.footprint_header_error)
        val textView: TextView = rootView.requireViewById(R.id.footprint_header_error_text)
        val retry: Button = rootView.requireViewById(R.id.footprint_header_retry)
    }

    /**
     * Wraps a single view, with no children bound.
     */
    class Panel(val root: View)

    companion object {
        /**
         * parent supplies layout params even when attachToParent is false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionsFootprintHeaderBinding =
            TransactionsFootprintHeaderBinding(inflater.inflate(R.layout.transactions_footprint_header, parent, attachToParent))
    }
}
