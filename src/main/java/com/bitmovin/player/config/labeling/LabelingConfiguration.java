/*
 * Holds four optional labeler objects, for subtitles, audio, audio quality and video quality, each
 * set and read through plain accessors. None of them travel through parcels, so a parceled
 * configuration comes back with all labelers unset.
 */
package com.bitmovin.player.config.labeling;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

public class LabelingConfiguration extends Configuration {
    private SubtitleLabeler subtitleLabeler;
    private AudioQualityLabeler audioQualityLabeler;
    private AudioLabeler audioLabeler;
    private VideoQualityLabeler videoQualityLabeler;

    /**
     * audioQualityLabeler is not assigned here, but as an object field it still starts null like
     * the other three.
     */
    public LabelingConfiguration() {
        this.subtitleLabeler = null;
        this.audioLabeler = null;
        this.videoQualityLabeler = null;

    }

    /**
     * Each getter returns null until its setter has been called with a labeler.
     */
    public AudioLabeler getAudioLabeler() {
        return audioLabeler;
    }

    public AudioQualityLabeler getAudioQualityLabeler() {
        return audioQualityLabeler;
    }

    public SubtitleLabeler getSubtitleLabeler() {
        return subtitleLabeler;
    }

    public VideoQualityLabeler getVideoQualityLabeler() {
        return videoQualityLabeler;
    }

    public void setAudioLabeler(AudioLabeler audioLabeler) {
        this.audioLabeler = audioLabeler;
    }

    public void setAudioQualityLabeler(AudioQualityLabeler audioQualityLabeler) {
        this.audioQualityLabeler = audioQualityLabeler;
    }

    public void setSubtitleLabeler(SubtitleLabeler subtitleLabeler) {
        this.subtitleLabeler = subtitleLabeler;
    }

    public void setVideoQualityLabeler(VideoQualityLabeler videoQualityLabeler) {
        this.videoQualityLabeler = videoQualityLabeler;
    }

    /**
     * Writes nothing, which matches CREATOR reading nothing. Any value written here would need a
     * matching read in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<LabelingConfiguration> CREATOR
            = new Parcelable.Creator<LabelingConfiguration>() {

        // The labelers are not parceled; a fresh configuration is created instead.
        @Override
        public LabelingConfiguration createFromParcel(Parcel source) {
            return new LabelingConfiguration();
        }

        @Override
        public LabelingConfiguration[] newArray(int size) {
            return new LabelingConfiguration[size];
        }

    };

}
