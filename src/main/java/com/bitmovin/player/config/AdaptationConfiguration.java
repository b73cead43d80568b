package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.adaptation.VideoAdaptation;

/**
 * Specifies the adaptation configuration.
 */
public class AdaptationConfiguration extends Configuration {
    /**
     * Creator used by Android's Parcel machinery. newArray returns an array of the given size with
     * every element null.
     */
    public static final Parcelable.Creator<AdaptationConfiguration> CREATOR = new Parcelable.Creator<AdaptationConfiguration>() {
        public AdaptationConfiguration parseAdaptationParcel(Parcel in) {
            return new AdaptationConfiguration(in);
        }

        @Override
        public AdaptationConfiguration createFromParcel(Parcel in) {
            return parseAdaptationParcel(in);
        }

        @Override
        public AdaptationConfiguration[] newArray(int size) {
            return createAdaptationArray(size);
        }

        public AdaptationConfiguration[] createAdaptationArray(int size) {
            return new AdaptationConfiguration[size];
        }
    };
    /**
     * Defaults: -1 as the startup bitrate and Integer.MAX_VALUE as the cap, so no int bitrate
     * exceeds the default cap. Values are in bits per second and are stored without range checks.
     */
    private int startupBitrate = -1;
    private int maxSelectableVideoBitrate = Integer.MAX_VALUE;
    private VideoAdaptation videoAdaptation;
    private boolean allowRebuffering = true;

    /**
     * Returns whether rebuffering is allowed.
     */
    public boolean isAllowRebuffering() {
        return allowRebuffering;
    }

    /**
     * Enables / Disables rebuffering.
     */
    public void setAllowRebuffering(boolean allowRebuffering) {
        this.allowRebuffering = allowRebuffering;
    }

    /**
     * Returns the value in bits per second (bps) specifying the maximum video bitrate to be selected during adaptive playback.
     */
    public int getMaxSelectableVideoBitrate() {
        return maxSelectableVideoBitrate;
    }

    /**
     * Sets the maximum video bitrate (bps) to be selected during adaptive playback.
     */
    public void setMaxSelectableVideoBitrate(int bitrate) {
        maxSelectableVideoBitrate = bitrate;
    }

    /**
     * Returns the value in bits per second (bps) for the startup video bitrate.
     */
    public int getStartupBitrate() {
        return startupBitrate;
    }

    /**
     * Sets the bitrate (bps) to be used for the first video stream selection.
     */
    public void setStartupBitrate(int bitrate) {
        startupBitrate = bitrate;
    }

    /**
     * Returns the VideoAdaptation that will be used during adaptive playback.
     */
    public VideoAdaptation getVideoAdaptation() {
        return videoAdaptation;
    }

    /**
     * Sets the VideoAdaptation to be applied during adaptive playback.
     */
    public void setVideoAdaptation(VideoAdaptation videoAdaptation) {
        this.videoAdaptation = videoAdaptation;
    }

    /**
     * Only the two bitrates go into the parcel, startup first, and the private Parcel constructor
     * reads them back in this order. videoAdaptation and allowRebuffering are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startupBitrate);
        dest.writeInt(maxSelectableVideoBitrate);
    }

    public AdaptationConfiguration() {

    }

    /**
     * Reads in write order. Fields outside the parcel keep their initializers, so allowRebuffering
     * comes back true and videoAdaptation comes back null.
     */
    private AdaptationConfiguration(Parcel in) {
        super(in);
        startupBitrate = in.readInt();
        maxSelectableVideoBitrate = in.readInt();
    }
}
