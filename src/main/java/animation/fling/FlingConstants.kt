package animation.fling

import kotlin.math.ln

/**
 * Provides fling-related constants and functions for fling velocity calculations.
 */
object FlingConstants {

    /**
     * The deceleration rate, computed as ln(0.78) / ln(0.9).
     */
    private val DECELERATION_RATE = (ln(0.78) / ln(0.9)).toFloat()

    /**
     * Returns the deceleration rate
     */
    val decelerationRate: Float
        get() = DECELERATION_RATE
}
