/*
 * Thumbnail track that adds no fields of its own, so parcelling and JSON conversion carry only the
 * base Track data, the latter through ThumbnailTrackAdapter.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;

import com.bitmovin.player.json.ThumbnailTrackAdapter;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ThumbnailTrackAdapter.class)
public class ThumbnailTrack extends Track {
    /**
     * Called by {@link #CREATOR} instances to read the object from the parcel.
     *
     * @param in The parcel to read from.
     */
    private ThumbnailTrack(Parcel in) {
        super(in);
    }

    /**
     * Track assigns a random UUID as the id; label stays null and isDefault false.
     */
    public ThumbnailTrack(String url) {
        super(url, TrackType.THUMBNAIL);
    }

    @Deprecated
    public ThumbnailTrack(String url, String label, String id, boolean isDefault) {
        // An explicitly given id replaces the generated one, even when it is null.
        super(url, TrackType.THUMBNAIL, label, id, isDefault);
    }

    public static final Creator<ThumbnailTrack> CREATOR =
        new Creator<ThumbnailTrack>() {
            public ThumbnailTrack createFromParcel(Parcel in) {
                return new ThumbnailTrack(in);
            }

            public ThumbnailTrack[] newArray(int size) {
                return new ThumbnailTrack[size];
            }
        };
}
