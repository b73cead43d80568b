package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Specifies the configuration tackling DRM licensing.
 */
public class LicensingConfiguration extends Configuration {

    /**
     * The delay is in milliseconds, and 0 means the first licensing request is not delayed. No
     * range check is made, so a negative value is stored as given.
     */
    private int delay = 0;

    /**
     * Returns the value in milliseconds specifying the delay between the initial playback attempt and the first licensing request in case of a DRM stream.
     * If not set, the default is 0 (no delay).
     **/
    public int getDelay() {
        return delay;
    }

    /**
     * Sets the delay in milliseconds between the initial playback attempt and the first licensing request.
     * @param delay The delay in milliseconds
     **/
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * The delay is the only field written to the parcel. The Parcel constructor reads it back with
     * readInt at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delay);
    }

    public LicensingConfiguration() {

    }

    private LicensingConfiguration(Parcel in) {
        super(in);
        delay = in.readInt();
    }

    public static final Parcelable.Creator<LicensingConfiguration> CREATOR = new Parcelable.Creator<LicensingConfiguration>() {
        public LicensingConfiguration parseLicensingParcel(Parcel in) {
            return new LicensingConfiguration(in);
        }

        @Override
        public LicensingConfiguration createFromParcel(Parcel in) {
            return parseLicensingParcel(in);
        }

        @Override
        public LicensingConfiguration[] newArray(int size) {
            return createLicensingArray(size);
        }

        public LicensingConfiguration[] createLicensingArray(int size) {
            return new LicensingConfiguration[size];
        }
    };
}
