/*
 * Holds display data for one metaphor card: images, texts, a decimal multiplier and a design flag.
 */
package footprint

import com.fennorio.core_module.data.api.model.Image
import java.math.BigDecimal

/**
 * Every property is nullable with no default, so each must be passed explicitly, even as null.
 */
data class FootprintMetaphorResponse(
    val id: String?,
    val title: String?,
    val backgroundImage: Image?,
    val cardBackgroundImage: Image?,
    val cardIcon: Image?,
    val multiplier: BigDecimal?,
    val prefix: String?,
    val suffix: String?,
    val subtitle: String?,
    val description: String?,
    val isSpecialDesign: Boolean?,
)
