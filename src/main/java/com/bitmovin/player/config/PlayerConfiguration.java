package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.advertising.AdvertisingConfiguration;
import com.bitmovin.player.config.live.LiveConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.network.NetworkConfiguration;
import com.bitmovin.player.json.JsonConverter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * Models the configuration object for the BitmovinPlayer
 */
@Instrumented
public class PlayerConfiguration extends Configuration {

    /**
     * Every section starts as a fresh default instance, so its getter returns non-null until its
     * setter is given null. The JSON keys are the short names in SerializedName, not the field
     * names.
     */
    @SerializedName("style")
    private StyleConfiguration styleConfiguration = new StyleConfiguration();
    @SerializedName("playback")
    private PlaybackConfiguration playbackConfiguration = new PlaybackConfiguration();
    @SerializedName("licensing")
    private LicensingConfiguration licensingConfiguration = new LicensingConfiguration();
    @SerializedName("source")
    private SourceConfiguration sourceConfiguration = new SourceConfiguration();
    @SerializedName("advertising")
    private AdvertisingConfiguration advertisingConfiguration = new AdvertisingConfiguration();
    /**
     * This deprecated section is still serialized and parcelled next to remotecontrol, so both
     * stylesheet URLs travel with the configuration.
     */
    @SerializedName("cast")
    @Deprecated
    private CastConfiguration castConfiguration = new CastConfiguration();
    @SerializedName("remotecontrol")
    private RemoteControlConfiguration remoteControlConfiguration = new RemoteControlConfiguration();
    @SerializedName("adaptation")
    private AdaptationConfiguration adaptationConfiguration = new AdaptationConfiguration();
    /**
     * Gson skips transient fields, so fromJSON leaves this at its default instance. The field is
     * also not written to the parcel, and the Parcel constructor creates a new default instance
     * instead.
     */
    @SerializedName("network")
    private transient NetworkConfiguration networkConfiguration = new NetworkConfiguration();
    @SerializedName("live")
    private LiveConfiguration liveConfiguration = new LiveConfiguration();

    /**
     * Returns the SourceItem of the SourceConfiguration that was set for the player.
     * Returns null if no SourceConfiguration has been set for the player.
     */
    public SourceItem getSourceItem() {
        // This is null only after setSourceConfiguration(null), because the field starts non-null.
        // Whatever getFirstSourceItem returns for an empty configuration is passed through.
        if (sourceConfiguration != null) {
            return sourceConfiguration.getFirstSourceItem();
        }
        return null;
    }

    /**
     * Sets the SourceItem that is played by the BitmovinPlayer by providing a new SourceConfiguration
     * object that is initialized with the SourceItem.
     */
    public void setSourceItem(SourceItem sourceItem) {
        // Replaces the whole SourceConfiguration instead of adding to it, so any source items set
        // earlier are dropped.
        sourceConfiguration = new SourceConfiguration();

        sourceConfiguration.addSourceItem(sourceItem);
    }

    /**
     * Sets the Source that is played by the BitmovinPlayer by providing a new SourceConfiguration
     * object that is initialized with the Source.
     */
    public void setSourceItem(String sourceUrl) {
        sourceConfiguration = new SourceConfiguration();

        sourceConfiguration.addSourceItem(sourceUrl);
    }

    /**
     * Returns the StyleConfiguration for the player.
     */
    public StyleConfiguration getStyleConfiguration() {
        return styleConfiguration;
    }

    /**
     * Sets the StyleConfiguration for the player.
     */
    public void setStyleConfiguration(StyleConfiguration styleConfiguration) {
        this.styleConfiguration = styleConfiguration;
    }

    /**
     * Returns the PlaybackConfiguration for the player.
     */
    public PlaybackConfiguration getPlaybackConfiguration() {
        return playbackConfiguration;
    }

    /**
     * Sets the PlaybackConfiguration for the player.
     */
    public void setPlaybackConfiguration(PlaybackConfiguration playbackConfiguration) {
        this.playbackConfiguration = playbackConfiguration;
    }

    /**
     * Returns the LicensingConfiguration for the player.
     */
    public LicensingConfiguration getLicensingConfiguration() {
        return licensingConfiguration;
    }

    /**
     * Sets the LicensingConfiguration for the player.
     */
    public void setLicensingConfiguration(LicensingConfiguration licensingConfiguration) {
        this.licensingConfiguration = licensingConfiguration;
    }

    /**
     * Returns the SourceConfiguration for the player.
     */
    public SourceConfiguration getSourceConfiguration() {
        return sourceConfiguration;
    }

    /**
     * Sets the SourceConfiguration for the player.
     */
    public void setSourceConfiguration(SourceConfiguration sourceConfiguration) {
        this.sourceConfiguration = sourceConfiguration;
    }

    /**
     * Returns the AdvertisingConfiguration for the player.
     */
    public AdvertisingConfiguration getAdvertisingConfiguration() {
        return advertisingConfiguration;
    }

    /**
     * Sets the AdvertisingConfiguration for the player.
     */
    public void setAdvertisingConfiguration(AdvertisingConfiguration advertisingConfiguration) {
        this.advertisingConfiguration = advertisingConfiguration;
    }

    /**
     * Returns the AdaptationConfiguration for the player.
     */
    public AdaptationConfiguration getAdaptationConfiguration() {
        return adaptationConfiguration;
    }

    /**
     * Sets the AdaptationConfiguration for the player.
     */
    public void setAdaptationConfiguration(AdaptationConfiguration adaptationConfiguration) {
        this.adaptationConfiguration = adaptationConfiguration;
    }

    /**
     * Returns the CastConfiguration for the player.
     * @deprecated This method is obsolete. Please use getRemoteControlConfiguration() instead.
     */
    @Deprecated
    public CastConfiguration getCastConfiguration() {
        return castConfiguration;
    }

    /**
     * Sets the CastConfiguration for the player.
     * @deprecated This method is obsolete. Please use setRemoteControlConfiguration() instead.
     */
    @Deprecated
    public void setCastConfiguration(CastConfiguration castConfiguration) {
        this.castConfiguration = castConfiguration;
    }

    /**
     * Returns the RemoteControlConfiguration for the player.
     */
    public RemoteControlConfiguration getRemoteControlConfiguration() {
        return remoteControlConfiguration;
    }

    /**
     * Sets the RemoteControlConfiguration for the player.
     */
    public void setRemoteControlConfiguration(RemoteControlConfiguration remoteControlConfiguration) {
        this.remoteControlConfiguration = remoteControlConfiguration;
    }

    /**
     * Returns the LiveConfiguration for the player.
     */
    public LiveConfiguration getLiveConfiguration() {
        return liveConfiguration;
    }

    /**
     * Sets the LiveConfiguration for the player.
     */
    public void setLiveConfiguration(LiveConfiguration liveConfiguration) {
        this.liveConfiguration = liveConfiguration;
    }

    /**
     * Returns the NetworkConfiguration for the player.
     */
    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }

    /**
     * Sets the NetworkConfiguration for the player.
     */
    public void setNetworkConfiguration(NetworkConfiguration networkConfiguration) {
        this.networkConfiguration = networkConfiguration;
    }

    public PlayerConfiguration() {

    }

    /**
     * Returns a new PlayerConfiguration object that was created from the JSON string passed to
     * this method.
     */
    public static PlayerConfiguration fromJSON(String json) {
        // Uses the shared converter from JsonConverter. RemoteControlConfiguration is handled by
        // its own JsonAdapter during this parse.
        Gson gson = JsonConverter.getInstance();

        if (!(gson instanceof Gson)) {
            return gson.fromJson(json, PlayerConfiguration.class);
        }
        // Parsing goes through the instrumentation wrapper, which receives the same Gson instance,
        // JSON string and target class.
        return (PlayerConfiguration) GsonInstrumentation.fromJson(gson, json, PlayerConfiguration.class);
    }

    /**
     * Nine sections are written in a fixed order, and network is left out. writeParcelable records
     * each class name so that readParcelable can find its Creator. The constructor below must read
     * the sections in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(styleConfiguration, flags);
        dest.writeParcelable(playbackConfiguration, flags);
        dest.writeParcelable(licensingConfiguration, flags);
        dest.writeParcelable(sourceConfiguration, flags);
        dest.writeParcelable(advertisingConfiguration, flags);
        dest.writeParcelable(castConfiguration, flags);
        dest.writeParcelable(remoteControlConfiguration, flags);
        dest.writeParcelable(adaptationConfiguration, flags);
        dest.writeParcelable(liveConfiguration, flags);
    }

    private PlayerConfiguration(Parcel in) {
        super(in);
        // Each section is read with its own class's loader, in write order. A section written as
        // null comes back as null.
        styleConfiguration = in.readParcelable(StyleConfiguration.class.getClassLoader());
        playbackConfiguration = in.readParcelable(PlaybackConfiguration.class.getClassLoader());
        licensingConfiguration = in.readParcelable(LicensingConfiguration.class.getClassLoader());
        sourceConfiguration = in.readParcelable(SourceConfiguration.class.getClassLoader());
        advertisingConfiguration = in.readParcelable(AdvertisingConfiguration.class.getClassLoader());
        castConfiguration = in.readParcelable(CastConfiguration.class.getClassLoader());
        remoteControlConfiguration = in.readParcelable(RemoteControlConfiguration.class.getClassLoader());
        adaptationConfiguration = in.readParcelable(AdaptationConfiguration.class.getClassLoader());
        // Network is not part of the parcel and is recreated here so its getter stays non-null
        // after unparcelling. It consumes no parcel data, so placing it before live leaves the
        // read order intact.
        networkConfiguration = new NetworkConfiguration();
        liveConfiguration = in.readParcelable(LiveConfiguration.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayerConfiguration> CREATOR = new Parcelable.Creator<PlayerConfiguration>() {
        public PlayerConfiguration parsePlayerParcel(Parcel in) {
            return new PlayerConfiguration(in);
        }

        @Override
        public PlayerConfiguration createFromParcel(Parcel in) {
            return parsePlayerParcel(in);
        }

        @Override
        public PlayerConfiguration[] newArray(int size) {
            return createPlayerArray(size);
        }

        public PlayerConfiguration[] createPlayerArray(int size) {
            return new PlayerConfiguration[size];
        }
    };
}
