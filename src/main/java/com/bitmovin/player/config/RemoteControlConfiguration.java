package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.json.RemoteControlConfigurationAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import java.util.Objects;

/**
 * Configuration for remote control functionality.
 */
@JsonAdapter(RemoteControlConfigurationAdapter.class)
public class RemoteControlConfiguration extends Configuration {
    /**
     * JSON mapping goes through RemoteControlConfigurationAdapter, not through field names. The
     * map starts empty, never null.
     */
    private String receiverStylesheetUrl = null;
    private Map<String, String> customReceiverConfiguration = new HashMap<>();

    /**
     * Returns the map containing arbitrary key-value pairs that are passed as configuration to a receiver app.
     */
    public Map<String, String> getCustomReceiverConfiguration() {
        return customReceiverConfiguration;
    }

    /**
     * Returns the URL to a user-provided stylesheet to be loaded on the remote device. Will be
     * loaded on top of the default stylesheets to allow overwriting existing styles as well
     * as adding new ones.
     */
    public String getReceiverStylesheetUrl() {
        return receiverStylesheetUrl;
    }

    /**
     * Allows to pass custom key-value pairs as configuration to a remote receiver.
     * @param customReceiverConfiguration a map containing arbitrary key-value pairs that are passed as configuration to a receiver app.
     *                                    Must not be null, but can be empty.
     */
    public void setCustomReceiverConfiguration(Map<String, String> customReceiverConfiguration) {
        Objects.requireNonNull(customReceiverConfiguration);
        // The map is stored as given, not copied, so later changes the caller makes to it show up
        // in this configuration.
        this.customReceiverConfiguration = customReceiverConfiguration;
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
     * Layout is the stylesheet URL, then the entry count, then a key and value string per entry.
     * HashMap iteration order is not fixed, but the read side puts entries back by key, so the
     * order does not matter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiverStylesheetUrl);

        Set<Map.Entry<String, String>> entrySet = customReceiverConfiguration.entrySet();
        dest.writeInt(entrySet.size());
        for (Map.Entry<String, String> entry : entrySet) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public RemoteControlConfiguration() {}

    private RemoteControlConfiguration(Parcel in) {
        super(in);
        receiverStylesheetUrl = in.readString();

        // Entries go into the field's initial HashMap, and a count of 0 leaves it empty. If a key
        // were read twice, the later value would replace the earlier one.
        int entriesCount = in.readInt();
        if(entriesCount == 0) return;

        for(int i = 0; i < entriesCount; i++) {
            customReceiverConfiguration.put(in.readString(), in.readString());
        }
    }

    public static final Parcelable.Creator<RemoteControlConfiguration> CREATOR = new Parcelable.Creator<RemoteControlConfiguration>() {
        public RemoteControlConfiguration parseRemoteControlParcel(Parcel in) { return new RemoteControlConfiguration(in); }
        @Override
        public RemoteControlConfiguration createFromParcel(Parcel in) { return parseRemoteControlParcel(in); }
        @Override
        public RemoteControlConfiguration[] newArray(int size) { return createRemoteControlArray(size); }
        public RemoteControlConfiguration[] createRemoteControlArray(int size) { return new RemoteControlConfiguration[size]; }
    };
}
