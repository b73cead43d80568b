// Stand-in for the Bitmovin Player SDK's v2 DRM message callback (com.bitmovin.player.config.drm.PrepareMessageCallback), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.drm;

public interface PrepareMessageCallback {
}
