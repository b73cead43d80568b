// Stand-in for the Bitmovin Player SDK's v2 source item (com.bitmovin.player.config.media.SourceItem),
// which no registry serves: one playable item (a DASH, HLS or Smooth stream, or progressive files)
// with its title, description, poster and the tracks, DRM and VR settings that go with it. Its JSON
// form is the project's SourceItemAdapter.
package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.URLResource;
import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.labeling.LabelingConfiguration;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.ThumbnailTrack;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.core.mediaitem.SourceTypeDetectorKt;
import com.bitmovin.player.json.SourceItemAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonAdapter(SourceItemAdapter.class)
public class SourceItem implements Parcelable {
    private MediaSourceType type;
    private AdaptiveSource adaptiveSource;
    private List<ProgressiveSource> progressiveSources = new ArrayList<>();
    private String title;
    private String description;
    private URLResource posterSource;
    private boolean posterPersistent;
    private VRConfiguration vrConfiguration = new VRConfiguration();
    private ThumbnailTrack thumbnailTrack;
    private List<DRMConfiguration> drmConfigurations = new ArrayList<>();
    private List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    private LabelingConfiguration labelingConfiguration;
    private String[] videoCodecPriority;
    private String[] audioCodecPriority;

    /** The type follows the URL's extension (.mpd, .m3u8, .ism); any other URL is progressive. */
    public SourceItem(String url) {
        MediaSourceType detected;
        try {
            SourceType sourceType = SourceTypeDetectorKt.detectSourceType(url);
            detected = sourceType == SourceType.Dash ? MediaSourceType.DASH
                    : sourceType == SourceType.Hls ? MediaSourceType.HLS
                    : sourceType == SourceType.Smooth ? MediaSourceType.SMOOTH
                    : MediaSourceType.PROGRESSIVE;
        } catch (IllegalArgumentException e) {
            detected = MediaSourceType.PROGRESSIVE;
        }
        switch (detected) {
            case DASH: setAdaptiveSource(new DASHSource(url)); break;
            case HLS: setAdaptiveSource(new HLSSource(url)); break;
            case SMOOTH: setAdaptiveSource(new SmoothSource(url)); break;
            default: setProgressiveSources(Collections.singletonList(new ProgressiveSource(url)));
        }
    }

    public SourceItem(AdaptiveSource source) {
        setAdaptiveSource(source);
    }

    public SourceItem(ProgressiveSource source) {
        setProgressiveSources(Collections.singletonList(source));
    }

    public SourceItem(List<ProgressiveSource> sources) {
        setProgressiveSources(sources);
    }

    private void setAdaptiveSource(AdaptiveSource source) {
        adaptiveSource = source;
        type = source.getType();
    }

    private void setProgressiveSources(List<ProgressiveSource> sources) {
        progressiveSources = new ArrayList<>(sources);
        type = MediaSourceType.PROGRESSIVE;
    }

    public MediaSourceType getType() {
        return type;
    }

    public DASHSource getDashSource() {
        return type == MediaSourceType.DASH ? (DASHSource) adaptiveSource : null;
    }

    public HLSSource getHlsSource() {
        return type == MediaSourceType.HLS ? (HLSSource) adaptiveSource : null;
    }

    public SmoothSource getSmoothSource() {
        return type == MediaSourceType.SMOOTH ? (SmoothSource) adaptiveSource : null;
    }

    public List<ProgressiveSource> getProgressiveSources() {
        return progressiveSources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public URLResource getPosterSource() {
        return posterSource;
    }

    public void setPosterSource(String url) {
        posterSource = url == null ? null : new URLResource(url);
    }

    public void setPosterImage(String url, boolean persistent) {
        setPosterSource(url);
        posterPersistent = persistent;
    }

    public boolean isPosterPersistent() {
        return posterPersistent;
    }

    public void setPersistentPoster(boolean persistent) {
        posterPersistent = persistent;
    }

    public VRConfiguration getVrConfiguration() {
        return vrConfiguration;
    }

    public void setVrConfiguration(VRConfiguration vrConfiguration) {
        this.vrConfiguration = vrConfiguration;
    }

    public ThumbnailTrack getThumbnailTrack() {
        return thumbnailTrack;
    }

    public void setThumbnailTrack(ThumbnailTrack thumbnailTrack) {
        this.thumbnailTrack = thumbnailTrack;
    }

    public List<DRMConfiguration> getDrmConfigurations() {
        return drmConfigurations;
    }

    public void addDRMConfiguration(DRMConfiguration drmConfiguration) {
        drmConfigurations.add(drmConfiguration);
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public void addSubtitleTrack(SubtitleTrack subtitleTrack) {
        subtitleTracks.add(subtitleTrack);
    }

    public LabelingConfiguration getLabelingConfiguration() {
        return labelingConfiguration;
    }

    public void setLabelingConfiguration(LabelingConfiguration labelingConfiguration) {
        this.labelingConfiguration = labelingConfiguration;
    }

    public String[] getVideoCodecPriority() {
        return videoCodecPriority;
    }

    public void setVideoCodecPriority(String[] videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public String[] getAudioCodecPriority() {
        return audioCodecPriority;
    }

    public void setAudioCodecPriority(String[] audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        dest.writeParcelable(adaptiveSource, flags);
        dest.writeTypedList(progressiveSources);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(posterSource, flags);
        dest.writeByte((byte) (posterPersistent ? 1 : 0));
        dest.writeParcelable(vrConfiguration, flags);
        dest.writeParcelable(thumbnailTrack, flags);
        dest.writeList(drmConfigurations);
        dest.writeTypedList(subtitleTracks);
        dest.writeParcelable(labelingConfiguration, flags);
        dest.writeStringArray(videoCodecPriority);
        dest.writeStringArray(audioCodecPriority);
    }

    protected SourceItem(Parcel in) {
        ClassLoader loader = SourceItem.class.getClassLoader();
        type = in.readParcelable(loader);
        adaptiveSource = in.readParcelable(loader);
        in.readTypedList(progressiveSources, ProgressiveSource.CREATOR);
        title = in.readString();
        description = in.readString();
        posterSource = in.readParcelable(loader);
        posterPersistent = in.readByte() != 0;
        vrConfiguration = in.readParcelable(loader);
        thumbnailTrack = in.readParcelable(loader);
        in.readList(drmConfigurations, loader);
        in.readTypedList(subtitleTracks, SubtitleTrack.CREATOR);
        labelingConfiguration = in.readParcelable(loader);
        videoCodecPriority = in.createStringArray();
        audioCodecPriority = in.createStringArray();
    }

    public static final Parcelable.Creator<SourceItem> CREATOR = new Parcelable.Creator<SourceItem>() {
        @Override
        public SourceItem createFromParcel(Parcel in) {
            return new SourceItem(in);
        }

        @Override
        public SourceItem[] newArray(int size) {
            return new SourceItem[size];
        }
    };
}
