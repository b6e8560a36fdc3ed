package promotionmodel

import java.math.BigDecimal

/**
 * A configured promotion: amount is the points that it rewards.
 */
data class PromotionDomainModel(val amount: BigDecimal? = null)
