/*
 * Audio track that adds a language code to the shared Track data; JSON conversion goes through
 * AudioTrackAdapter, and parcelling writes the base Track fields first and then the language.
 */
package com.bitmovin.player.config.track;

import android.os.Parcel;

import com.bitmovin.player.json.AudioTrackAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(AudioTrackAdapter.class)
public class AudioTrack extends Track {
    /**
     * Carries the Gson name "lang".
     */
    @SerializedName("lang")
    private String language;

    /**
     * Called by {@link #CREATOR} instances to read the object from the parcel.
     *
     * @param in The parcel to read from.
     */
    private AudioTrack(Parcel in) {
        // The base fields must be read before the language because writeToParcel writes them in
        // that order.
        super(in);
        language = in.readString();
    }

    /**
     * Leaves language null and lets Track assign a random UUID as the id.
     */
    public AudioTrack(String url) {
        super(url, TrackType.AUDIO);
    }

    public AudioTrack(String url, String label, String id, boolean isDefault, String language) {
        super(url, TrackType.AUDIO, label, id, isDefault);
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(language);
    }

    public static final Creator<AudioTrack> CREATOR =
        new Creator<AudioTrack>() {
            public AudioTrack createFromParcel(Parcel in) {
                return new AudioTrack(in);
            }

            public AudioTrack[] newArray(int size) {
                return new AudioTrack[size];
            }
        };
}
