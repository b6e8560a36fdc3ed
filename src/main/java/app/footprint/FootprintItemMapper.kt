/*
 * Builds one header item per metaphor response, in input order, from a footprint value. Responses
 * flagged as special become Special items whose title is the footprint truncated to a whole
 * number. All others become Regular items whose figure is the footprint times the response's
 * multiplier, formatted by the shared formatter. Each image URL is the file url with "https:" put
 * in front, and any "[value]" in the description is replaced by the same figure as the title.
 */
package app.footprint

import footprint.FootprintMetaphorResponse
import java.math.BigDecimal
import java.text.DecimalFormat

class FootprintItemMapper {
    fun mapToItems(footprint: BigDecimal, footprintMetaphorList: List<FootprintMetaphorResponse>): ArrayList<HeaderItem> {
        // The capacity is set to the input size because exactly one item is added for each
        // response.
        return ArrayList<HeaderItem>(footprintMetaphorList.size).apply {
            footprintMetaphorList.forEach { item ->
                if (item.isSpecialDesign == true) {
                    // toInt truncates rather than rounds, so a footprint of 12.9 gives the title
                    // "12".
                    add(
                        element = HeaderItem.Special(
                            headerTitle = item.title,
                            background = "https:${item.backgroundImage?.file?.url}",
                            cardBackground = "https:${item.cardBackgroundImage?.file?.url}",
                            cardIcon = "https:${item.cardIcon?.file?.url}",
                            title = footprint.toInt().toString(),
                            subTitle = item.subtitle,
                            description = item.description?.replace("[value]", footprint.toInt().toString())
                        )
                    )
                } else {
                    // With footprint 12.5, multiplier 2, prefix "about" and a null suffix, the
                    // title becomes "about 25", because listOfNotNull drops the missing suffix
                    // before the space join.
                    add(
                        element = HeaderItem.Regular(
                            headerTitle = item.title,
                            background = "https:${item.backgroundImage?.file?.url}",
                            cardBackground = "https:${item.cardBackgroundImage?.file?.url}",
                            cardIcon = "https:${item.cardIcon?.file?.url}",
                            title = listOfNotNull(item.prefix, formatter.format(footprint.multiply(item.multiplier)), item.suffix).joinToString(" "),
                            subTitle = item.subtitle,
                            description = item.description?.replace("[value]", formatter.format(footprint.multiply(item.multiplier)))
                        )
                    )
                }
            }
        }
    }

    /**
     * "#.#" keeps at most one fraction digit and drops a trailing zero, so 2.50 gives "2.5" and
     * 3.0 gives "3". Rounding uses DecimalFormat's default HALF_EVEN mode.
     */
    private val formatter = DecimalFormat("#.#")
}
