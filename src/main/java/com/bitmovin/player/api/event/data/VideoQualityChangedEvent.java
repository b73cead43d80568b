/*
 * Holds the old and new video quality of a quality change; the constructor sets both and the
 * getters return them unchanged.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;

import com.google.gson.annotations.SerializedName;

public class VideoQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * Gson maps these fields to the JSON keys sourceQuality and targetQuality, so the old and new
     * names differ on the wire.
     */
    @SerializedName("sourceQuality")
    private VideoQuality oldVideoQuality;

    @SerializedName("targetQuality")
    private VideoQuality newVideoQuality;

    public VideoQualityChangedEvent(VideoQuality oldQuality, VideoQuality newQuality) {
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
