/*
 * Keeps the stored offline Widevine license for one piece of offline content in step with its
 * downloaded tracks, and runs as a Runnable that reports to a DrmLicenseCallback.
 * processDrmLicense reads the saved track states and the license store. From those it removes the
 * license when nothing is downloaded, keeps it, renews it, releases and refetches it, or acquires
 * a fresh one. Acquiring needs a Format carrying DRM init data, loaded per source type: DASH and
 * Smooth manifests are parsed directly, and HLS goes through a prepared download helper. Reads go
 * through a data source factory that reads through the content's cache when one exists.
 */
package com.bitmovin.player.core.offline2

import android.net.Uri
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.download.CacheRegistry
import com.bitmovin.player.core.offlineutil.OffThreadDownloadHelper
import com.bitmovin.player.core.offlineutil.OfflineContentSupport
import com.bitmovin.player.core.offlineutil.OfflineSourceFactory
import com.bitmovin.player.core.offlineutil.ResourceIdentifierMapper
import com.bitmovin.player.core.dash.DashManifestParserFactory
import com.bitmovin.player.core.license.DrmLicenseStore
import com.bitmovin.player.core.license.DrmLicenseStoreFactory
import com.bitmovin.player.core.mediaitem.MediaItemFactory
import com.bitmovin.player.core.mediaitem.PlayerCoreProvider
import com.bitmovin.player.core.trackstate.createFileStorage
import com.bitmovin.player.core.deficiency.OfflineWarningCallback
import com.bitmovin.player.core.deficiency.SourceInfoCallback
import com.bitmovin.player.core.deficiency.WarningCallback
import com.bitmovin.player.core.datasource.DataSourceConfig
import com.bitmovin.player.core.drm.DrmLicenseManager
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.IOException

/**
 * Upper bound, in seconds, on waiting for HLS preparation in loadSourceFormat; it is passed on as
 * a Double, so 5 becomes 5.0.
 */
private const val ASSET_DATA_WAIT_TIMEOUT_SECONDS = 5

/**
 * releaseIfEmpty lets the task delete the license when no tracks are stored, and streamKeys
 * narrows which track is inspected, although only the first key is used. The three callbacks
 * receive progress info and warnings; none of them changes the outcome.
 */
internal class DrmLicenseTask(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val releaseIfEmpty: Boolean = true,
    private val streamKeys: List<StreamKey>? = null,
    private val sourceWarningCallback: WarningCallback,
    private val sourceInfoCallback: SourceInfoCallback,
    private val offlineWarningCallback: OfflineWarningCallback
) : Runnable {

    /**
     * Set through setListener before run; when it is null, results and errors are still computed
     * but reported nowhere.
     */
    private var listener: DrmLicenseCallback? = null

    /**
     * Entry point for an executor. Any Exception from processDrmLicense, including the declared
     * IOException and DRM errors, is caught, printed and passed to onError, so nothing escapes the
     * thread. onSuccess receives the Boolean result.
     */
    override fun run() {
        try {
            val updated = processDrmLicense()
            listener?.onSuccess(this.offlineContent.contentID, updated)
        } catch (exception: Exception) {
            exception.printStackTrace()
            listener?.onError(this.offlineContent.contentID, exception)
        }
    }

    fun setListener(listener: DrmLicenseCallback) {
        this.listener = listener
    }

    /**
     * Receives the outcome keyed by the content's ID; licenseUpdated mirrors the return value of
     * processDrmLicense.
     */
    internal interface DrmLicenseCallback {
        fun onSuccess(contentId: String, licenseUpdated: Boolean)
        fun onError(contentId: String, error: Exception)
    }

    @Throws(
        IOException::class,
        DrmSession.DrmSessionException::class,
        UnsupportedDrmException::class,
        InterruptedException::class
    )
    /**
     * Returns whether the stored license was changed. Content whose DRM config is absent or not
     * Widevine returns false at once, with no file access. The order of checks matters: removal
     * for empty downloads comes before any network use, and the existing license is examined
     * before a new one is fetched.
     */
    fun processDrmLicense(): Boolean {
        val sourceConfig = offlineContent.sourceConfig
        val widevineConfig = sourceConfig.drmConfig?.takeIf { it.uuid == WidevineConfig.UUID } ?: return false

        val storage = createFileStorage(OfflineContentSupport.getStorageFolder(offlineContent))
        // Track states saved by the download; an empty result means nothing is downloaded for this
        // content.
        val trackStates = storage.getTrackStates(*OfflineSourceFactory.extractors)
        val licenseStore = DrmLicenseStoreFactory.create(OfflineContentSupport.getLicenseFolder(offlineContent))
        val existingLicense = licenseStore.getLicense()

        // Example: with releaseIfEmpty true, no track states and a license on disk, the license is
        // removed and true is returned. With no license on disk, false is returned, since nothing
        // changed.
        if (releaseIfEmpty && trackStates.isEmpty()) {
            sourceInfoCallback.onInfo("Removing offline license")
            licenseStore.removeLicense()
            return existingLicense != null
        }

        // Lazy, so the cache folder is opened only on paths that load media; the removal and skip
        // paths never touch it.
        val cache = lazy { CacheRegistry.getOrCreateCache(OfflineContentSupport.getCacheFolder(offlineContent)) }

        // An empty stored license is treated like no license and falls through to a fresh
        // acquisition.
        if (existingLicense != null && existingLicense.isNotEmpty()) {
            val (licenseDuration, playDuration) = DrmLicenseManager.getLicenseDuration(
                existingLicense,
                widevineConfig.licenseUrl,
                userAgent
            )

            // A null duration counts as 0, which leads into the renew or refetch branch below.
            val licenseDurationRemaining = licenseDuration ?: 0L
            val playDurationRemaining = playDuration ?: 0L

            // The license is left alone only when both durations equal Long.MAX_VALUE. Example: a
            // license duration of 3600 with a play duration of Long.MAX_VALUE differs from the max
            // in one value, so the license is refreshed; null durations, read as 0, behave the
            // same way.
            if (licenseDurationRemaining != Long.MAX_VALUE || playDurationRemaining != Long.MAX_VALUE) {
                // A renewable license is renewed in place, and the method returns true.
                return if (widevineConfig.isLicenseRenewable) {
                    sourceInfoCallback.onInfo("Renew existing DRM license")
                    DrmLicenseManager.renewLicense(
                        existingLicense,
                        widevineConfig,
                        userAgent,
                        sourceWarningCallback
                    )
                    true
                } else {
                    // A failed release only produces a warning: the DrmSessionException is logged
                    // and swallowed so that the refetch below still runs. Other exceptions
                    // propagate to run.
                    try {
                        sourceInfoCallback.onInfo("Release DRM license")
                        DrmLicenseManager.releaseLicense(
                            existingLicense,
                            widevineConfig,
                            userAgent,
                            sourceWarningCallback
                        )
                    } catch (exception: DrmSession.DrmSessionException) {
                        getLogger().i(DrmLicenseManager.TAG, exception)
                        val message = "${DrmLicenseManager.TAG} Reason: ${exception.message}"
                        offlineWarningCallback.onWarning(OfflineWarningCode.DrmLicenseReleaseFailed, message)
                        exception.printStackTrace()
                    }
                    // After the release, a new license is fetched and stored; this branch returns
                    // true without looking at acquireLicense's result.
                    sourceInfoCallback.onInfo("Refetch DRM license")
                    acquireLicense(
                        widevineConfig,
                        licenseStore,
                        streamKeys,
                        createDataSourceFactory(cache.value, offlineContent.resourceIdentifierCallback)
                    )
                    true
                }
            } else {
                sourceInfoCallback.onInfo("Skip license update because of enough remaining license duration")
                return false
            }
        }

        // No usable stored license, so one is fetched; false means no DRM format could be found.
        return acquireLicense(
            widevineConfig,
            licenseStore,
            streamKeys,
            createDataSourceFactory(cache.value, offlineContent.resourceIdentifierCallback)
        )
    }

    /**
     * Loads a Format carrying DRM init data, asks DrmLicenseManager for license bytes for it and
     * saves them. Only the first stream key selects the track; null or empty streamKeys means the
     * whole source. When no format is found it returns false and leaves the store untouched.
     */
    private fun acquireLicense(
        widevineConfig: DrmConfig,
        licenseStore: DrmLicenseStore,
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory
    ): Boolean {
        val sourceFormat = loadSourceFormat(offlineContent.sourceConfig, streamKeys?.firstOrNull(), dataSourceFactory)
            ?: return false
        val licenseData = DrmLicenseManager.createLicense(
            sourceFormat,
            widevineConfig,
            userAgent,
            sourceWarningCallback
        )

        licenseStore.setLicense(licenseData)
        return true
    }

    private fun loadSourceFormat(
        sourceConfig: SourceConfig,
        streamKey: StreamKey?,
        dataSourceFactory: DataSource.Factory
    ): Format? {
        // Types other than DASH, HLS and Smooth yield null, so no license is acquired for them.
        return when (sourceConfig.type) {
            SourceType.Dash -> loadDashFormat(
                manifest = loadDashManifest(sourceConfig, dataSourceFactory),
                streamKey = streamKey,
                dataSourceFactory = dataSourceFactory
            )
            // The single stream key, when present, is wrapped in a list so that the media item is
            // restricted to that stream.
            SourceType.Hls -> runWithDownloadHelper(sourceConfig, streamKey?.let { listOf(it) }, dataSourceFactory) {
                // Waits at most ASSET_DATA_WAIT_TIMEOUT_SECONDS. On timeout the source gets a
                // general warning and null is returned instead of an exception being thrown.
                val nonBlockingWaitSucceeded = it.waitForPreparation(ASSET_DATA_WAIT_TIMEOUT_SECONDS.toDouble())
                if (nonBlockingWaitSucceeded) {
                    val downloadHelper = it.downloadHelper
                    return@runWithDownloadHelper downloadHelper?.getHlsDrmFormat()
                } else {
                    getLogger().error("Failed to fetch asset data for DRM download")
                    sourceWarningCallback.onWarning(
                        SourceWarningCode.General,
                        "Failed to fetch asset data for DRM download"
                    )
                    null
                }
            }
            // Takes the first format with DRM init data across the manifest's stream elements.
            SourceType.Smooth -> loadSmoothManifest(sourceConfig, dataSourceFactory).getSmoothDrmFormat()
            else -> {
                null
            }
        }
    }

    /**
     * With a stream key, the chosen representation's format is used. Without one, DashUtil loads a
     * DRM-bearing format from the first period only.
     */
    private fun loadDashFormat(
        manifest: DashManifest,
        streamKey: StreamKey?,
        dataSourceFactory: DataSource.Factory
    ): Format? =
        if (streamKey != null) {
            loadRepresentationFormat(manifest, streamKey, dataSourceFactory)
        } else {
            DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), manifest.getPeriod(0))
        }

    /**
     * Builds a media item and an HLS media source over the given factory, prepares an off-thread
     * download helper with them and runs action. use closes the helper afterwards, even when
     * action throws, so action must pull out what it needs before returning.
     */
    private fun <T> runWithDownloadHelper(
        sourceConfig: SourceConfig,
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory,
        action: (OffThreadDownloadHelper) -> T?
    ): T? {
        // A default PlayerConfig is enough here; it only feeds media item creation.
        val playerConfig = PlayerConfig()
        val mediaItem = MediaItemFactory.createMediaItem(sourceConfig, streamKeys, playerConfig)
        // Chunkless preparation is turned off, so preparation loads media chunks instead of
        // building track formats from the playlist alone.
        val mediaSourceFactory = HlsMediaSource.Factory(DefaultHlsDataSourceFactory(dataSourceFactory))
            .setAllowChunklessPreparation(false)

        return PlayerCoreProvider.getInstance().createOffThreadDownloadHelper().use {
            it.createAndPrepareDownloadHelper(mediaItem, mediaSourceFactory.createMediaSource(mediaItem))
            action(it)
        }
    }

    private fun loadDashManifest(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory
    ): DashManifest {
        // Fetches and parses the manifest in one blocking call on the caller's thread, and
        // IOExceptions propagate. The parser factory is given the source warning callback.
        val raw = ParsingLoadable.load(
            /* dataSource = */ dataSourceFactory.createDataSource(),
            /* parser = */ DashManifestParserFactory(sourceWarningCallback),
            /* uri = */ Uri.parse(sourceConfig.url),
            /* type = */ C.DATA_TYPE_MANIFEST
        )
        return raw
    }

    /**
     * Loads the representation's sample format from its media, where DRM init data can be found,
     * and merges the manifest's format details onto it. If nothing is loaded, the manifest format
     * alone is returned.
     */
    private fun loadRepresentationFormat(
        manifest: DashManifest,
        streamKey: StreamKey,
        dataSourceFactory: DataSource.Factory
    ): Format? {
        val representation = manifest.getRepresentation(streamKey)
        val loadSampleFormat = DashUtil.loadSampleFormat(
            dataSourceFactory.createDataSource(),
            manifest.getAdaptationSetType(streamKey),
            representation
        )
        return loadSampleFormat?.withManifestFormatInfo(representation.format)
            ?: representation.format
    }

    /**
     * The same blocking load as loadDashManifest, for Smooth Streaming with the standard parser.
     */
    private fun loadSmoothManifest(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory
    ): SsManifest {
        val raw = ParsingLoadable.load(
            /* dataSource = */ dataSourceFactory.createDataSource(),
            /* parser = */ SsManifestParser(),
            /* uri = */ Uri.parse(sourceConfig.url),
            /* type = */ C.DATA_TYPE_MANIFEST
        )
        return raw
    }

    /**
     * Network reads use DataSourceConfig with the user agent. When a cache exists, they are
     * wrapped in a CacheDataSource, so cached data is read locally and missing data is fetched
     * upstream.
     */
    private fun createDataSourceFactory(
        cache: Cache?,
        resourceIdentifierCallback: ResourceIdentifierCallback?
    ): DataSource.Factory {
        var dataSourceFactory: DataSource.Factory = DataSourceConfig(userAgent, null, sourceWarningCallback)
        cache?.let { cache ->
            dataSourceFactory = CacheDataSource.Factory().apply {
                setCache(cache)
                // Inside apply, the outer variable still holds the plain DataSourceConfig, because
                // the assignment happens only after apply returns; so the upstream is never the
                // cache factory itself.
                setUpstreamDataSourceFactory(dataSourceFactory)
                // With a resource identifier callback, cache keys come from the mapper's resolver
                // instead of the default key taken from the request.
                resourceIdentifierCallback?.let { callback ->
                    val resolver = ResourceIdentifierMapper.createResolver(callback)
                    setCacheKeyFactory { dataSpec: DataSpec -> resolver(dataSpec) }
                }
            }
        }
        return dataSourceFactory
    }
}
