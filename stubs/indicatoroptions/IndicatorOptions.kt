// Stand-in for the page indicator's options (the zhpan indicator is not served): sizes and modes a drawer measures with.
package indicatoroptions

class IndicatorOptions(
    private val pageCount: Int,
    private val normalSize: Float,
    private val checkedSize: Float,
    private val gap: Float,
    private val thickness: Float,
    private val orientation: Int,
    private val animationMode: Int
) {
    fun pageCount(): Int = pageCount

    fun normalSize(): Float = normalSize

    fun checkedSize(): Float = checkedSize

    fun gap(): Float = gap

    fun thickness(): Float = thickness

    fun orientation(): Int = orientation

    fun animationMode(): Int = animationMode
}
