package oblanor.ui

import java.util.concurrent.atomic.AtomicBoolean

sealed class PopupState {
    class WelcomePopupState(showWelcomePopup: Boolean) : PopupState() {
        /**
         * An AtomicBoolean keeps the read-and-clear to one step, so two readers never both get
         * true.
         */
        private val showWelcomePopup: AtomicBoolean = AtomicBoolean(showWelcomePopup)

        /**
         * Returns whether the welcome popup can be shown and resets the flag to false
         */
        val canShowWelcomePopup: Boolean
            get() = showWelcomePopup.getAndSet(false)

        override fun toString(): String = "WelcomePopupState(showWelcomePopup=$showWelcomePopup)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WelcomePopupState) return false
            // AtomicBoolean has no value equality, so this compares references; two separate
            // instances never count as equal.
            return showWelcomePopup == other.showWelcomePopup
        }

        override fun hashCode(): Int = showWelcomePopup.hashCode()
    }
    /**
     * Null bonus or version fields mean no value was supplied.
     */
    data class RecalculationPopupState(
        val canShowRecalculation: Boolean,
        /**
         * The latest calculator version
         */
        val latestCalculatorVersion: Int?,
        /**
         * The bonus for account activation
         */
        val activationBonus: Int?,
        /**
         * The bonus for referring a friend
         */
        val referralBonus: Int?
    ) : PopupState()
}
