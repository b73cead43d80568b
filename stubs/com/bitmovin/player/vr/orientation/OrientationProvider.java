// Stand-in for the Bitmovin Player SDK's v2 VR orientation provider
// (com.bitmovin.player.vr.orientation.OrientationProvider), which no registry serves.
package com.bitmovin.player.vr.orientation;

public interface OrientationProvider {
}
