package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.json.SourceConfigurationAdapter;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(SourceConfigurationAdapter.class)
public class SourceConfiguration extends Configuration implements Parcelable {

  /**
   * Default playback type. It is also kept when the parcel holds a null playback type.
   */
  private PlaybackType playbackType = PlaybackType.SEQUENTIAL;
  private boolean repeatAll = false;
  /**
   * Duplicate items are allowed; removeSourceItem drops only the first equal one.
   */
  private List<SourceItem> sourceItems = new ArrayList<>();

  public SourceConfiguration() {
  }

  /**
   * Wraps the URL in a new SourceItem and appends it.
   */
  public void addSourceItem(String sourceUrl) {
    addSourceItem(new SourceItem(sourceUrl));
  }

  public void addSourceItem(SourceItem sourceItem) {
    sourceItems.add(sourceItem);
  }

  /**
   * Returns the first {@link SourceItem} of this instance's {@link SourceItem} list, or null if the
   * list is empty.
   *
   * @return The first {@link SourceItem} of this instance's {@link SourceItem} list, or null if the
   * list is empty.
   */
  public SourceItem getFirstSourceItem() {
    if (!sourceItems.isEmpty()) {
      return sourceItems.get(0);
    } else {
      return null;
    }
  }

  /**
   * Returns the {@link PlaybackType} defining in what order the {@link SourceItem}s
   * are played.
   *
   * @return The playback type.
   */
  public PlaybackType getPlaybackType() {
    return playbackType;
  }

  /**
   * Returns whether repeat all is enabled.
   *
   * @return Whether repeat all is enabled.
   */
  @Deprecated
  public boolean getRepeatAll() {
    return isRepeatAll();
  }

  /**
   * Returns whether repeat all is enabled.
   *
   * @return Whether repeat all is enabled.
   */
  public boolean isRepeatAll() {
    return repeatAll;
  }

  public void removeSourceItem(SourceItem sourceItem) {
    // List.remove(Object) removes only the first element equal to the argument. Nothing happens if
    // no element matches.
    if (sourceItems.contains(sourceItem)) sourceItems.remove(sourceItem);
  }

  /**
   * Sets the {@link PlaybackType} which defines in what order the {@link SourceItem}s
   * are played.
   *
   * @param playbackType The playback type.
   */
  public void setPlaybackType(PlaybackType playbackType) {
    this.playbackType = playbackType;
  }

  /**
   * Sets whether repeat all is enabled.
   *
   * @param isRepeatAll Whether repeat all is enabled.
   */
  public void setRepeatAll(boolean isRepeatAll) {
    this.repeatAll = isRepeatAll;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is playback type, repeat flag, then items; the Parcel constructor reads them in
    // the same order.
    dest.writeParcelable(this.playbackType, flags);
    // One byte, 1 for true. The reader treats any nonzero byte as true.
    dest.writeByte((byte) (this.repeatAll ? 1 : 0));
    dest.writeTypedList(this.sourceItems);
  }

  public SourceConfiguration(Parcel in) {
    this.repeatAll = false;
    this.sourceItems = new ArrayList<>();

    // Field initializers run before this body, so playbackType is already SEQUENTIAL when the
    // parcel holds null.
    Parcelable t = in.readParcelable(PlaybackType.class.getClassLoader());
    if (t != null) {
      this.playbackType = (PlaybackType) t;
    }
    this.repeatAll = in.readByte() != 0;
    this.sourceItems = new ArrayList<>();
    in.readTypedList(this.sourceItems, SourceItem.CREATOR);
  }

  public static final Parcelable.Creator<SourceConfiguration> CREATOR = new Parcelable.Creator<SourceConfiguration>() {
    @Override
    public SourceConfiguration createFromParcel(Parcel source) {
      return new SourceConfiguration(source);
    }

    @Override
    public SourceConfiguration[] newArray(int size) {
      return new SourceConfiguration[size];
    }
  };
}
