/*
 * Carries a points statement (period bounds, opening and closing balances, point totals and a
 * per-type summary list) and moves it through an Android Parcel. writeToParcel writes the seven
 * scalar fields as Serializable values in declaration order, then the summary list, and
 * createFromParcel reads them back in exactly that order, so any field change must be mirrored in
 * both methods. Each summary entry is written by its own writeToParcel and read by
 * TransactionTypeSummaryDomainModel.CREATOR, inline in the same parcel with no per-item marker.
 */
package com.fennorio.home.domain.user.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.ArrayList

/**
 * The companion object is named CREATOR, which gives the class the static CREATOR field Android
 * uses to rebuild parcelled instances.
 */
@SuppressLint("ParcelCreator")
data class TransactionStatementDomainModel(
    val statementStartDate: OffsetDateTime? = null,
    val statementEndDate: OffsetDateTime? = null,
    val statementOpeningBalance: BigDecimal? = null,
    val statementClosingBalance: BigDecimal? = null,
    val totalPointsAccumulated: BigDecimal? = null,
    val totalPointsReduced: BigDecimal? = null,
    val totalPointsExpired: BigDecimal? = null,
    val transactionsSummary: List<TransactionTypeSummaryDomainModel>? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TransactionStatementDomainModel> {

        override fun createFromParcel(parcel: Parcel): TransactionStatementDomainModel {
            val statementStartDate = parcel.readSerializable() as OffsetDateTime?
            val statementEndDate = parcel.readSerializable() as OffsetDateTime?
            val statementOpeningBalance = parcel.readSerializable() as BigDecimal?
            val statementClosingBalance = parcel.readSerializable() as BigDecimal?
            val totalPointsAccumulated = parcel.readSerializable() as BigDecimal?
            val totalPointsReduced = parcel.readSerializable() as BigDecimal?
            val totalPointsExpired = parcel.readSerializable() as BigDecimal?
            // 0 marks a null list; otherwise the size and the items follow
            val transactionsSummaryExists = parcel.readInt()
            val transactionsSummary = if (transactionsSummaryExists == 0)
                null
            else {
                val size = parcel.readInt()
                val summaries : MutableList<TransactionTypeSummaryDomainModel> = ArrayList(size)
                repeat(size) {
                    // Entries follow one another with no null marker, so no list item may be null.
                    summaries.add(TransactionTypeSummaryDomainModel.CREATOR.createFromParcel(parcel))
                }
                summaries
            }
            return TransactionStatementDomainModel(
                statementStartDate,
                statementEndDate,
                statementOpeningBalance,
                statementClosingBalance,
                totalPointsAccumulated,
                totalPointsReduced,
                totalPointsExpired,
                transactionsSummary
            )
        }

        override fun newArray(size: Int): Array<TransactionStatementDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.statementStartDate)
        out.writeSerializable(this.statementEndDate)
        out.writeSerializable(this.statementOpeningBalance)
        out.writeSerializable(this.statementClosingBalance)
        out.writeSerializable(this.totalPointsAccumulated)
        out.writeSerializable(this.totalPointsReduced)
        out.writeSerializable(this.totalPointsExpired)
        // For example, a two-item list writes 1, 2, then both item records; a null list writes
        // only 0; an empty list writes 1, 0 and reads back as an empty list rather than null.
        if (this.transactionsSummary == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(this.transactionsSummary.size)
            this.transactionsSummary.forEach { it.writeToParcel(out, flags) }
        }
    }
}
