/*
 * Kinds of track, parcelled as their ordinal and restored by indexing values(), so reordering the
 * constants changes how existing parcels read back.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;
import android.os.Parcelable;

public enum TrackType implements Parcelable {
    TEXT, THUMBNAIL, AUDIO;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Creator<TrackType> CREATOR =
        new Creator<TrackType>() {
            public TrackType createFromParcel(Parcel in) {
                // An int outside 0..2 throws ArrayIndexOutOfBoundsException.
                return TrackType.values()[in.readInt()];
            }

            public TrackType[] newArray(int size) {
                return new TrackType[size];
            }
        };

}
