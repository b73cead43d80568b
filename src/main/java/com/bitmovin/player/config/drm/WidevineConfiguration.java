/*
 * Configures Widevine DRM. It fixes the scheme UUID to the Widevine constant, adds an optional
 * preferred security level and two callback hooks, and extends the base parcel layout with the
 * security level.
 */
package com.bitmovin.player.config.drm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.C;

import java.util.UUID;

public class WidevineConfiguration extends DRMConfiguration {
    /**
     * Shadows java.util.UUID inside this class, so UUID here names this constant.
     * DRMConfiguration.Builder compares against it to choose this subclass.
     */
    public static final UUID UUID = C.WIDEVINE_UUID;
    private String preferredSecurityLevel = null;
    /**
     * Neither callback is parceled, so a copy rebuilt from a parcel has both set to null.
     */
    private PrepareMessageCallback prepareMessageCallback;
    private PrepareLicenseCallback prepareLicenseCallback;

    public WidevineConfiguration(String licenseUrl) {
        super(licenseUrl, UUID);
    }

    public String getPreferredSecurityLevel() {
        return preferredSecurityLevel;
    }

    public PrepareLicenseCallback getPrepareLicenseCallback() {
        return prepareLicenseCallback;
    }

    public PrepareMessageCallback getPrepareMessageCallback() {
        return prepareMessageCallback;
    }

    public void setPreferredSecurityLevel(String preferredSecurityLevel) {
        this.preferredSecurityLevel = preferredSecurityLevel;
    }

    public void setPrepareLicenseCallback(PrepareLicenseCallback prepareLicenseCallback) {
        this.prepareLicenseCallback = prepareLicenseCallback;
    }

    public void setPrepareMessageCallback(PrepareMessageCallback prepareMessageCallback) {
        this.prepareMessageCallback = prepareMessageCallback;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first, since the Parcel constructor calls super(in) before
        // it reads the security level.
        super.writeToParcel(dest, flags);
        dest.writeString(this.preferredSecurityLevel);
    }

    private WidevineConfiguration(Parcel in) {
        super(in);
        this.preferredSecurityLevel = in.readString();
    }

    public static final Parcelable.Creator<WidevineConfiguration> CREATOR
            = new Parcelable.Creator<WidevineConfiguration>() {

        @Override
        public WidevineConfiguration createFromParcel(Parcel source) {
            return new WidevineConfiguration(source);
        }

        @Override
        public WidevineConfiguration[] newArray(int size) {
            return new WidevineConfiguration[size];
        }

    };
}
