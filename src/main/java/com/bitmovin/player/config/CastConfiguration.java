package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration for the casting functionality.
 * @deprecated This class is obsolete. Please use RemoteControlConfiguration.class instead.
 */
@Deprecated
public class CastConfiguration extends Configuration {
    /**
     * PlayerConfiguration still carries this deprecated section under "cast", alongside
     * "remotecontrol". The URL is null by default, and Parcel writes a null string and reads it
     * back as null.
     */
    @SerializedName("receiverStylesheetUrl")
    private String receiverStylesheetUrl = null;

    /**
     * Returns the URL to a user-provided stylesheet to be loaded on the remote device. Will be
     * loaded on top of the default stylesheets to allow overwriting existing styles as well
     * as adding new ones.
     */
    public String getReceiverStylesheetUrl() {
        return receiverStylesheetUrl;
    }

    /**
     * Allows to specify the URL to a user-provided stylesheet to be loaded on the remote device.
     * Passing a stylesheet this way will load it on top of the default stylesheets to allow
     * overwriting existing styles as well as adding new ones.
     * @param url the URL to a user-provided stylesheet to be loaded on the remote device.
     */
    public void setReceiverStylesheetUrl(String url) {
        this.receiverStylesheetUrl = url;
    }

    /**
     * The payload is a single string. The private constructor reads it back with readString, so
     * any field added here must be read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiverStylesheetUrl);
    }

    public CastConfiguration()
    {

    }

    public static final Parcelable.Creator<CastConfiguration> CREATOR = new Parcelable.Creator<CastConfiguration>() {
        public CastConfiguration parseCastParcel(Parcel in) {
            return new CastConfiguration(in);
        }

        @Override
        public CastConfiguration createFromParcel(Parcel in) {
            return parseCastParcel(in);
        }

        @Override
        public CastConfiguration[] newArray(int size) {
            return createCastArray(size);
        }

        public CastConfiguration[] createCastArray(int size) {
            return new CastConfiguration[size];
        }
    };

    private CastConfiguration(Parcel in) {
        super(in);
        receiverStylesheetUrl = in.readString();
    }
}
