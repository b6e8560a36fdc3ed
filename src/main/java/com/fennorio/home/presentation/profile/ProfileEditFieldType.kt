/*
 * Names which profile field is being edited, and makes that choice Parcelable by writing the
 * constant's name as a string and restoring it with valueOf.
 */
package com.fennorio.home.presentation.profile

import android.os.Parcel
import android.os.Parcelable

internal enum class ProfileEditFieldType : Parcelable {
    NickName,
    Email;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ProfileEditFieldType> {
        override fun createFromParcel(parcel: Parcel): ProfileEditFieldType {
            // A null string fails at !!, and a name with no matching constant makes valueOf throw,
            // so renaming a constant breaks parcels written before the rename.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProfileEditFieldType?> = arrayOfNulls(size)
    }
}
