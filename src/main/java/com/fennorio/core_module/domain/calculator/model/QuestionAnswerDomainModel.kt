/*
 * Carries one answered footprint question, with its group, category, value and related questions,
 * through Android parcels. The Parcel constructor reads the nine properties in the order
 * writeToParcel writes them. Nullable Ints and the list use a 0/1 presence flag. Related questions
 * are written by each item's own writeToParcel and read back through the Creator that
 * parcelableCreator looks up.
 */
package com.fennorio.core_module.domain.calculator.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import java.math.BigDecimal

data class QuestionAnswerDomainModel(
    val question: String? = null,
    val group: String? = null,
    var answerId: Int? = null,
    val category: String? = null,
    val groupColour: String? = null,
    var value: BigDecimal? = null,
    val questionId: Int? = null,
    var text: String? = null,
    var relatedQuestions: List<FootprintQuestionDomainModel>? = null,
) : Parcelable {
    /**
     * Reads follow the constructor's parameter order, so answerId's flag comes third and
     * questionId's seventh. A missing flag or value anywhere shifts all later fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        // presence flag, then size and the items
        if (parcel.readInt() == 0) null
        else {
            val size = parcel.readInt()
            ArrayList<FootprintQuestionDomainModel>(size).apply {
                repeat(size) { add(parcelableCreator<FootprintQuestionDomainModel>().createFromParcel(parcel)) }
            }
        }
    ) {
    }

    companion object CREATOR : Parcelable.Creator<QuestionAnswerDomainModel> {
        override fun createFromParcel(parcel: Parcel): QuestionAnswerDomainModel {
            return QuestionAnswerDomainModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionAnswerDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
        dest.writeString(group)
        // answerId is a var, so it cannot be smart-cast and is unwrapped with !! instead. An
        // answerId of 7 writes 1 then 7.
        if (answerId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(answerId!!)
        }
        dest.writeString(category)
        dest.writeString(groupColour)
        dest.writeSerializable(value)
        if (questionId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(questionId!!)
        }
        dest.writeString(text)
        // Copying the var into a local lets the null check smart-cast, and keeps the written size
        // and items from the same list.
        val questions = relatedQuestions
        if (questions == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(questions.size)
            for (relatedQuestion in questions) {
                relatedQuestion.writeToParcel(dest, flags)
            }
        }
    }

}
