// Stand-in for the Bitmovin Player SDK's v2 DRM license callback (com.bitmovin.player.config.drm.PrepareLicenseCallback), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.drm;

public interface PrepareLicenseCallback {
}
