package com.bitmovin.player.offline;

import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.media.AdaptiveSource;
import com.bitmovin.player.config.media.ProgressiveSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.json.SourceItemAdapter;

import java.io.File;
import java.util.List;

import com.google.gson.annotations.JsonAdapter;

/**
 * Source item that contains the offline information to play and process DRM from local storage.
 */
@JsonAdapter(SourceItemAdapter.class)
public class OfflineSourceItem extends SourceItem {

    /**
     * fromSourceItem leaves drmId, targetFile and downloadFile null and restrictToOffline false
     * until the setters below are called.
     */
    private byte[] drmId;
    private File targetFile;
    private File downloadFile;
    private boolean restrictToOffline;

    /**
     * A constructor for creating an OfflineSourceItem.
     *
     * @param sourceUrl The source URL that should be used.
     * @param drmId The DRM ID.
     * @param targetFile The target file where the downloaded content is saved.
     * @param downloadFile The file which includes the downloaded metadata.
     * @param restrictToOffline Restrict the source to offline content.
     */
    public OfflineSourceItem(String sourceUrl, byte[] drmId, File targetFile,
                             File downloadFile, boolean restrictToOffline) {
        // The four constructors differ only in which super constructor they call. The offline
        // fields are assigned the same way in each.
        super(sourceUrl);
        this.drmId = drmId;
        this.targetFile = targetFile;
        this.downloadFile = downloadFile;
        this.restrictToOffline = restrictToOffline;
    }

    /**
     * A constructor for creating an OfflineSourceItem from an adaptive source.
     *
     * @param source The adaptive source of this OfflineSourceItem.
     * @param drmId The DRM ID.
     * @param targetFile The target file where the downloaded content is saved.
     * @param downloadFile The file which includes the downloaded metadata.
     * @param restrictToOffline Restrict the source to offline content.
     */
    public OfflineSourceItem(AdaptiveSource source, byte[] drmId, File targetFile,
                             File downloadFile, boolean restrictToOffline) {
        super(source);
        this.drmId = drmId;
        this.targetFile = targetFile;
        this.downloadFile = downloadFile;
        this.restrictToOffline = restrictToOffline;
    }

    /**
     * A constructor for creating an OfflineSourceItem from a progressive source.
     *
     * @param source The progressive source of this OfflineSourceItem.
     * @param drmId The DRM ID.
     * @param targetFile The target file where the downloaded content is saved.
     * @param downloadFile The file which includes the downloaded metadata.
     * @param restrictToOffline Restrict the source to offline content.
     */
    public OfflineSourceItem(ProgressiveSource source, byte[] drmId, File targetFile,
                             File downloadFile, boolean restrictToOffline) {
        super(source);
        this.drmId = drmId;
        this.targetFile = targetFile;
        this.downloadFile = downloadFile;
        this.restrictToOffline = restrictToOffline;
    }

    /**
     * A constructor for creating an OfflineSourceItem from progressive sources.
     *
     * @param sources The progressive sources of this OfflineSourceItem.
     * @param drmId The DRM ID.
     * @param targetFile The target file where the downloaded content is saved.
     * @param downloadFile The file which includes the downloaded metadata.
     * @param restrictToOffline Restrict the source to offline content.
     */
    public OfflineSourceItem(List<ProgressiveSource> sources, byte[] drmId, File targetFile,
                             File downloadFile, boolean restrictToOffline) {
        super(sources);
        this.drmId = drmId;
        this.targetFile = targetFile;
        this.downloadFile = downloadFile;
        this.restrictToOffline = restrictToOffline;
    }

    /**
     * Creates an OfflineSourceItem from a SourceItem of type Dash, HLS, Smooth or progressive.
     * The download file and target file are not set.
     *
     * @param sourceItem The SourceItem to use for creating the new OfflineSourceItem.
     * @return A new OfflineSourceItem.
     */
    public static OfflineSourceItem fromSourceItem(final SourceItem sourceItem) {
        OfflineSourceItem offlineSourceItem;
        // If getType() returns null, the switch itself throws NullPointerException instead of
        // reaching the default branch.
        switch (sourceItem.getType()) {
            case DASH:
                // Only the source matching the type is carried over, so a DASH item does not copy
                // any HLS or progressive sources it may also hold.
                offlineSourceItem = new OfflineSourceItem(sourceItem.getDashSource(), null, null,
                        null, false);
                break;
            case HLS:
                offlineSourceItem = new OfflineSourceItem(sourceItem.getHlsSource(), null, null,
                        null, false);
                break;
            case SMOOTH:
                offlineSourceItem = new OfflineSourceItem(sourceItem.getSmoothSource(), null, null,
                        null, false);
                break;
            case PROGRESSIVE:
                offlineSourceItem = new OfflineSourceItem(sourceItem.getProgressiveSources(), null, null,
                        null, false);
                break;
            default:
                // Reached for any type value not listed above.
                throw new IllegalArgumentException("Provided SourceItem has no type.");
        }

        offlineSourceItem.setTitle(sourceItem.getTitle());
        offlineSourceItem.setDescription(sourceItem.getDescription());
        // Only the poster URL is copied, together with its persistence flag. A missing poster
        // source becomes a null URL rather than an exception.
        offlineSourceItem.setPosterImage(sourceItem.getPosterSource() == null ? null : sourceItem.getPosterSource().getUrl(), sourceItem.isPosterPersistent());

        // Subtitle tracks and DRM configurations are added one by one in their source order. The
        // lists themselves are not shared.
        for (SubtitleTrack subtitleTrack : sourceItem.getSubtitleTracks()) {
            offlineSourceItem.addSubtitleTrack(subtitleTrack);
        }

        for (DRMConfiguration drmConfiguration : sourceItem.getDrmConfigurations()) {
            offlineSourceItem.addDRMConfiguration(drmConfiguration);
        }

        // These settings are passed through as they are, including null values.
        offlineSourceItem.setThumbnailTrack(sourceItem.getThumbnailTrack());
        offlineSourceItem.setLabelingConfiguration(sourceItem.getLabelingConfiguration());
        offlineSourceItem.setVrConfiguration(sourceItem.getVrConfiguration());
        offlineSourceItem.setVideoCodecPriority(sourceItem.getVideoCodecPriority());
        offlineSourceItem.setAudioCodecPriority(sourceItem.getAudioCodecPriority());

        return offlineSourceItem;
    }

    /**
     * Gets the file where the downloaded metadata is saved.
     *
     * @return The file where the downloaded metadata is saved.
     */
    public File getDownloadFile() {
        return downloadFile;
    }

    /**
     * Gets the DRM ID.
     *
     * @return The DRM ID.
     */
    public byte[] getDrmId() {
        // Returns the stored array itself. Changes the caller makes to it also change this item.
        return drmId;
    }

    /**
     * Gets whether the source should be restricted to only allow offline content or not.
     *
     * @return Whether the source should be restricted to only allow offline content or not.
     */
    public boolean isRestrictToOffline() {
        return restrictToOffline;
    }

    /**
     * Sets the DRM ID.
     *
     * @param drmId The DRM ID.
     */
    public void setDrmId(final byte[] drmId) {
        // Stores the given array reference; null is accepted.
        this.drmId = drmId;
    }

    /**
     * Sets the file where the downloaded metadata is saved.
     *
     * @param downloadFile The file where the downloaded metadata is saved.
     */
    public void setDownloadFile(final File downloadFile) {
        this.downloadFile = downloadFile;
    }

    /**
     * Sets the file where the downloaded media content should be saved.
     *
     * @param targetFile The file where the downloaded media content should be saved.
     */
    public void setTargetFile(final File targetFile) {
        this.targetFile = targetFile;
    }

    /**
     * Gets the file where the downloaded media content should be saved.
     *
     * @return The file where the downloaded media content should be saved.
     */
    public File getTargetFile() {
        return targetFile;
    }

    /**
     * Sets whether this source item should be restricted to offline content.
     *
     * @param restrictToOffline Whether this source item should be restricted to offline content.
     */
    public void setRestrictToOffline(final boolean restrictToOffline) {
        this.restrictToOffline = restrictToOffline;
    }
}
