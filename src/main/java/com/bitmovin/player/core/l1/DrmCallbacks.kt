/*
 * Wraps the Widevine callbacks so they can travel through an Android Parcel; the parcel holds only
 * the Widevine fields, which WidevineCallbacks writes and reads back itself.
 */
package com.bitmovin.player.core.l1

import android.os.Parcel
import android.os.Parcelable

data class DrmCallbacks(val widevine: WidevineCallbacks) : Parcelable {

    class DrmCallbacksCreator : Parcelable.Creator<DrmCallbacks> {
        override fun createFromParcel(parcel: Parcel): DrmCallbacks {
            // Reads exactly what writeToParcel wrote, so the two must stay in step.
            return DrmCallbacks(WidevineCallbacks.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<DrmCallbacks?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        widevine.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrmCallbacks> = DrmCallbacksCreator()
    }
}
