// Stand-in for the Bitmovin Player SDK's v2 VR vector (com.bitmovin.player.config.vr.Vector3), which no
// registry serves: a move of the VR viewing direction.
package com.bitmovin.player.config.vr;

public class Vector3 {
    public double x;
    public double y;
    public double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
