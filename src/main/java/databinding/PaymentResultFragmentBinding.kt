/*
 * A view binding for payment_result_fragment. It holds a success page and a failure page, each
 * with its own toolbar, and bind resolves both at once. The layout must therefore contain both
 * pages, every id included, for bind to succeed.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioCircularOverflowProgressBar
import com.fennorio.home.R

/** Binds payment_result_fragment: the success page with the balance progress, and the failure page. */
class PaymentResultFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Both pages are bound eagerly. A page may be hidden in the layout, but removing one makes
     * bind throw.
     */
    val paymentResultSuccessContainer = Success(rootView.required(R.id.payment_result_success))
    val paymentFailureContainer = Failure(rootView.required(R.id.payment_result_failure))

    override fun getRoot(): View = rootView

    /** The close and back icons and the title. */
    class Toolbar(val root: View) {
        /**
         * The same three ids are searched inside each page's toolbar view, so the success and
         * failure toolbars can share one toolbar layout.
         */
        val close: ImageView = root.required(R.id.payment_result_close)
        val back: ImageView = root.required(R.id.payment_result_back)
        val tvTitle: TextView = root.required(R.id.payment_result_toolbar_title)
    }

    class Success(val root: View) {
        /**
         * Found only inside the success page, through the success-toolbar id.
         */
        val toolbar = Toolbar(root.required(R.id.payment_result_success_toolbar))
        val nsvScroll: NestedScrollView = root.required(R.id.payment_result_scroll)
        val tvTitle: TextView = root.required(R.id.payment_result_title)
        val tvDescription: TextView = root.required(R.id.payment_result_description)
        val subtitle: TextView = root.required(R.id.payment_result_subtitle)
        val tvFootprint: TextView = root.required(R.id.payment_result_footprint)
        val pbPotBalance: FennoRioCircularOverflowProgressBar = root.required(R.id.payment_result_balance)
        val progressContent: Group = root.required(R.id.payment_result_progress_content)
        val tvBottomTermsDescription: TextView = root.required(R.id.payment_result_terms)
    }

    class Failure(val root: View) {
        val toolbar = Toolbar(root.required(R.id.payment_result_failure_toolbar))
        /**
         * btnTerms is bound to the view with the retry id.
         */
        val btnTerms: Button = root.required(R.id.payment_result_retry)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View): PaymentResultFragmentBinding = PaymentResultFragmentBinding(rootView)

        /**
         * An absent id becomes a NullPointerException naming the id's resource; a view of another
         * class fails its cast at assignment.
         */
        private fun <T : View> View.required(id: Int): T = findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
