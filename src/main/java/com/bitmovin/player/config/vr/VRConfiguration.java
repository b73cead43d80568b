/*
 * Holds the VR playback settings: content type, stereo flag, start position, how often and past
 * what angle viewing direction change events fire, and the viewing window limits. Gson uses the
 * @SerializedName keys. The Parcelable path writes the six fields in a fixed order, which the
 * private Parcel constructor reads back in the same order. The setters reject null for the content
 * type and the viewing window; the other setters store any value unchecked.
 */
package com.bitmovin.player.config.vr;

import android.os.Parcel;

import com.bitmovin.player.config.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class VRConfiguration extends Configuration {
    @SerializedName(value = "contentType")
    private VRContentType vrContentType = VRContentType.NONE;
    @SerializedName(value = "stereo")
    private boolean stereo = false;
    @SerializedName(value = "startPosition")
    private double startPosition = 0d;
    @SerializedName(value = "viewingDirectionChangeEventInterval")
    private double viewingDirectionChangeEventInterval = 0.25d;
    @SerializedName(value = "viewingDirectionChangeThreshold")
    private double viewingDirectionChangeThreshold = 5.0d;
    @SerializedName(value = "viewingWindow")
    private VRViewingWindowConfiguration viewingWindow = new VRViewingWindowConfiguration();

    public double getStartPosition() {
        return startPosition;
    }

    public double getViewingDirectionChangeEventInterval() {
        return viewingDirectionChangeEventInterval;
    }

    public double getViewingDirectionChangeThreshold() {
        return viewingDirectionChangeThreshold;
    }

    public VRViewingWindowConfiguration getViewingWindow() {
        return viewingWindow;
    }

    public VRContentType getVrContentType() {
        return vrContentType;
    }

    public boolean isStereo() {
        return stereo;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    public void setStereo(boolean stereo) {
        this.stereo = stereo;
    }

    /**
     * Specifies the interval in which viewing direction change events are fired.
     *
     * @param viewingDirectionChangeEventInterval the interval, defaults to 0.25.
     */
    public void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval) {
        this.viewingDirectionChangeEventInterval = viewingDirectionChangeEventInterval;
    }

    /**
     * Specifies the limit of viewing direction (yaw, pitch, and roll) changes in degrees which will
     * trigger an OnViewingDirectionChange event. Default is 5 degrees.
     *
     * @param viewingDirectionChangeThreshold in degrees and defaults to 5 degrees.
     */
    public void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold) {
        this.viewingDirectionChangeThreshold = viewingDirectionChangeThreshold;
    }

    public void setViewingWindow(VRViewingWindowConfiguration viewingWindow) {
        // Throws NullPointerException on null, keeping the field's non-null default guarantee.
        Objects.requireNonNull(viewingWindow);

        this.viewingWindow = viewingWindow;
    }

    public void setVrContentType(VRContentType vrContentType) {
        // Throws NullPointerException on null; NONE is the value that expresses no VR content.
        Objects.requireNonNull(vrContentType);

        this.vrContentType = vrContentType;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the Parcel constructor, so a new field must be
        // appended at the same position in both places.
        dest.writeParcelable(vrContentType, flags);
        // Stereo is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (stereo ? 1 : 0));
        dest.writeDouble(startPosition);
        dest.writeDouble(viewingDirectionChangeEventInterval);
        dest.writeDouble(viewingDirectionChangeThreshold);
        // The window is written as a nested Parcelable, so its own field order applies inside this
        // one.
        dest.writeParcelable(viewingWindow, flags);
    }

    public VRConfiguration() {
        super();
    }

    /**
     * Called by {@link com.bitmovin.player.config.vr.VRConfiguration#CREATOR} instances to read the
     * object from the parcel.
     *
     * @param in The parcel to read from.
     */
    private VRConfiguration(Parcel in) {
        // The superclass constructor runs first with the same parcel, then the fields below are
        // read in writeToParcel order.
        super(in);

        vrContentType = in.readParcelable(VRContentType.class.getClassLoader());
        stereo = (in.readByte() == 1);
        startPosition = in.readDouble();
        viewingDirectionChangeEventInterval = in.readDouble();
        viewingDirectionChangeThreshold = in.readDouble();
        viewingWindow = in.readParcelable(VRViewingWindowConfiguration.class.getClassLoader());
    }

    public static final Creator<VRConfiguration> CREATOR =
            new Creator<VRConfiguration>() {
                public VRConfiguration createFromParcel(Parcel in) {
                    return new VRConfiguration(in);
                }

                public VRConfiguration[] newArray(int size) {
                    return new VRConfiguration[size];
                }
            };
}
