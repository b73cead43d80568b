// Stand-in for the Bitmovin Player SDK's v2 subtitle labeler (com.bitmovin.player.config.labeling.SubtitleLabeler), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.labeling;

public interface SubtitleLabeler {
}
