/*
 * Supplies the footer row for a paged list. Each new holder is built by inflating the footer
 * layout and checking that every required child exists. Each bind shows the progress bar while
 * loading, or the error block with a retry button on error. The retry lambda given to the adapter
 * is handed to every holder, and a retry click goes through ClickHandler code 0 back to that
 * lambda.
 */
package app.ui

import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.parts.ImageTextBinding
import app.binding.parts.ShimmerCardBinding
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter as PagingLoadStateAdapter
import formatting.ErrorFormatter
import helpers.ViewFinder

class LoadStateAdapter(
    private val message: String?,
    private val retry: () -> Unit
) : PagingLoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState, message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val view = ErrorFormatter.inflate(parent, com.fennorio.R.layout.load_state_footer, parent, false)
        // Binds the footer layout; the first missing child view ends in an exception
        var missingId = com.fennorio.R.id.view_2158
        val childView = ViewFinder.findChildViewById(com.fennorio.R.id.view_2158, view)
        if (childView != null) {
            missingId = com.fennorio.R.id.toolbar_3
            val errorContainer = ViewFinder.findChildViewById(com.fennorio.R.id.toolbar_3, view)
            if (errorContainer != null) {
                var missingChildId = com.fennorio.R.id.toolbar_button
                // The button and text are searched inside errorContainer, not the root, and a
                // failure at either lookup names the id held in missingChildId.
                val retryButton = ViewFinder.findChildViewById(com.fennorio.R.id.toolbar_button, errorContainer) as Button?
                if (retryButton != null) {
                    missingChildId = com.fennorio.R.id.footer_text
                    val errorText = ViewFinder.findChildViewById(com.fennorio.R.id.footer_text, errorContainer) as TextView?
                    if (errorText != null) {
                        // These casts assume the container and root are ConstraintLayouts; any
                        // other type fails with a ClassCastException instead of the
                        // NullPointerException used for missing views.
                        val errorLayout = errorContainer as ConstraintLayout
                        val errorBinding = ShimmerCardBinding(errorLayout, retryButton, errorText, 2)
                        // The progress bar is looked up in the root view, and if it is absent the
                        // code throws straight away with its own id.
                        val progressBar = ViewFinder.findChildViewById(com.fennorio.R.id.progress_bar_2, view) as ProgressBar?
                        if (progressBar != null) {
                            val rootLayout = view as ConstraintLayout
                            val binding = ImageTextBinding(rootLayout, childView, errorBinding, progressBar, 0)
                            return LoadStateViewHolder(binding, retry)
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(com.fennorio.R.id.progress_bar_2)
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + errorContainer.resources.getResourceName(missingChildId)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class LoadStateViewHolder(
        private val binding: ImageTextBinding,
        private val retry: () -> Unit
    ) : RecyclerView.ViewHolder(binding.getRootLayout()) {
        /**
         * Loading shows the progress bar and Error shows the error block. Any other state hides
         * both.
         */
        fun bind(loadState: LoadState, message: String?) {
            // The binding keeps the progress bar in its textView field and the error block in
            // secondaryView, matching the order they were passed at creation.
            val progressBar = binding.textView as ProgressBar
            if (loadState is LoadState.Loading) progressBar.show() else progressBar.hide()

            val errorMessageWithRetry =
                (binding.secondaryView as ShimmerCardBinding).asConstraintLayout()
            val showError = loadState is LoadState.Error
            if (showError) errorMessageWithRetry.show() else errorMessageWithRetry.hide()
            // A null message leaves the error text as the layout already has it.
            if (message != null)
                ((binding.secondaryView as ShimmerCardBinding).heroImageShimmerView as TextView).text = message
            // A ClickHandler with code 0 wraps this holder, so the click returns through
            // onRetryClicked.
            if (showError)
                ((binding.secondaryView as ShimmerCardBinding).cardView as Button).setOnClickListener(
                    ClickHandler(
                        0,
                        this
                    )
                )
        }

        companion object {
            /**
             * The static entry lets ClickHandler reach the private retry lambda.
             */
            @JvmStatic
            fun onRetryClicked(holder: LoadStateViewHolder) {
                holder.retry.invoke()
            }
        }
    }
}
