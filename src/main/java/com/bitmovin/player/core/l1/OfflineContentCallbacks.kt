/*
 * Bundles an optional resource identifier callback with the DRM callbacks as one Parcelable, so
 * both can be stored as bytes beside offline content. writeToParcel puts the resource callback
 * first and the DRM callbacks after it, and the creator reads them back in that same order.
 */
package com.bitmovin.player.core.l1

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.api.offline.ResourceIdentifierCallback

data class OfflineContentCallbacks(
    val resourceIdentifierCallback: ResourceIdentifierCallback?,
    val drmCallbacks: DrmCallbacks
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null callback is written as a null marker and read back as null.
        dest.writeParcelable(resourceIdentifierCallback, flags)
        drmCallbacks.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineContentCallbacks> = OfflineContentCallbacksCreator()
    }

    class OfflineContentCallbacksCreator : Parcelable.Creator<OfflineContentCallbacks> {
        override fun createFromParcel(parcel: Parcel): OfflineContentCallbacks {
            return OfflineContentCallbacks(
                parcel.readParcelable(OfflineContentCallbacks::class.java.classLoader),
                DrmCallbacks.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OfflineContentCallbacks?> {
            return arrayOfNulls(size)
        }
    }
}
