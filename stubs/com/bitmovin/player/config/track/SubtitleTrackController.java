// Stand-in for the Bitmovin Player SDK's v2 subtitle track controller
// (com.bitmovin.player.config.track.SubtitleTrackController), which no registry serves: the handle a
// subtitle track gives for controlling it; nothing in the project calls it.
package com.bitmovin.player.config.track;

public interface SubtitleTrackController {
}
