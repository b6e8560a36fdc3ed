/*
 * Holds one content item with its image, text, content blocks, like count, state and group, and
 * passes it between Android components through hand-written Parcelable code. writeToParcel emits
 * the fields in a fixed order, and each nullable object is preceded by an int flag: 0 for null, 1
 * for present. CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * change together. copyWithState builds a new instance that differs only in state. DiffCallback
 * then sees it as changed content, because data-class equality covers every constructor property.
 */
package com.fennorio.core_module.domain.contentful.model.belteria

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.ContentBlockDomainModel
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import java.math.BigDecimal

/**
 * likedCount is private, so outside code cannot read it, yet it still takes part in equals, in
 * copyWithState and in parceling.
 */
data class BelteRiaDomainModel(
    val id: String? = null,
    val image: ImageDomainModel? = null,
    val title: String? = null,
    val co2Message: String? = null,
    val content: List<ContentBlockDomainModel>? = null,
    val shareableMessage: String? = null,
    private val likedCount: BigDecimal? = null,
    var state: BelteRiaState? = null,
    val group: BelteRiaGroupDomainModel? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BelteRiaDomainModel> =
            object : Parcelable.Creator<BelteRiaDomainModel> {
                // Arguments are read in constructor order, matching writeToParcel. A flag of 0
                // yields null before any nested value is read, so a null image, list, state or
                // group consumes exactly one int.
                override fun createFromParcel(parcel: Parcel): BelteRiaDomainModel =
                    BelteRiaDomainModel(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ArrayList<ContentBlockDomainModel>().apply {
                            // The count written before the blocks drives this loop. For content of
                            // size 2, the parcel holds 1, then 2, then the two blocks back to
                            // back.
                            repeat(parcel.readInt()) { add(parcelableCreator<ContentBlockDomainModel>().createFromParcel(parcel)) }
                        },
                        parcel.readString(),
                        parcel.readSerializable() as BigDecimal?,
                        if (parcel.readInt() == 0) null else BelteRiaState.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else BelteRiaGroupDomainModel.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<BelteRiaDomainModel?> = arrayOfNulls(size)
            }

        // Copies every field of the given tip, replacing only its state.
        @JvmStatic
        fun copyWithState(belteRia: BelteRiaDomainModel, state: BelteRiaState?) =
            BelteRiaDomainModel(
                id = belteRia.id,
                image = belteRia.image,
                title = belteRia.title,
                co2Message = belteRia.co2Message,
                content = belteRia.content,
                shareableMessage = belteRia.shareableMessage,
                likedCount = belteRia.likedCount,
                state = state,
                group = belteRia.group
            )

        /**
         * Items match by id. Contents match only when all constructor properties, including state,
         * are equal.
         */
        class DiffCallback : DiffUtil.ItemCallback<BelteRiaDomainModel>() {
            override fun areContentsTheSame(
                oldItem: BelteRiaDomainModel,
                newItem: BelteRiaDomainModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: BelteRiaDomainModel,
                newItem: BelteRiaDomainModel
            ): Boolean {
                // Two items whose ids are both null count as the same item here.
                return oldItem.id == newItem.id
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Each write returns Unit, so the run chain only sequences the writes. This order is the read
     * order in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeString(id).run {
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }.run { dest.writeString(title) }
        .run { dest.writeString(co2Message) }
        .run {
            if (content == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(content.size)
                content.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        .run { dest.writeString(shareableMessage) }
        .run { dest.writeSerializable(likedCount) }
        .run {
            // A local copy is needed because state is a var, and the compiler cannot smart-cast a
            // mutable property after a null check.
            val state = this@BelteRiaDomainModel.state
            if (state == null) dest.writeInt(0) else {
                dest.writeInt(1)
                // The enum is stored by name and restored with valueOf, so the constant names must
                // match on both sides.
                dest.writeString(state.name)
            }
        }
        .run {
            if (group == null) dest.writeInt(0) else {
                dest.writeInt(1)
                group.writeToParcel(dest, flags)
            }
        }
}
