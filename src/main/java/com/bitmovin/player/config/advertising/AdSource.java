/*
 * Pairs an ad source type with its tag string and carries the pair through parcels, writing the
 * type as a nested parcelable and the tag after it.
 */
package com.bitmovin.player.config.advertising;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSource implements Parcelable {

    private AdSourceType type;
    private String tag;

    public String getTag() {
        return tag;
    }

    public AdSourceType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the type together with its class name, which is why the reading
        // constructor passes a class loader to rebuild it.
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.tag);
    }

    public AdSource(AdSourceType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    /**
     * Private, so parcels are read only through CREATOR. Fields are read in the order
     * writeToParcel wrote them.
     */
    private AdSource(Parcel in) {
        this.type = (AdSourceType) in.readParcelable(AdSource.class.getClassLoader());
        this.tag = in.readString();
    }

    public static final Parcelable.Creator<AdSource> CREATOR = new Parcelable.Creator<AdSource>() {
        @Override
        public AdSource createFromParcel(Parcel source) {
            return new AdSource(source);
        }

        @Override
        public AdSource[] newArray(int size) {
            return new AdSource[size];
        }
    };
}
