package com.fennorio.presentation.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * Ordered tab history; the last item is the tab on screen.
 */
class BottomNavBackStack : java.util.ArrayList<BottomNavController.NavigationItem>(), Parcelable {
    fun removeLastItem() {
        removeAt(size - 1)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a marker int is written and the items are not, so a restored stack is always empty.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BottomNavBackStack> {
        override fun createFromParcel(parcel: Parcel): BottomNavBackStack {
            parcel.readInt()
            // Reads back the marker and returns a new empty stack.
            return BottomNavBackStack()
        }

        override fun newArray(size: Int): Array<BottomNavBackStack?> =
            arrayOfNulls(size)
    }
}
