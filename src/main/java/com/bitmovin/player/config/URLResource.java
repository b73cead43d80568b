/*
 * Wraps a single URL string so it can cross Android Parcel boundaries: writeToParcel writes the
 * string, and CREATOR rebuilds an instance through the private Parcel constructor, which reads it
 * back.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public class URLResource implements Parcelable {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public URLResource(String url) {
        this.url = url;
    }

    private URLResource(Parcel in) {
        // Must stay in step with writeToParcel, which writes only this one string.
        this.url = in.readString();
    }

    public static final Parcelable.Creator<URLResource> CREATOR = new Parcelable.Creator<URLResource>() {
        public URLResource parseUrlParcel(Parcel in) {
            return new URLResource(in);
        }

        @Override
        public URLResource createFromParcel(Parcel in) {
            return parseUrlParcel(in);
        }

        @Override
        public URLResource[] newArray(int size) {
            return createUrlArray(size);
        }

        public URLResource[] createUrlArray(int size) {
            return new URLResource[size];
        }
    };
}
