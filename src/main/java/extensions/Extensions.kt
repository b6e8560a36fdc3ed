/*
 * Short wrappers over the converters package, a Resource unwrapper and the offset plan mapper.
 */
package extensions

import com.fennorio.core_module.data.api.model.Image
import com.fennorio.core_module.data.api.model.SubscriptionResponse
import converters.toImageDomainModel
import converters.toSubscriptionDomainModel
import com.fennorio.core_module.data.api.model.OffsetPlanResponse
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import com.fennorio.core_module.domain.contentful.model.OffsetPlanResponseDomainModel
import resource.Resource

fun Image?.toImage() = toImageDomainModel()

fun SubscriptionResponse.toMyImpactSubscriptions() = toSubscriptionDomainModel()

/**
 * Any Resource other than Success gives null, and so does a Success whose data is null, so null
 * alone cannot tell the two apart.
 */
fun <T> Resource<T>.dataOrNull(): T? = (this as? Resource.Success)?.data

/**
 * Arguments are positional, so their order must match OffsetPlanDomainModel's parameters; a null
 * plans list stays null.
 */
fun OffsetPlanResponse.toOffsetPlanDomainModel() = OffsetPlanResponseDomainModel(
    userOffsetPlanId,
    plans?.map { OffsetPlanDomainModel(it.id, it.title, it.description, it.marker, it.multiplier, it.preselected, it.image.toImageDomainModel()) }
)
