package animation.fling

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

import unit.Density

/**
 * With density 1, physicalCoefficient is about 51890, so friction 0.015 gives a deceleration near
 * 778.
 */
class FlingDecay(private val friction: Float, private val density: Density) {

    // Gravity in inches per second squared, times 160 pixels per inch and 0.84, scaled by the density
    private val physicalCoefficient: Float = density.density * 386.0878f * 160.0f * 0.84f

    class FlingInfo(
        val initialVelocity: Float,
        val distance: Float,
        val duration: Long
    ) {

        /**
         * The sign of initialVelocity sets the direction of the returned position.
         */
        fun getPositionAt(playTime: Long): Float {
            // Compute the percentage of the time that has passed
            val splinePosition = if (duration > 0) {
                // Play times at or past duration give a fraction of 1 or more, which yields the
                // full distance.
                playTime / duration.toFloat()
            } else {
                // A zero duration jumps straight to the end of the curve.
                1f
            }

            // Now, apply the fling "S-curve" to our percentage
            return distance * Math.signum(initialVelocity) * FlingLookupTable.computeFlingResult(splinePosition).distanceCoefficient
        }

        /**
         * The coefficient is per unit of time fraction. Dividing by duration in ms and multiplying
         * by 1000 gives pixels per second, e.g. distance 1000, duration 500 and coefficient 1.5
         * give 3000.
         */
        fun getVelocityAt(playTime: Long): Float {
            // Compute the percentage of the time that has passed
            val splinePosition = if (duration > 0) {
                playTime / duration.toFloat()
            } else {
                1f
            }

            // Now, apply the fling "S-curve" to our percentage
            return Math.signum(initialVelocity) * distance * FlingLookupTable.computeFlingResult(
                splinePosition
            ).velocityCoefficient / duration * 1000.0f
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlingInfo) return false

            if (initialVelocity != other.initialVelocity) return false
            if (distance != other.distance) return false
            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = initialVelocity.hashCode()
            result = 31 * result + distance.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun toString(): String {
            return "FlingInfo(initialVelocity=$initialVelocity, distance=$distance, duration=$duration)"
        }
    }

    /**
     * Computes the logarithm of the ratio between the scaled [initialVelocity], expressed in pixels
     * per second, and the fling deceleration.
     *
     * @param initialVelocity The initial velocity of the fling
     * @return The logarithm used for the fling distance and duration
     */
    private fun computeLogDeceleration(initialVelocity: Float): Double {
        val deceleration = friction * physicalCoefficient
        // The sign of the velocity is dropped here. Zero velocity gives ln(0), negative infinity,
        // so distance and duration both come out as 0.
        return ln((abs(initialVelocity) * 0.35f).toDouble() / deceleration)
    }

    /**
     * Computes the total distance of a fling scroll based on an [initialVelocity] expressed in pixels per second
     *
     * @param initialVelocity The initial velocity of the fling
     * @return The total distance that will be travelled in pixels
     */
    fun getFlingDistance(initialVelocity: Float): Float {
        val logDeceleration = computeLogDeceleration(initialVelocity)
        // decelerationRate is about 2.358, so this is about 1.358 and the exponent ratio about
        // 1.736.
        val decelMinusOne = FlingConstants.decelerationRate - 1.0
        val deceleration = friction * physicalCoefficient
        // Equals deceleration * (0.35 * |v| / deceleration)^1.736. For example, v 4000 with
        // deceleration 778 gives about 2157 px.
        return (deceleration * exp(FlingConstants.decelerationRate / decelMinusOne * logDeceleration)).toFloat()
    }

    /**
     * Computes the total time of a fling scroll in milliseconds based on an [initialVelocity] expressed
     * in pixels per second
     *
     * @param initialVelocity The initial velocity of the fling
     * @return The total time that will be spent travelling in milliseconds
     */
    fun getFlingDuration(initialVelocity: Float): Long {
        val logDeceleration = computeLogDeceleration(initialVelocity)
        val decelMinusOne = FlingConstants.decelerationRate - 1.0
        // With the same example, 1000 * exp(0.587 / 1.358) is about 1541 ms.
        return (1000.0 * exp(logDeceleration / decelMinusOne)).toLong()
    }

    /**
     * Computes [FlingInfo] for a given [initialVelocity].
     *
     * @param initialVelocity The initial velocity of the fling
     * @return A [FlingInfo] object containing the initial velocity, total distance,
     * and total time.
     */
    fun computeFlingInfo(initialVelocity: Float): FlingInfo {
        val logDeceleration = computeLogDeceleration(initialVelocity)
        val decelMinusOne = FlingConstants.decelerationRate - 1.0
        val deceleration = friction * physicalCoefficient
        // These two lines repeat getFlingDistance and getFlingDuration and must stay identical to
        // them.
        val flingDistance = (deceleration * exp(FlingConstants.decelerationRate / decelMinusOne * logDeceleration)).toFloat()
        val flingDuration = (1000.0 * exp(logDeceleration / decelMinusOne)).toLong()
        return FlingInfo(initialVelocity, flingDistance, flingDuration)
    }
}
