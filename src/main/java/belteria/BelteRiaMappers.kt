package belteria

import com.fennorio.core_module.data.api.model.BelteRiaWithStateAndLikedCountV3
import com.fennorio.core_module.data.api.model.VellaTiaCategoryWithPercentageV2

// Maps the green tips of the API to their domain models.
class BelteRiaMapper {
    fun toDomainModel(dataModel: BelteRiaWithStateAndLikedCountV3) = app.belteria.mapper.toDomainModel(dataModel)

    companion object {
        @JvmStatic
        fun create() = BelteRiaMapper()
    }
}

// Maps the green-tip categories of the API to their domain models.
class BelteRiaCategoryMapper {
    fun toDomainModel(dataModel: VellaTiaCategoryWithPercentageV2) = app.belteria.mapper.toDomainModel(dataModel)

    companion object {
        @JvmStatic
        fun create() = BelteRiaCategoryMapper()
    }
}

// Handed to the Contentful repository for green-tip updates, which it builds itself.
class BelteRiaDetailMapper {
    /**
     * Has no methods beyond create(); an instance serves only as a value to hand along.
     */
    companion object {
        @JvmStatic
        fun create() = BelteRiaDetailMapper()
    }
}
