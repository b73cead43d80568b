/*
 * Holds the limits of the VR viewing window as minimum and maximum pitch and yaw, defaulting to
 * pitch from -90 to 90 and yaw from 0 to 360. Plain setters store any number without comparing a
 * minimum against its maximum. Gson maps the fields by the @SerializedName keys, and the parcel
 * form is four doubles in the order maxPitch, maxYaw, minPitch, minYaw.
 */
package com.bitmovin.player.config.vr;

import android.os.Parcel;

import com.bitmovin.player.config.Configuration;

import com.google.gson.annotations.SerializedName;

public class VRViewingWindowConfiguration extends Configuration {
    @SerializedName(value = "maxPitch")
    private double maxPitch = 90d;
    @SerializedName(value = "maxYaw")
    private double maxYaw = 360d;
    @SerializedName(value = "minPitch")
    private double minPitch = -90d;
    @SerializedName(value = "minYaw")
    private double minYaw = 0d;

    public double getMaxPitch() {
        return maxPitch;
    }

    public double getMaxYaw() {
        return maxYaw;
    }

    public double getMinPitch() {
        return minPitch;
    }

    public double getMinYaw() {
        return minYaw;
    }

    public void setMaxPitch(double maxPitch) {
        this.maxPitch = maxPitch;
    }

    public void setMaxYaw(double maxYaw) {
        this.maxYaw = maxYaw;
    }

    public void setMinPitch(double minPitch) {
        this.minPitch = minPitch;
    }

    public void setMinYaw(double minYaw) {
        this.minYaw = minYaw;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; the doubles carry no names, so a
        // swap would silently exchange values.
        dest.writeDouble(this.maxPitch);
        dest.writeDouble(this.maxYaw);
        dest.writeDouble(this.minPitch);
        dest.writeDouble(this.minYaw);
    }

    public VRViewingWindowConfiguration() {
        super();
    }

    /**
     * Called by {@link com.bitmovin.player.config.vr.VRViewingWindowConfiguration#CREATOR} instances
     * to read the object from the parcel.
     *
     * @param in The parcel to read from.
     */
    private VRViewingWindowConfiguration(Parcel in) {
        // The superclass constructor runs first with the same parcel, before the four doubles are
        // read.
        super(in);

        maxPitch = in.readDouble();
        maxYaw = in.readDouble();
        minPitch = in.readDouble();
        minYaw = in.readDouble();
    }

    public static final Creator<VRViewingWindowConfiguration> CREATOR =
            new Creator<VRViewingWindowConfiguration>() {
                public VRViewingWindowConfiguration createFromParcel(Parcel in) {
                    return new VRViewingWindowConfiguration(in);
                }

                public VRViewingWindowConfiguration[] newArray(int size) {
                    return new VRViewingWindowConfiguration[size];
                }
            };
}
