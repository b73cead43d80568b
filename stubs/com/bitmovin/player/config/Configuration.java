// Stand-in for the Bitmovin Player SDK's v2 configuration base class
// (com.bitmovin.player.config.Configuration), which no registry serves: a parcelable section of the
// player configuration. The base has no state of its own to write or read.
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Configuration implements Parcelable {
    public Configuration() {
    }

    public Configuration(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
