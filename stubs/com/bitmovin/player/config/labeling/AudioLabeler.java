// Stand-in for the Bitmovin Player SDK's v2 audio track labeler (com.bitmovin.player.config.labeling.AudioLabeler), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.labeling;

public interface AudioLabeler {
}
