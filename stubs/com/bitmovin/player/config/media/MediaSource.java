// Stand-in for the Bitmovin Player SDK's v2 media source (com.bitmovin.player.config.media.MediaSource),
// which no registry serves: the URL of one stream and its type.
package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MediaSource implements Parcelable {
    private final MediaSourceType type;
    private final String url;

    public MediaSource(MediaSourceType type, String url) {
        this.type = type;
        this.url = url;
    }

    public MediaSource(Parcel in) {
        this.type = in.readParcelable(MediaSourceType.class.getClassLoader());
        this.url = in.readString();
    }

    public MediaSourceType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        dest.writeString(url);
    }
}
