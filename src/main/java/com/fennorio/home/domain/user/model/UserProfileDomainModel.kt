/*
 * Holds a user's nickname, email and id, and moves them through a Parcel as three strings in
 * declaration order.
 */
package com.fennorio.home.domain.user.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserProfileDomainModel(
    val nickname: String,
    val email: String,
    val userId: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UserProfileDomainModel> {
        override fun createFromParcel(parcel: Parcel): UserProfileDomainModel {
            // The arguments are read by position, so the order must match writeToParcel; because
            // all three are strings, a mismatch would silently swap values instead of failing.
            return UserProfileDomainModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserProfileDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.nickname)
        out.writeString(this.email)
        out.writeString(userId)
    }
}
