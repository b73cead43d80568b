// Stand-in for the Bitmovin Player SDK's v2 video quality labeler (com.bitmovin.player.config.labeling.VideoQualityLabeler), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.labeling;

public interface VideoQualityLabeler {
}
