package animation.fling

/**
 * Lookup table for fling positions along a cubic Bezier curve
 * with the control points (0.175, 0.5) and (0.35, 1.0).
 */
object FlingLookupTable {

    /**
     * Holds the result of a fling computation, containing the [distanceCoefficient]
     * and [velocityCoefficient] used to calculate the displacement and velocity of the fling.
     */
    class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlingResult) return false
            if (distanceCoefficient != other.distanceCoefficient) return false
            if (velocityCoefficient != other.velocityCoefficient) return false
            return true
        }

        override fun hashCode(): Int {
            var result = distanceCoefficient.hashCode()
            result = 31 * result + velocityCoefficient.hashCode()
            return result
        }

        override fun toString(): String {
            return buildString {
                append("FlingResult(distanceCoefficient=")
                append(distanceCoefficient)
                append(", velocityCoefficient=")
                append(velocityCoefficient)
                append(')')
            }
        }
    }

    /**
     * The table has 100 intervals, so it holds 101 entries.
     */
    private const val NUM_VALUES = 100

    /**
     * Entry i holds the curve's y where its x equals i/100, mapping time fraction to distance
     * fraction.
     */
    private val SPLINE_VALUES: FloatArray = run {
        val splineValues = FloatArray(NUM_VALUES + 1)
        val tmpSplineValues = FloatArray(NUM_VALUES + 1)

        // Bisect the curve for every step; the lower bounds carry over between steps.
        var x_min = 0.0f
        var y_min = 0.0f
        for (i in 0 until NUM_VALUES) {
            val alpha = i.toFloat() / NUM_VALUES

            var x_max = 1.0f
            var x = 0.0f
            var oneMinusX = 0.0f
            var coef = 0.0f
            var cube = 0.0f
            while (true) {
                // Bisection on the curve parameter; tx is the Bezier x built from the control x
                // values 0.175 and 0.35.
                x = (x_max - x_min) / 2.0f + x_min
                oneMinusX = 1.0f - x
                coef = x * 3.0f * oneMinusX
                cube = x * x * x
                val tx = (x * 0.35000002f + oneMinusX * 0.175f) * coef + cube
                // The loop ends only once tx lies within 1e-5 of alpha.
                if (Math.abs(tx - alpha) < 1e-05) break
                if (tx > alpha) {
                    x_max = x
                } else {
                    x_min = x
                }
            }
            // This is y at the same parameter, built from the control y values 0.5 and 1.0.
            splineValues[i] = (oneMinusX * 0.5f + x) * coef + cube

            var y_max = 1.0f
            var y = 0.0f
            var oneMinusY = 0.0f
            var coefY = 0.0f
            var cubeY = 0.0f
            while (true) {
                y = (y_max - y_min) / 2.0f + y_min
                oneMinusY = 1.0f - y
                coefY = y * 3.0f * oneMinusY
                cubeY = y * y * y
                val dy = (oneMinusY * 0.5f + y) * coefY + cubeY
                if (Math.abs(dy - alpha) < 1e-05) break
                if (dy > alpha) {
                    y_max = y
                } else {
                    y_min = y
                }
            }
            tmpSplineValues[i] = (y * 0.35000002f + oneMinusY * 0.175f) * coefY + cubeY
        }
        // The loop fills indices 0 to 99, so the end point is pinned to exactly 1.
        splineValues[NUM_VALUES] = 1.0f
        splineValues
    }

    /**
     * Performs a lookup of spline values based on a fractional position.
     *
     * Calculates the corresponding spline value using interpolation. Returns [FlingResult] containing the displacement
     * and velocity coefficients.
     *
     * @param fraction The input fraction to determine the corresponding spline value.
     * @return A [FlingResult] object with the computed displacement and velocity coefficients.
     */
    fun computeFlingResult(fraction: Float): FlingResult {
        // These defaults apply when fraction is 1 or more: full distance and zero velocity.
        var outDistanceCoefficient = 1f
        var outVelocityCoefficient = 0f
        val numberOfIntervals = NUM_VALUES.toFloat()
        // For example, fraction 0.255 gives index 25, spanning 0.25 to 0.26 with a range of 0.01.
        val index = (fraction * NUM_VALUES).toInt()
        if (index < NUM_VALUES) {
            val startFraction = index.toFloat() / numberOfIntervals
            val endFraction = (index + 1) / numberOfIntervals
            val range = endFraction - startFraction
            val startSplineValues = SPLINE_VALUES[index]
            // This is the segment slope, e.g. (SPLINE_VALUES[26] - SPLINE_VALUES[25]) / 0.01.
            val velocityCoefficient = (SPLINE_VALUES[index + 1] - startSplineValues) / range
            // This evaluates (0.255 - 0.25) * slope + SPLINE_VALUES[25].
            outDistanceCoefficient = ToStringFormatter.lerp(fraction, startFraction, velocityCoefficient, SPLINE_VALUES[index])
            outVelocityCoefficient = velocityCoefficient
        }
        return FlingResult(outDistanceCoefficient, outVelocityCoefficient)
    }
}
