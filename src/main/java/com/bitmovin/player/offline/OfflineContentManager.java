package com.bitmovin.player.offline;

import android.content.Context;

import com.bitmovin.player.DrmLicenseException;
import com.bitmovin.player.DrmLicenseKeyExpiredException;
import com.bitmovin.player.NoConnectionException;
import com.bitmovin.player.UnsupportedDrmException;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.service.BitmovinDownloadService;

import java.io.IOException;

/**
 * The OfflineContentManager is the main class for managing download tasks of a single SourceItem.
 */
public class OfflineContentManager {

    /**
     * Shared by every manager in the process. It stays null until setDownloadServiceClass or the
     * first getOfflineContentManager call, and after that it never changes to a different class.
     */
    private static Class<? extends BitmovinDownloadService> downloadServiceClass = null;

    /**
     * Every public method below delegates straight to this core, so any behaviour or threading
     * rules come from it.
     */
    private OfflineContentCore manager;

    private OfflineContentManager(SourceItem sourceItem,
                                  String bitmovinApiUrl,
                                  String bitmovinApiKey,
                                  OfflineContentManagerListener offlineContentManagerListener,
                                  Context context,
                                  Class<? extends BitmovinDownloadService> downloadService) {
        // The service class is fixed per instance when it is created. A later
        // setDownloadServiceClass call has no effect on managers that already exist.
        manager = new OfflineContentCore(sourceItem, bitmovinApiUrl, bitmovinApiKey,
                offlineContentManagerListener, context, downloadService);
    }

    /**
     * Create a new OfflineContentManager instance for a specific SourceItem.
     *
     * @param sourceItem The SourceItem to manage.
     * @param bitmovinApiUrl Passed on to the underlying manager.
     * @param bitmovinApiKey Passed on to the underlying manager.
     * @param offlineContentManagerListener A listener for events that should be passed through to the library consumer.
     * @param context The Android context.
     * @return A new OfflineContentManager instance.
     */
    public static OfflineContentManager getOfflineContentManager(SourceItem sourceItem,
                                                                 String bitmovinApiUrl,
                                                                 String bitmovinApiKey,
                                                                 OfflineContentManagerListener offlineContentManagerListener,
                                                                 Context context) {
        // Falling back here also locks in the default. A custom service must therefore be set
        // before the first manager is created, or setDownloadServiceClass will throw.
        if (downloadServiceClass == null) {
            downloadServiceClass = BitmovinDownloadService.class;
        }

        // Each call returns a new instance; nothing is cached per SourceItem.
        return new OfflineContentManager(sourceItem, bitmovinApiUrl, bitmovinApiKey,
                offlineContentManagerListener, context, downloadServiceClass);
    }

    /**
     * Sets the DownloadService that the OfflineContentManager should use. The service
     * extending BitmovinDownloadService has to be declared in the AndroidManifest.xml.
     * If this method is not used, the default BitmovinDownloadService will be used.
     * Once set, a different service cannot be set anymore.
     *
     * @param downloadService The DownloadService that should be used.
     */
    public static void setDownloadServiceClass(Class<? extends BitmovinDownloadService> downloadService) {
        // Passing the same class again is accepted, because Class objects are compared by
        // reference. Passing null while nothing is set leaves the field null. Passing null after a
        // class is set throws.
        if (downloadServiceClass != null && downloadServiceClass != downloadService) {
            throw new IllegalArgumentException("Using different download services is not allowed. " +
                    "Already set to " + downloadServiceClass.getSimpleName());
        }

        downloadServiceClass = downloadService;
    }

    /**
     * Removes all downloads and deletes their data.
     */
    public void deleteAll() {
        manager.deleteAll();
    }

    /**
     * Gets the OfflineSourceItem that references the offline assets and meta information.
     *
     * @return An OfflineSourceItem that holds reference to the offline assets and meta information.
     * @throws IOException In case of an error regarding file access.
     * @throws DrmLicenseKeyExpiredException In case of an expired DRM license.
     */
    public OfflineSourceItem getOfflineSourceItem() throws IOException, DrmLicenseKeyExpiredException {
        return manager.getOfflineSourceItem();
    }

    /**
     * Requests the OfflineContentOptions which can be used to tell the manager what it should do.
     */
    public void getOptions() {
        manager.getOptions();
    }

    /**
     * Gets the remaining DRM licence duration information.
     *
     * @return information about the license duration.
     * @throws IOException In case of an error regarding file access.
     * @throws UnsupportedDrmException In case the source is protected with an unsupported DRM system.
     * @throws DrmLicenseException In case there was a problem in getting the DRM license.
     */
    public DrmLicenseInformation getRemainingOfflineLicenseDuration() throws IOException, UnsupportedDrmException, DrmLicenseException {
        return manager.getRemainingOfflineLicenseDuration();
    }

    /**
     * Gets the total amount of bytes that are used by downloads.
     *
     * @return total amount of bytes that are used by downloads.
     */
    public long getUsedStorage() {
        return manager.getUsedStorage();
    }

    /**
     * Processes the actions selected in the OfflineContentOptions.
     *
     * @param options The options that should be processed.
     * @throws NoConnectionException In case there is no network connection.
     */
    public void process(OfflineContentOptions options) throws NoConnectionException {
        manager.process(options);
    }

    /**
     * Releases the OfflineContentManager when it is no longer used.
     */
    public void release() {
        manager.release();
    }

    /**
     * Renews a DRM offline license.
     *
     * @throws NoConnectionException In case there is no network connection.
     */
    public void renewOfflineLicense() throws NoConnectionException {
        manager.renewOfflineLicense();
    }

    /**
     * Resumes all added downloads. Can be called after {@link #suspend()} was called.
     */
    public void resume() {
        manager.resume();
    }

    /**
     * Suspends all added downloads. {@link #resume()} continues them.
     */
    public void suspend() {
        manager.suspend();
    }
}
