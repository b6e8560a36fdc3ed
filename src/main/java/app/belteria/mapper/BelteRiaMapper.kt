/*
 * Converts one BelteRiaWithStateAndLikedCountV3 API model into a BelteRiaDomainModel. Plain fields
 * are copied as they are, while content blocks and images go through the shared converters.
 */
package app.belteria.mapper

import datamapping.toContentBlockDomainModel
import converters.toImageDomainModel
import com.fennorio.core_module.data.api.model.BelteRiaWithStateAndLikedCountV3
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaGroupDomainModel

fun toDomainModel(dataModel: BelteRiaWithStateAndLikedCountV3): BelteRiaDomainModel {
    // A group object is always built. When the source group is null, every group field becomes
    // null through the safe calls, and the image converter receives null.
    return BelteRiaDomainModel(
        co2Message = dataModel.co2Message,
        content = dataModel.content?.map {
            // Null content stays null and an empty list stays empty. Blocks are converted one by
            // one in their original order.
            toContentBlockDomainModel(it)
        },
        id = dataModel.id,
        image = toImageDomainModel(dataModel.image),
        likedCount = dataModel.likedCount,
        shareableMessage = dataModel.shareableMessage,
        group = BelteRiaGroupDomainModel(
            id = dataModel.group?.id,
            title = dataModel.group?.title,
            colour = dataModel.group?.colour,
            image = toImageDomainModel(dataModel.group?.image)
        ),
        state = dataModel.state,
        title = dataModel.title
    )
}
