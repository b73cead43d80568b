package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Specifies the playback configuration.
 */
public class PlaybackConfiguration extends Configuration {
    /**
     * The JSON names differ from the field names: "autoplay", "muted" and "timeShift". The codec
     * arrays and the tunneling flag have no SerializedName, so Gson uses their field names.
     */
    @SerializedName("autoplay")
    private boolean autoplayEnabled = false;
    @SerializedName("muted")
    private boolean muted = false;
    @SerializedName("timeShift")
    private boolean timeShiftEnabled = true;

    /**
     * The defaults are in priority order, with the first entry highest. The getters return these
     * exact array objects and the setters keep the arrays they are given, so editing a returned
     * array changes this configuration.
     */
    private String[] videoCodecPriority = new String[] { "av1", "hevc", "hvc", "vp9", "avc" };
    private String[] audioCodecPriority = new String[] { "ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40" };

    private boolean tunneledPlaybackEnabled = false;

    /**
     * Returns whether the playback will start automatically when the source is loaded.
     * @deprecated Obsolete. Please use isAutoplayEnabled() instead.
     */
    @Deprecated
    public boolean getAutoplayEnabled() {
        return isAutoplayEnabled();
    }

    /**
     * Returns whether the playback will start automatically when the source is loaded.
     */
    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    /**
     * Sets whether the playback will start automatically when the source is loaded
     * in the player.
     * @param autoplayEnabled
     */
    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    /**
     * Returns whether the player starts playback muted, if autoplay is enabled, meaning it does not produce sound.
     * @deprecated Obsolete. Please use isMuted() instead.
     */
    @Deprecated
    public boolean getMuted() {
        return isMuted();
    }

    /**
     * Returns whether the player starts playback muted, if autoplay is enabled, meaning it does not produce sound.
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * Sets whether the player will start playback muted, if autoplay is enabled, meaning it does not produce sound.
     * @param muted
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Returns whether this source supports time shift operations.
     * @deprecated Obsolete. Please use isTimeShiftEnabled() instead
     */
    @Deprecated
    public boolean getTimeShiftEnabled() {
        return isTimeShiftEnabled();
    }

    /**
     * Returns whether this source supports time shift operations.
     */
    public boolean isTimeShiftEnabled() {
        return timeShiftEnabled;
    }

    /**
     * Set to enable/disable time shift operations on streams that have time shifting data embedded.
     */
    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        this.timeShiftEnabled = timeShiftEnabled;
    }

    /**
     * Gets the video codec priority order. The order of the elements defines the priority.
     */
    public String[] getVideoCodecPriority() {
        return videoCodecPriority;
    }

    /**
     * Sets the video codec priority order. The first listed codec has the highest priority.
     * @param videoCodecPriority
     */
    public void setVideoCodecPriority(String[] videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    /**
     * Gets the audio codec priority order. The order of the elements defines the priority.
     */
    public String[] getAudioCodecPriority() {
        return audioCodecPriority;
    }

    /**
     * Sets the audio codec priority order. The first listed codec has the highest priority.
     * @param audioCodecPriority
     */
    public void setAudioCodecPriority(String[] audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    /**
     * Whether tunneled playback is enabled or not.
     */
    public boolean isTunneledPlaybackEnabled() {
        return tunneledPlaybackEnabled;
    }

    /**
     * Enables/disables tunneled playback (if supported by the codecs). Disabled by default.
     */
    public void setTunneledPlaybackEnabled(boolean enabled) {
        this.tunneledPlaybackEnabled = enabled;
    }

    /**
     * Wire order is three flag bytes, then the video codecs, then the audio codecs, then the
     * tunneling byte. The Parcel constructor mirrors this order, so a new field must take the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (autoplayEnabled ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (timeShiftEnabled ? 1 : 0));
        dest.writeStringArray(videoCodecPriority);
        dest.writeStringArray(audioCodecPriority);
        dest.writeByte((byte) (tunneledPlaybackEnabled ? 1 : 0));
    }

    public PlaybackConfiguration() {

    }

    private PlaybackConfiguration(Parcel in) {
        super(in);
        // A flag reads as true only for byte 1, matching the 1/0 written above. A null codec array
        // written by writeStringArray comes back as null from createStringArray.
        autoplayEnabled = in.readByte() == 1;
        muted = in.readByte() == 1;
        timeShiftEnabled = in.readByte() == 1;
        videoCodecPriority = in.createStringArray();
        audioCodecPriority = in.createStringArray();
        tunneledPlaybackEnabled = in.readByte() == 1;
    }

    public static final Parcelable.Creator<PlaybackConfiguration> CREATOR = new Parcelable.Creator<PlaybackConfiguration>() {
        public PlaybackConfiguration parsePlaybackParcel(Parcel in) {
            return new PlaybackConfiguration(in);
        }

        @Override
        public PlaybackConfiguration createFromParcel(Parcel in) {
            return parsePlaybackParcel(in);
        }

        @Override
        public PlaybackConfiguration[] newArray(int size) {
            return createPlaybackArray(size);
        }

        public PlaybackConfiguration[] createPlaybackArray(int size) {
            return new PlaybackConfiguration[size];
        }
    };
}
