/*
 * Reads and writes a single Parcelable value through a Parcel, using this class's class loader.
 */
package com.bitmovin.player.core.mediaitem

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil

internal object PlayerParcelableCreator : fw.a_2<Any?> {
    override fun create(parcel: Parcel): Any? {
        val classLoader = PlayerParcelableCreator::class.java.classLoader
        // From build SDK 33 onward the typed readParcelable overload is used, and older versions
        // use the untyped one.
        return if (EnvironmentUtil.getBuildSdkInt() >= 33) {
            parcel.readParcelable(classLoader, Parcelable::class.java)
        } else {
            parcel.readParcelable(classLoader)
        }
    }

    override fun write(value: Any?, parcel: Parcel, flags: Int) {
        // The safe cast means a value that is not Parcelable is written as null.
        parcel.writeParcelable(value as? Parcelable, flags)
    }
}
