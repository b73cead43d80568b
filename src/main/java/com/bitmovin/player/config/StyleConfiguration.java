package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Specifies the style configuration
 */
public class StyleConfiguration extends Configuration {

    /**
     * The JSON keys are short names: "ux", "errors", "css", "supplemental_css" and "js".
     */
    @SerializedName("ux")
    private boolean uiEnabled = true;
    @SerializedName("errors")
    @Deprecated
    private boolean showErrors = true;
    @SerializedName("css")
    private String playerUiCss =
            "file:///android_asset/bitmovinplayer-ui.css";
    @SerializedName("supplemental_css")
    private String supplementalPlayerUiCss = null;
    @SerializedName("js")
    private String playerUiJs =
            "file:///android_asset/bitmovinplayer-ui.js";

    /**
     * Returns whether the player UI is enabled.
     * @deprecated Obsolete. Please use isUiEnabled() instead.
     */
    @Deprecated
    public boolean getUiEnabled() {
        return isUiEnabled();
    }

    /**
     * If true, the player will be able to display custom ui elements.
     */
    public boolean isUiEnabled() {
        return uiEnabled;
    }

    /**
     * Switches a custom ui handled from outside the player on or off.
     */
    public void setUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }

    /**
     * Whether or not to show errors if playback fails.
     * @deprecated This property is obsolete and will be removed
     */
    @Deprecated
    public boolean isShowErrors() {
        return showErrors;
    }

    /**
     * Whether or not to show errors if playback fails.
     * @deprecated This property is obsolete and will be removed
     */
    @Deprecated
    public boolean getShowErrors() {
        return showErrors;
    }

    /**
     * Sets whether or not to show errors if playback fails
     * @deprecated This property is obsolete and will be removed
     */
    @Deprecated
    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    /**
     * Returns the location of the CSS file that will be used to style the player's UI. A
     * file:// URL that points to a custom local file can be provided.
     */
    public String getPlayerUiCss() {
        return playerUiCss;
    }

    /**
     * Sets the location of the CSS file that will be used to style the player's UI. A
     * file:// URL that points to a custom local file can be provided.
     */
    public void setPlayerUiCss(String playerUiCss) {
        this.playerUiCss = playerUiCss;
    }

    /**
     * Returns the location of the JS file that will be used for control of the player's UI. A
     * file:// URL that points to a custom local file can be provided.
     */
    public String getPlayerUiJs() {
        return playerUiJs;
    }

    /**
     * Set the location of the JS file that will be used for control of the player's UI. A
     * file:// URL that points to a custom local file can be provided.
     */
    public void setPlayerUiJs(String playerUiJs) {
        this.playerUiJs = playerUiJs;
    }

    /**
     * Returns the location of a supplemental CSS file that will be loaded after the player's UI CSS.
     * CSS in this file will override the styling set by the regular player ui CSS.
     */
    public String getSupplementalPlayerUiCss() {
        return supplementalPlayerUiCss;
    }

    /**
     * Sets the location of a supplemental CSS file that will be loaded after the player's UI CSS.
     * CSS in this file will override the styling set by the regular player ui CSS.
     */
    public void setSupplementalPlayerUiCss(String supplementalPlayerUiCss) {
        this.supplementalPlayerUiCss = supplementalPlayerUiCss;
    }

    /**
     * Order is two flag bytes (uiEnabled, showErrors), then the CSS, supplemental CSS and JS
     * strings. showErrors remains in the stream despite its deprecation, so removing it requires
     * changing both this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (uiEnabled ? 1 : 0));
        dest.writeByte((byte) (showErrors ? 1 : 0));
        dest.writeString(playerUiCss);
        dest.writeString(supplementalPlayerUiCss);
        dest.writeString(playerUiJs);
    }

    public StyleConfiguration() {

    }

    private StyleConfiguration(Parcel in) {
        super(in);
        // A flag reads as true only for byte 1. Null strings round-trip through readString, so an
        // unset supplemental CSS comes back as null.
        uiEnabled = in.readByte() == 1;
        showErrors = in.readByte() == 1;
        playerUiCss = in.readString();
        supplementalPlayerUiCss = in.readString();
        playerUiJs = in.readString();
    }

    public static final Parcelable.Creator<StyleConfiguration> CREATOR = new Parcelable.Creator<StyleConfiguration>() {
        public StyleConfiguration parseStyleParcel(Parcel in) {
            return new StyleConfiguration(in);
        }

        @Override
        public StyleConfiguration createFromParcel(Parcel in) {
            return parseStyleParcel(in);
        }

        @Override
        public StyleConfiguration[] newArray(int size) {
            return createStyleArray(size);
        }

        public StyleConfiguration[] createStyleArray(int size) {
            return new StyleConfiguration[size];
        }
    };
}
