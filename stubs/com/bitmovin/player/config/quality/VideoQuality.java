// Stand-in for the Bitmovin Player SDK's v2 video quality (com.bitmovin.player.config.quality.VideoQuality),
// which no registry serves: one video rendition of a stream.
package com.bitmovin.player.config.quality;

public class VideoQuality extends Quality {
    public VideoQuality(String id, String label, int bitrate, String codec) {
        super(id, label, bitrate, codec);
    }
}
