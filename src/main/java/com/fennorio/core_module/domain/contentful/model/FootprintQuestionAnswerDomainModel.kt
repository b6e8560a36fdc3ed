/*
 * Holds the answer settings of one question: input and multiple-choice flags, its id, a minimum
 * value, the answer options and an optional skip answer. It is parceled by hand, with
 * writeToParcel and createFromParcel walking the fields in the same order. Each nullable Boolean,
 * Int, list or nested answer is preceded by a 0/1 presence int. Answers and skip are delegated to
 * ContentQuestionAnswerDomainModel's own parcel code.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList

data class FootprintQuestionAnswerDomainModel(
    val input: Boolean? = null,
    val multipleChoice: Boolean? = null,
    val questionId: Int? = null,
    val minValue: BigDecimal? = null,
    val answers: List<ContentQuestionAnswerDomainModel>? = null,
    val skip: ContentQuestionAnswerDomainModel? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FootprintQuestionAnswerDomainModel> {

            override fun createFromParcel(parcel: Parcel) = FootprintQuestionAnswerDomainModel(
                input = parcel.readInt().takeIf { it != 0 }
                    ?.run { parcel.readInt() != 0 },
                multipleChoice = parcel.readInt().takeIf { it != 0 }
                    ?.run { parcel.readInt() != 0 },
                questionId = if (parcel.readInt() != 0) parcel.readInt() else null,
                minValue = parcel.readSerializable() as BigDecimal?,
                answers = if (parcel.readInt() != 0) ArrayList<ContentQuestionAnswerDomainModel>()
                    .apply {
                        repeat(parcel.readInt()) {
                            add(ContentQuestionAnswerDomainModel.CREATOR.createFromParcel(parcel))
                        }
                    } else null,
                skip = if (parcel.readInt() != 0) {
                    ContentQuestionAnswerDomainModel.CREATOR.createFromParcel(parcel)
                } else null,
            )

            override fun newArray(size: Int) =
                arrayOfNulls<FootprintQuestionAnswerDomainModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        input.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        multipleChoice.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        questionId.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeSerializable(minValue)
        answers.also { answers ->
            if (answers == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(answers.size)
                answers.forEach { answer -> answer.writeToParcel(out, flags) }
            }
        }
        skip.also { skip ->
            if (skip == null) out.writeInt(0) else {
                out.writeInt(1)
                skip.writeToParcel(out, flags)
            }
        }
    }
}
