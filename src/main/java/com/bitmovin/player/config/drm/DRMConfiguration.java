/*
 * Describes a DRM setup by license URL, scheme UUID and optional HTTP headers, and moves it
 * through parcels in a fixed field order. Subclasses extend that order by calling the base write
 * and read first. The nested builder collects the same values and produces the subclass that
 * matches the UUID, and Widevine is the only scheme it accepts.
 */
package com.bitmovin.player.config.drm;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import java.util.Objects;

public abstract class DRMConfiguration implements Parcelable {
    private String licenseUrl;
    private UUID uuid;
    private Map<String, String> httpHeaders;

    public DRMConfiguration(String licenseUrl, UUID uuid) {
        this.licenseUrl = licenseUrl;
        this.uuid = uuid;
        this.httpHeaders = null;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public String getLicenseUrl() {
        return this.licenseUrl;
    }

    public UUID getUuid() {
        return uuid;
    }


    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    ///region Parcelable implementation

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.licenseUrl);
        // The UUID is wrapped in ParcelUuid so it can travel as a parcelable; the reading
        // constructor unwraps it again.
        dest.writeParcelable(new ParcelUuid(this.uuid), flags);

        // Headers go out as a count followed by key and value strings. A null map is written as
        // count 0, so the layout stays the same either way.
        if (null != this.httpHeaders) {
            dest.writeInt(this.httpHeaders.size());
            for(Map.Entry<String, String> entry: this.httpHeaders.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
    }

    public DRMConfiguration(Parcel in) {
        this.licenseUrl = in.readString();
        this.uuid = ((ParcelUuid) in.readParcelable(ParcelUuid.class.getClassLoader())).getUuid();

        int mapSize = in.readInt();
        // A count of 0 leaves httpHeaders null, so an empty map written out comes back as null,
        // not as an empty map.
        if (mapSize > 0) {
            this.httpHeaders = new HashMap<>(mapSize);
            for (int i=0;i<mapSize;i++) {
                this.httpHeaders.put(in.readString(), in.readString());
            }
        }
    }

    ///endregion


    public static class Builder {
        private String licenseUrl;
        private UUID uuid;
        private HashMap<String, String> httpHeaders;


        public DRMConfiguration build() throws UnsupportedDrmException {
            DRMConfiguration drmConfiguration = null;
            // uuid must be set before build, since its string form is compared. The Widevine UUID
            // gives a WidevineConfiguration, and any other UUID throws UnsupportedDrmException.
            String currentUuid = this.uuid.toString();

            if (Objects.equals(currentUuid, WidevineConfiguration.UUID.toString())) {
                drmConfiguration = new WidevineConfiguration(this.licenseUrl);
            } else {
                throw new UnsupportedDrmException(1);
            }

            // The builder's own map is handed on as is, or null if no headers were given.
            drmConfiguration.setHttpHeaders(this.httpHeaders);
            return drmConfiguration;
        }

        public Builder httpHeaders(HashMap<String, String> httpHeaders) {
            this.httpHeaders = httpHeaders;
            return this;
        }

        public Builder licenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        /**
         * Creates the map on first use, so headers can be added one at a time without calling
         * httpHeaders first. A repeated header name replaces its earlier value.
         */
        public Builder putHttpHeader(String header, String value) {
            if (this.httpHeaders == null) {
                this.httpHeaders = new HashMap<>();
            }
            this.httpHeaders.put(header, value);
            return this;
        }

        public Builder uuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }
    }
}
