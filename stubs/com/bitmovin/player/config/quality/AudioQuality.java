// Stand-in for the Bitmovin Player SDK's v2 audio quality (com.bitmovin.player.config.quality.AudioQuality),
// which no registry serves: one audio rendition of a stream.
package com.bitmovin.player.config.quality;

public class AudioQuality extends Quality {
    public AudioQuality(String id, String label, int bitrate, String codec) {
        super(id, label, bitrate, codec);
    }
}
