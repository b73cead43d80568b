/*
 * Holds pitch, roll and yaw, normalized on construction and on every update call: roll and yaw
 * wrap into [0, 360), and pitch folds into [-90, 90].
 */
package com.bitmovin.player.config.vr;

import com.google.gson.annotations.SerializedName;

public class ViewingDirection {
    /**
     * These are public fields, so writing them directly skips the normalization that update
     * applies.
     */
    @SerializedName("pitch") public double pitch;
    @SerializedName("roll") public double roll;
    @SerializedName("yaw") public double yaw;

    public ViewingDirection(double pitch, double roll, double yaw) {
        this.update(pitch, roll, yaw);
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }

    public double getYaw() {
        return yaw;
    }

    public void update(double pitch, double roll, double yaw) {
        this.pitch = normalizePitch(pitch);
        this.roll = normalize(roll);
        this.yaw = normalize(yaw);
    }

    private static double normalize(double a) {
        // Java's % keeps the sign, so -30 stays -30 and is then shifted to 330, while 370 becomes
        // 10.
        a = a % 360d;
        a = (a < 0.0) ? a + 360.0 : a;

        return a;
    }

    private static double normalizePitch(double a) {
        // The sign is taken before folding; for example, 100 becomes 90 - 10 = 80, -100 becomes
        // -80, and 200 reduces to 20.
        boolean isNegative = (a % 180d) < 0.0;
        a = Math.abs(a % 180d);
        a = ((a > 90.0) ? 90.0 - (a % 90.0) : a);

        return isNegative ? -a : a;
    }
}
