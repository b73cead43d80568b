/*
 * Carries the video quality before and after a playback quality switch; both are set once in the
 * constructor and are only read back through the two getters.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;

import com.google.gson.annotations.SerializedName;

public class VideoPlaybackQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * JSON uses the keys sourceQuality and targetQuality for these fields, not the field names, so
     * Gson matches only those keys.
     */
    @SerializedName("sourceQuality")
    private VideoQuality oldVideoQuality;
    @SerializedName("targetQuality")
    private VideoQuality newVideoQuality;

    public VideoPlaybackQualityChangedEvent(VideoQuality oldQuality, VideoQuality newQuality) {
        this.oldVideoQuality = oldQuality;
        this.newVideoQuality = newQuality;
    }

    public VideoQuality getNewVideoQuality() {
        return newVideoQuality;
    }

    public VideoQuality getOldVideoQuality() {
        return oldVideoQuality;
    }
}
