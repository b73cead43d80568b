/*
 * Lists the known ad source kinds, mapped to lowercase JSON names through Gson, and parcels each
 * constant as its ordinal.
 */
package com.bitmovin.player.config.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum AdSourceType implements Parcelable {
    @SerializedName("ima") IMA,
    @SerializedName("unknown") UNKNOWN;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Constants are parceled by position, so reordering or inserting them changes what earlier
        // written ordinals decode to. An out-of-range int makes the values() lookup in
        // createFromParcel throw.
        dest.writeInt(this.ordinal());
    }

    public static final Creator<AdSourceType> CREATOR = new Creator<AdSourceType>() {
        @Override
        public AdSourceType createFromParcel(Parcel source) {
            return AdSourceType.values()[source.readInt()];
        }

        @Override
        public AdSourceType[] newArray(int size) {
            return new AdSourceType[size];
        }
    };
}
