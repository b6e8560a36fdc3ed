/*
 * Carries a user's account data (identity, balance, locale fields, referral code, statements and
 * subscriptions) and implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order, because a Parcel is read back by position. Adding,
 * removing or reordering a field means changing both methods. The nested statements write and read
 * their own fields inline, and subscriptions are written as a count followed by each element.
 */
package com.fennorio.home.domain.user.model

import android.os.Parcel
import android.os.Parcelable
import com.fennorio.core_module.domain.payment.model.OblaNorResponseSubscriptionsDomainModel
import java.math.BigDecimal
import java.util.UUID

data class OblaNorResponseDomainModel(
    val userId: String,
    var nickname: String,
    var email: String,
    val balance: BigDecimal,
    val countryCode: String? = null,
    val currency: String? = null,
    val referralCode: String,
    val country: String? = null,
    val currencySymbol: String? = null,
    val marketingId: UUID? = null,
    val statements: OblaNorResponseStatementsDomainModel,
    val subscriptions: List<OblaNorResponseSubscriptionsDomainModel>
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickname)
        dest.writeString(email)
        // BigDecimal and UUID are not plain parcel types, so balance and marketingId go through
        // Java serialization and are cast back on read.
        dest.writeSerializable(balance)
        dest.writeString(countryCode)
        dest.writeString(currency)
        dest.writeString(referralCode)
        dest.writeString(country)
        dest.writeString(currencySymbol)
        dest.writeSerializable(marketingId)
        // The statements object writes directly into this same parcel rather than as a separate
        // parcelable, so createFromParcel must call its CREATOR at exactly this point.
        statements.writeToParcel(dest, flags)
        // The size goes first so that createFromParcel knows how many parcelables to read. An
        // empty list writes just 0 and reads back as an empty list.
        dest.writeInt(subscriptions.size)
        subscriptions.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OblaNorResponseDomainModel> {
        override fun createFromParcel(parcel: Parcel): OblaNorResponseDomainModel {
            // userId, nickname, email and referralCode use !!, so a parcel that holds null in any
            // of those positions throws NullPointerException when it is read.
            return OblaNorResponseDomainModel(
                userId = parcel.readString()!!,
                nickname = parcel.readString()!!,
                email = parcel.readString()!!,
                balance = parcel.readSerializable() as BigDecimal,
                countryCode = parcel.readString(),
                currency = parcel.readString(),
                referralCode = parcel.readString()!!,
                country = parcel.readString(),
                currencySymbol = parcel.readString(),
                marketingId = parcel.readSerializable() as UUID?,
                statements = OblaNorResponseStatementsDomainModel.CREATOR.createFromParcel(parcel),
                subscriptions = MutableList(parcel.readInt()) { parcel.readParcelable(OblaNorResponseDomainModel::class.java.classLoader)!! }
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<OblaNorResponseDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
