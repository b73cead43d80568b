/*
 * Holds one ad slot, made of a position string and its ad sources, and moves it across Android
 * parcels. Gson conversion goes through the adapter named in the annotation.
 */
package com.bitmovin.player.config.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.json.AdItemAdapter;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(AdItemAdapter.class)
public class AdItem implements Parcelable {

    private AdSource[] sources;
    private String position;

    /**
     * Sources arrive as varargs, so a call that lists none stores an empty array.
     */
    public AdItem(String position, AdSource... sources) {
        this.sources = sources;
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public AdSource[] getSources() {
        return sources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sources are written first and the position second. The Parcel constructor reads them
        // back in this same order, so both must change together.
        dest.writeTypedArray(this.sources, flags);
        dest.writeString(this.position);
    }

    public AdItem(Parcel in) {
        this.sources = in.createTypedArray(AdSource.CREATOR);
        this.position = in.readString();
    }

    public static final Parcelable.Creator<AdItem> CREATOR
            = new Parcelable.Creator<AdItem>() {

        @Override
        public AdItem createFromParcel(Parcel source) {
            return new AdItem(source);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }

    };
}
