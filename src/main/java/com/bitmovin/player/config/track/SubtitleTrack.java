/*
 * Text track that adds a language, an optional MIME type and a controller to the shared Track
 * data. Every constructor, including the parcel one, gives the track a new
 * DefaultSubtitleTrackController. The controller is not parcelled, so a recreated track gets a
 * fresh one, while language and mimeType are restored in the order writeToParcel wrote them.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;

import com.bitmovin.player.json.SubtitleTrackAdapter;
import com.bitmovin.player.services.subtitle.DefaultSubtitleTrackController;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(SubtitleTrackAdapter.class)
public class SubtitleTrack extends Track {
    /**
     * Never null after construction, because each constructor path assigns a new
     * DefaultSubtitleTrackController.
     */
    private SubtitleTrackController controller;
    @SerializedName("lang")
    private String language;
    private String mimeType;

    /**
     * Called by {@link #CREATOR} instances to read the object from the parcel.
     *
     * @param in The parcel to read from.
     */
    private SubtitleTrack(Parcel in) {
        super(in);
        this.controller = new DefaultSubtitleTrackController();
        // Read after the base fields and in the same order as writeToParcel: language, then
        // mimeType.
        language = in.readString();
        mimeType = in.readString();
    }

    public SubtitleTrack(String url, String label, String id, boolean isDefault, String language) {
        // Delegates with a null MIME type.
        this(url, null, label, id, isDefault, language);
    }

    public SubtitleTrack(String url, String mimeType, String label, String id, boolean isDefault, String language) {
        super(url, TrackType.TEXT, label, id, isDefault);
        this.controller =  new DefaultSubtitleTrackController();
        this.language = language;
        this.mimeType = mimeType;
    }

    /**
     * Leaves language and mimeType null; Track assigns a random UUID as the id.
     */
    public SubtitleTrack(String url) {
        super(url, TrackType.TEXT);
        this.controller =  new DefaultSubtitleTrackController();
    }

    public SubtitleTrackController getController() {
        return controller;
    }

    public String getLanguage() {
        return language;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(language);
        dest.writeString(mimeType);
    }

    public static final Creator<SubtitleTrack> CREATOR =
        new Creator<SubtitleTrack>() {
            public SubtitleTrack createFromParcel(Parcel in) {
                return new SubtitleTrack(in);
            }

            public SubtitleTrack[] newArray(int size) {
                return new SubtitleTrack[size];
            }
        };
}
