/*
 * Base for parcelable media tracks holding a URL, a TrackType, a label, an id and a default flag.
 * These are parcelled in a fixed order, and subclasses extend that order by calling super first
 * and then appending their own fields.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public abstract class Track implements Parcelable {
    private String url;
    private TrackType type;
    private String label;
    private String id;
    private boolean isDefault = false;

    public Track(String url, TrackType type) {
        // Every track starts with a random UUID id, which the five-argument constructor then
        // overwrites.
        this.id = UUID.randomUUID().toString();
        this.url = url;
        this.type = type;
    }

    public Track(String url, TrackType type, String label, String id, boolean isDefault) {
        this(url, type);
        this.label = label;
        this.id = id;
        this.isDefault = isDefault;
    }

    public Track(Parcel in) {
        url = in.readString();
        // The default flag travels as a single byte, 1 for true and 0 for false.
        isDefault = in.readByte() == 1;
        label = in.readString();
        id = in.readString();
        TrackType type = in.readParcelable(TrackType.class.getClassLoader());
        // A null result leaves the type field null.
        if (type != null) {
            this.type = type;
        }

    }

    public String getId() {
        return id;
    }

    public TrackType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: url, default byte, label, id, type.
        dest.writeString(url);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(label);
        dest.writeString(id);
        dest.writeParcelable(type, flags);
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Deprecated
    public boolean getDefault() {
        return isDefault();
    }
}
