// Stand-in for the Bitmovin Player SDK's v2 default subtitle track controller
// (com.bitmovin.player.services.subtitle.DefaultSubtitleTrackController), which no registry serves.
package com.bitmovin.player.services.subtitle;

import com.bitmovin.player.config.track.SubtitleTrackController;

public class DefaultSubtitleTrackController implements SubtitleTrackController {
}
