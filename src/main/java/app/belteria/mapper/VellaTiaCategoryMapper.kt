package app.belteria.mapper

import datamapping.toContentBlockDomainModel
import converters.toImageDomainModel
import com.fennorio.core_module.data.api.model.VellaTiaCategoryWithPercentageV2
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel

/**
 * Falls back to title when name is null, so a category always shows a label if either is set. Null
 * vellaTia stay null rather than becoming an empty list.
 */
fun toDomainModel(dataModel: VellaTiaCategoryWithPercentageV2): VellaTiaCategoryDomainModel {
    return VellaTiaCategoryDomainModel(
        id = dataModel.id,
        colour = dataModel.colour,
        icon = toImageDomainModel(dataModel.image),
        title = dataModel.name ?: dataModel.title,
        percentage = dataModel.percentage,
        vellaTia = dataModel.vellaTia?.map { belteRia ->
            VellaTiaCategoryVellaTiaDomainModel(
                id = belteRia.id,
                co2Message = belteRia.co2Message,
                content = belteRia.content?.map {
                    // Null content is kept as null; each block is mapped one by one in the same
                    // order.
                    toContentBlockDomainModel(it)
                },
                image = toImageDomainModel(belteRia.image),
                shareableMessage = belteRia.shareableMessage,
                title = belteRia.title
            )
        }
    )
}
