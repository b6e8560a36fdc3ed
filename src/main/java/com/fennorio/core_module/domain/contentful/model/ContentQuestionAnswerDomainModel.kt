/*
 * Holds one answer option with its text, an optional numeric value and id, and follow-up
 * questions, and converts it to and from an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order. A 0/1 presence
 * int goes before the nullable id and before the list. DiffCallback lets list adapters match
 * answers by id and text, and redraw them when any field differs.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.math.BigDecimal
import java.util.ArrayList

data class ContentQuestionAnswerDomainModel(
    val text: String? = null,
    val value: BigDecimal? = null,
    val answerId: Int? = null,
    val relatedQuestions: List<FootprintQuestionDomainModel>? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentQuestionAnswerDomainModel> {

            override fun createFromParcel(parcel: Parcel) = ContentQuestionAnswerDomainModel(
                text = parcel.readString(),
                value = parcel.readSerializable() as BigDecimal?,
                answerId = parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                relatedQuestions = parcel.readInt().takeIf { it != 0 }
                    ?.run {
                        ArrayList<FootprintQuestionDomainModel>().apply {
                            // After the presence flag comes the element count, then that many
                            // questions, each read in turn from the same parcel.
                            repeat(parcel.readInt()) {
                                add(parcelableCreator<FootprintQuestionDomainModel>().createFromParcel(parcel))
                            }
                        }
                    },
            )

            override fun newArray(size: Int) = arrayOfNulls<ContentQuestionAnswerDomainModel>(size)
        }

        class DiffCallback : DiffUtil.ItemCallback<ContentQuestionAnswerDomainModel>() {
            override fun areItemsTheSame(
                oldItem: ContentQuestionAnswerDomainModel,
                newItem: ContentQuestionAnswerDomainModel,
            ): Boolean {
                // Two answers with null ids and the same text count as the same item.
                return oldItem.answerId == newItem.answerId && oldItem.text == newItem.text
            }

            override fun areContentsTheSame(
                oldItem: ContentQuestionAnswerDomainModel,
                newItem: ContentQuestionAnswerDomainModel,
            ): Boolean {
                // Data class equality, so the related question lists are compared element by
                // element.
                return oldItem == newItem
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeSerializable(value)
        answerId.also { id ->
            if (id == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(id)
            }
        }
        relatedQuestions.also { questions ->
            if (questions == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(questions.size)
                questions.forEach { question -> question.writeToParcel(out, flags) }
            }
        }
    }

    override fun describeContents() = 0
}
