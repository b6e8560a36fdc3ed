/*
 * Shows a one-row RecyclerView header with a circular progress card for footprint and balance, a
 * yearly/monthly switch, a loading animation and an error or unavailable panel. The adapter keeps
 * the latest FootprintState and UiState. onBindViewHolder passes them, with the click callbacks,
 * to FootprintViewHolder.bind, which draws the content and attaches the listeners. updateState
 * stores new values and redraws the most recently created holder directly through bindContent,
 * without any notify call. The row fills its parent while loading and wraps its content in every
 * other state.
 */
package footprint.ui

import app.util2.NumberFormatter
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * uiState only seeds latestUiState. After construction, every bind reads latestUiState, which
 * updateState replaces.
 */
internal class FootprintAdapter(
    private val onFootprintSettingsToggleClick: (Boolean) -> Unit,
    private val onBalanceInfoClick: () -> Unit,
    private val onRetry: () -> Unit,
    private val uiState: UiState
) : RecyclerView.Adapter<FootprintAdapter.FootprintViewHolder>() {

    /**
     * Starts as LoadingState, so a holder created before the first updateState is inflated at full
     * parent height.
     */
    private var headerState: FootprintState = FootprintState.LoadingState
    private var latestUiState: UiState = uiState
    /**
     * The last holder returned by onCreateViewHolder. It is the only one updateState redraws, and
     * it is never cleared.
     */
    private var currentHolder: FootprintViewHolder? = null

    /**
     * The getters return the raw Ints despite their names. The numbers are formatted only when
     * shown.
     */
    data class UiState(
        private val footprint: Int,
        private val balance: Int,
        private val isYearly: Boolean
    ) {
        fun getFootprintText(): Int = footprint
        fun getBalanceText(): Int = balance
        fun isCurrentlyYearly(): Boolean = isYearly
    }

    /**
     * The adapter always reports exactly one item, so position is never read.
     */
    override fun getItemCount(): Int = 1

    fun updateState(
        newState: FootprintState,
        newUiState: UiState,
    ) {
        headerState = newState
        latestUiState = newUiState
        // Only the holder created last is refreshed, and nothing happens before the first
        // onCreateViewHolder. The new UiState is stored, so a later onBindViewHolder uses it.
        currentHolder?.bindContent(
            currentHeaderState = headerState,
            currentUiState = newUiState
        )
    }

    /**
     * Listeners are attached again on each bind. This replaces the ones set on the recycled view,
     * not adds to them.
     */
    override fun onBindViewHolder(holder: FootprintViewHolder, position: Int) {
        holder.bind(
            onFootprintSettingsToggleClickListener = onFootprintSettingsToggleClick,
            onBalanceInfoClickListener = onBalanceInfoClick,
            onRetry = onRetry,
            currentHeaderState = headerState,
            currentUiState = latestUiState
        )
    }

    /**
     * Inflating with parent but attachToRoot false gives root layout params that
     * setupInitialLayoutParams can edit.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FootprintViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = TransactionsFootprintHeaderBinding.inflate(layoutInflater, parent, false)

        setupInitialLayoutParams(binding.root)
        return FootprintViewHolder(binding).also { holder ->
            currentHolder = holder
        }
    }

    /**
     * The height is set on the existing params object without assigning it back. This relies on
     * the view reading the same instance at layout.
     */
    private fun setupInitialLayoutParams(view: View) {
        val layoutParams = view.layoutParams
        layoutParams.height = when (headerState) {
            is FootprintState.LoadingState -> ConstraintLayout.LayoutParams.MATCH_PARENT
            else -> ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
    }

    class FootprintViewHolder(private val binding: TransactionsFootprintHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder with the locale in effect at that time, so a later locale change
         * does not rename the month.
         */
        private val monthFormatter = DateTimeFormatter.ofPattern("MMMM", Locale.getDefault())

        fun bind(
            onFootprintSettingsToggleClickListener: (Boolean) -> Unit,
            onBalanceInfoClickListener: () -> Unit,
            onRetry: () -> Unit,
            currentHeaderState: FootprintState,
            currentUiState: UiState
        ) {
            bindContent(currentHeaderState, currentUiState)

            binding.balanceContainer.infoIcon.setOnClickListener {
                onBalanceInfoClickListener()
            }

            val progressCardBinding = binding.balanceContainer.goalProgress
            progressCardBinding.circularProgressBar.setLightBackground()

            progressCardBinding.offset.setVisibilityOf(View.GONE)
            progressCardBinding.measurementScale.setVisibilityOf(View.GONE)
            progressCardBinding.treeContainer.show()

            binding.errorView.retry.setOnClickListener {
                onRetry()
            }

            // The callback gets the inverse of the switch. Checked (monthly) sends false and
            // unchecked sends true, which matches isCurrentlyYearly.
            binding.switchBinding.switchView.setOnCheckedChangeListener { _, isChecked ->
                onFootprintSettingsToggleClickListener(!isChecked)
            }
        }

        /**
         * Only redraws. Click listeners are set in bind, so updateState can call this repeatedly
         * without rewiring them.
         */
        fun bindContent(
            currentHeaderState: FootprintState,
            currentUiState: UiState
        ) {
            val progressBar = binding.balanceContainer.goalProgress.circularProgressBar
            // The switch is checked exactly when the view is monthly. Example: isCurrentlyYearly()
            // true sets isChecked false.
            binding.switchBinding.switchView.isChecked = !currentUiState.isCurrentlyYearly()

            // The range is reset when the max differs from the new footprint or the current progress
            // differs from the new balance, so a repeat bind with the same numbers leaves the bar and
            // its text untouched.
            if (progressBar.maxProgress != currentUiState.getFootprintText() || progressBar.progress != currentUiState.getBalanceText()) {
                // The max is set before the progress so the bar's range is in place before the new
                // balance is applied.
                progressBar.setMaxProgress(currentUiState.getFootprintText().toDouble())
                progressBar.setProgress(currentUiState.getBalanceText().toDouble())
                binding.balanceContainer.goalProgress.progressValue.text =
                    NumberFormatter.formatGrouped(currentUiState.getBalanceText())
            }

            binding.titleView.text = if (currentUiState.isCurrentlyYearly()) {
                itemView.context.resources.getString(R.string.you_and_yearly_footprint_block_title)
            } else {
                itemView.context.resources.getString(R.string.you_and_monthly_footprint_block_title)
            }

            // The current time is read on each bind, so the label follows the month in effect at
            // the last bind.
            val now = OffsetDateTime.now()
            // Yearly passes only the year into the format string. Monthly passes the full month
            // name, a space and then the year.
            binding.balanceContainer.textView.text = if (currentUiState.isCurrentlyYearly()) {
                itemView.context.resources.getString(
                    R.string.you_and_footprint_month_and_year,
                    now.year.toString()
                )
            } else {
                itemView.context.resources.getString(
                    R.string.you_and_footprint_month_and_year,
                    now.format(monthFormatter) + " " + now.year
                )
            }

            // Repeats setupInitialLayoutParams so a state change after creation also resizes the
            // row, such as Loading to Error shrinking it to wrap content.
            binding.root.layoutParams.height = when (currentHeaderState) {
                is FootprintState.LoadingState -> ConstraintLayout.LayoutParams.MATCH_PARENT
                else -> ConstraintLayout.LayoutParams.WRAP_CONTENT
            }

            if (currentHeaderState is FootprintState.LoadingState) {
                binding.lottieView.show()
            } else {
                binding.lottieView.hide()
            }

            // Each panel is hidden unless its own state is current. InitialState and LoadingState
            // hide both panels, and only bindError shows one again.
            if (currentHeaderState !is FootprintState.UnavailableState) {
                binding.unavailableBinding.root.setVisibilityOf(View.GONE)
            }
            if (currentHeaderState !is FootprintState.ErrorState) {
                binding.errorView.root.setVisibilityOf(View.GONE)
            }

            // Both states share the error panel. bindError tells them apart for the retry button
            // and the message.
            if (currentHeaderState is FootprintState.ErrorState) {
                bindError(currentHeaderState)
            } else if (currentHeaderState is FootprintState.UnavailableState) {
                bindError(currentHeaderState)
            }
        }

        /**
         * ErrorState shows retry and the error text. Any other state passed in, here
         * UnavailableState, hides retry and uses the unavailable text.
         */
        private fun bindError(currentHeaderState: FootprintState) {
            val isErrorState = currentHeaderState is FootprintState.ErrorState
            binding.errorView.retry.run {
                if (isErrorState) show() else hide()
            }

            binding.errorView.root.show()

            binding.errorView.textView.text =
                itemView.context.resources.getString(if (isErrorState) R.string.error_footprint else R.string.footprint_unavailable)
        }

        private companion object {
            const val ITEM_TYPE = 0
        }
    }
    /**
     * InitialState falls under the non-loading branches: the row wraps content, the animation is
     * hidden and both panels are gone.
     */
    sealed class FootprintState {
        object InitialState : FootprintState()
        object LoadingState : FootprintState()
        object ErrorState : FootprintState()
        object UnavailableState : FootprintState()
    }
}
