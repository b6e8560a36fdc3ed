/*
 * Pairs userOffsetPlanId with an optional list of plans for Parcel transport. Each plan is handed
 * to OffsetPlanDomainModel's own parcel code, so the list comes back with full plans in their
 * original order.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcel
import android.os.Parcelable

data class OffsetPlanResponseDomainModel(
    val userOffsetPlanId: String? = null,
    val plans: List<OffsetPlanDomainModel>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffsetPlanResponseDomainModel> =
            object : Parcelable.Creator<OffsetPlanResponseDomainModel> {
                override fun createFromParcel(parcel: Parcel): OffsetPlanResponseDomainModel =
                    OffsetPlanResponseDomainModel(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else mutableListOf<OffsetPlanDomainModel>().apply {
                            // Reads exactly the count written by writeToParcel. Each plan is built
                            // through OffsetPlanDomainModel.CREATOR and collected into a mutable
                            // list.
                            repeat(parcel.readInt()) {
                                add(
                                    OffsetPlanDomainModel.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                        },
                    )

                override fun newArray(size: Int) =
                    arrayOfNulls<OffsetPlanResponseDomainModel?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userOffsetPlanId)
        // A 0 flag marks a null list, while an empty list writes 1 and then a size of 0. This
        // keeps null and empty distinct after a round trip.
        if (plans == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(plans.size)
            plans.forEach { it.writeToParcel(out, flags) }
        }
    }
}
