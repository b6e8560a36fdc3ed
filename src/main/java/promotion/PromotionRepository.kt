/*
 * Contract for a suspending lookup of a promotion by type, wrapped in Resource, where the
 * promotion itself may be null.
 */
package promotion

import com.fennorio.core_module.domain.promotions.model.PromotionTypeDomainModel
import promotionmodel.PromotionDomainModel
import resource.Resource

interface PromotionRepository {
    suspend fun fetchPromotionType(promotionType: PromotionTypeDomainModel): Resource<PromotionDomainModel?>
}
