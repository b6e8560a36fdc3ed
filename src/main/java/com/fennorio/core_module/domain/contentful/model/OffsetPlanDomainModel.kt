/*
 * Carries one offset plan and moves it across Android Parcels by hand. writeToParcel emits the
 * fields in a fixed order and CREATOR.createFromParcel reads them back in that same order, so the
 * two must change together. The nested DiffCallback lets list adapters match rows by id and redraw
 * a row when any field changes.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.math.BigDecimal

data class OffsetPlanDomainModel(
    val id: String? = null,
    val title: String? = null,
    var description: String? = null,
    val marker: String? = null,
    val multiplier: BigDecimal? = null,
    val preselected: Boolean? = null,
    val image: ImageDomainModel? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffsetPlanDomainModel> = object :
            Parcelable.Creator<OffsetPlanDomainModel> {
            // Arguments are evaluated left to right, so the reads follow the write order. For
            // preselected, the first readInt is the presence flag and the second is the value.
            override fun createFromParcel(parcel: Parcel) = OffsetPlanDomainModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<OffsetPlanDomainModel?>(size)
        }

        class DiffCallback : DiffUtil.ItemCallback<OffsetPlanDomainModel>() {
            // Compares all fields.
            override fun areContentsTheSame(
                oldItem: OffsetPlanDomainModel,
                newItem: OffsetPlanDomainModel
            ): Boolean {
                // BigDecimal equality also compares scale, so a multiplier of 1.0 against 1.00
                // counts as changed content.
                return oldItem == newItem
            }

            // Compares ids only.
            override fun areItemsTheSame(
                oldItem: OffsetPlanDomainModel,
                newItem: OffsetPlanDomainModel
            ): Boolean {
                // Plans whose ids are both null count as the same item.
                return oldItem.id == newItem.id
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        out.writeString(marker)
        out.writeSerializable(multiplier)
        // Null is written as 0, true as 1,1 and false as 1,0.
        if (preselected == null) out.writeInt(0) else out.writeInt(1).also { out.writeInt(if (preselected) 1 else 0) }
        if (image == null) out.writeInt(0) else out.writeInt(1).also { image.writeToParcel(out, flags) }
    }
}
