// Stand-in for the Bitmovin Player SDK's v2 video adaptation callback (com.bitmovin.player.config.adaptation.VideoAdaptation), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.adaptation;

public interface VideoAdaptation {
}
