/*
 * Holds the ad schedule as an array of ad items. The schedule is built directly, read from JSON
 * through the adapter on its field, or rebuilt from a parcel.
 */
package com.bitmovin.player.config.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.json.AdvertisingScheduleAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class AdvertisingConfiguration extends Configuration {
    @SerializedName("schedule")
    @JsonAdapter(AdvertisingScheduleAdapter.class)
    private AdItem[] schedule;


    public AdItem[] getSchedule() {
        return schedule;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The schedule goes out as a typed array, with each AdItem written through its own
        // writeToParcel and rebuilt through AdItem.CREATOR.
        dest.writeTypedArray(this.schedule, flags);
    }

    /**
     * Starts with an empty schedule, so getSchedule returns an empty array, not null, when nothing
     * was added.
     */
    public AdvertisingConfiguration() {
        this.schedule = new AdItem[]{};
    }

    /**
     * A call with no items gives an empty array; the array passed in is stored as given.
     */
    public AdvertisingConfiguration(AdItem... ads) {
        this.schedule = ads;
    }

    private AdvertisingConfiguration(Parcel in) {
        super(in);
        this.schedule = in.createTypedArray(AdItem.CREATOR);
    }

    public static final Parcelable.Creator<AdvertisingConfiguration> CREATOR
            = new Parcelable.Creator<AdvertisingConfiguration>() {

        @Override
        public AdvertisingConfiguration createFromParcel(Parcel source) {
            return new AdvertisingConfiguration(source);
        }

        @Override
        public AdvertisingConfiguration[] newArray(int size) {
            return new AdvertisingConfiguration[size];
        }

    };
}
