// Stand-in for the Bitmovin Player SDK's v2 VR renderer (com.bitmovin.player.vr.VrRenderer), which no
// registry serves; this build has no VR rendering.
package com.bitmovin.player.vr;

public interface VrRenderer {
}
