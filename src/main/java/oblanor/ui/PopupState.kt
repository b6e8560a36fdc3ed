package oblanor.ui

import java.util.concurrent.atomic.AtomicBoolean

sealed class OblaNorPopupState {
    class AnonymousPopupState(showWelcomePopup: Boolean) : OblaNorPopupState() {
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

        override fun toString(): String = "AnonymousPopupState(showWelcomePopup=$showWelcomePopup)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnonymousPopupState) return false
            // AtomicBoolean has no value equality, so this compares references; two separate
            // instances never count as equal.
            return showWelcomePopup == other.showWelcomePopup
        }

        override fun hashCode(): Int = showWelcomePopup.hashCode()
    }
    /**
     * Null bonus or version fields mean no value was supplied.
     */
    data class PopupState(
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
    ) : OblaNorPopupState()
}
