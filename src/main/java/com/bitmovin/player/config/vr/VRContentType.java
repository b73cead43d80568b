/*
 * Layouts of VR content with the lowercase JSON names Gson uses for each. They are parcelled by
 * ordinal, so the order of the constants must stay the same between writer and reader.
 */
package com.bitmovin.player.config.vr;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum VRContentType implements Parcelable {
    @SerializedName(value = "none")
    NONE,
    @SerializedName(value = "sbs")
    SBS,
    @SerializedName(value = "single")
    SINGLE,
    @SerializedName(value = "tab")
    TAB;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<VRContentType> CREATOR =
            new Creator<VRContentType>() {
                public VRContentType createFromParcel(Parcel in) {
                    // Indexes values() by the parcelled ordinal; an int outside 0..3 throws
                    // ArrayIndexOutOfBoundsException.
                    return VRContentType.values()[in.readInt()];
                }

                public VRContentType[] newArray(int size) {
                    return new VRContentType[size];
                }
            };
}
