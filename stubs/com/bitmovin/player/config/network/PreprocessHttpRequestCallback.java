// Stand-in for the Bitmovin Player SDK's v2 HTTP request callback (com.bitmovin.player.config.network.PreprocessHttpRequestCallback), which no registry
// serves: a callback the app may set in the configuration; nothing in the project calls it.
package com.bitmovin.player.config.network;

public interface PreprocessHttpRequestCallback {
}
