/*
 * Holds offline content callbacks as marshalled Parcel bytes so they can be embedded in the
 * surrogate JSON; the secondary constructor marshals a callbacks object into those bytes.
 */
package com.bitmovin.player.core.l1

import com.bitmovin.player.util.ParcelUtil

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("com.bitmovin.player.offline.persistence.ParceledOfflineContentCallbacks")
internal value class ParceledOfflineContentCallbacks(val data: ByteArray) {
    constructor(offlineContentCallbacks: OfflineContentCallbacks) : this(ParcelUtil.marshall(offlineContentCallbacks))
}
