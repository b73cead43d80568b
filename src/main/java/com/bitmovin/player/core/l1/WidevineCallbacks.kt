/*
 * Carries the two Widevine DRM callbacks, message preparation and license preparation, through a
 * Parcel, and either one may be null. writeToParcel writes the message callback and then the
 * license callback through PlayerParcelableCreator. The creator reads two values back in that same
 * order and casts each one to its callback type.
 */
package com.bitmovin.player.core.l1

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.core.mediaitem.PlayerParcelableCreator

data class WidevineCallbacks(
    val prepareMessageCallback: PrepareMessageCallback?,
    val prepareLicenseCallback: PrepareLicenseCallback?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PlayerParcelableCreator.write(prepareMessageCallback, dest, flags)
        PlayerParcelableCreator.write(prepareLicenseCallback, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidevineCallbacks> = WidevineCallbacksCreator()
    }

    class WidevineCallbacksCreator : Parcelable.Creator<WidevineCallbacks> {
        override fun createFromParcel(parcel: Parcel): WidevineCallbacks {
            // The order matters: swapping these reads would pair each stored value with the wrong
            // field.
            return WidevineCallbacks(
                PlayerParcelableCreator.create(parcel) as PrepareMessageCallback?,
                PlayerParcelableCreator.create(parcel) as PrepareLicenseCallback?,
            )
        }

        override fun newArray(size: Int): Array<WidevineCallbacks?> {
            return arrayOfNulls(size)
        }
    }

}
