/*
 * Process-wide registry that keeps one download manager per absolute content folder and fans
 * pause, resume, listener and status queries out over all of them. Every manager runs its segment
 * downloads on one shared thread pool. In its init block the object registers itself with the
 * download manager wrapper as both the pause-state provider and the requirements provider. It owns
 * a single requirements watcher and forwards that watcher's callbacks to the registered watcher
 * listeners and then to the status listener. Code touching the manager map synchronizes on the map
 * itself, and the watcher field is guarded by statusLock.
 */
package com.bitmovin.player.core.download

import android.annotation.SuppressLint
import android.content.Context
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.core.datasource.ContextDataSourceFactory
import com.bitmovin.player.core.downloadmanager.DownloadManagerDependencies
import com.bitmovin.player.core.downloadmanager.DownloadManagerFactory
import com.bitmovin.player.core.downloadmanager.DownloadManagerWrapper
import com.bitmovin.player.core.downloadmanager.DownloadTaskFactory
import com.bitmovin.player.core.downloadstate.PauseStateProvider
import com.bitmovin.player.core.downloadstate.RequirementsProvider
import com.bitmovin.player.core.network.DataSourceConfig
import com.bitmovin.player.core.offline2.RequirementsStateListener
import com.bitmovin.player.core.offlinecontent.addActiveDownloadsOnInitialization
import com.bitmovin.player.core.offlinecontent.fillExistingDownloadsOnInitialization
import com.bitmovin.player.core.offlinecontent.getCacheDirectory
import com.bitmovin.player.core.offlinecontent.getFolder
import com.bitmovin.player.core.offlinecontent.handler
import com.bitmovin.player.core.scheduler.GatedRequirementsWatcher
import com.bitmovin.player.core.deficiency.WarningCallback
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object OfflineDownloadController : PauseStateProvider, DownloadManager.Listener, RequirementsProvider {

    /**
     * Only one status listener is held; notifyStatusChanged calls it after all the watcher
     * listeners.
     */
    @SuppressLint("StaticFieldLeak")
    private var statusListener: RequirementsStateListener? = null

    /**
     * Reported through isPaused to the wrapper, which has this object as its pause-state provider.
     */
    private var downloadsPaused = false

    /**
     * Keys are absolute folders from cacheFolder. The map is also the monitor that guards manager
     * creation, iteration and listener changes.
     */
    private val downloadManagersByFolder = HashMap<File, DownloadManagerWrapper>()

    /**
     * Each listener here is attached to every manager created later; it holds this controller from
     * the start.
     */
    private val downloadManagerListeners = HashSet<DownloadManager.Listener>()

    /**
     * Core and maximum size both equal the configured parallelism, and the queue is unbounded, so
     * the pool never grows past core size and extra segment tasks wait in the queue. The 5-second
     * keep-alive applies only to threads above core size. For example, with parallelism 4, at most
     * 4 segments download at once across all contents.
     */
    private val downloadExecutor =
        OfflineContentManager.offlineConfig.maxSimultaneousSegmentDownloads.let { parallelism ->
            ThreadPoolExecutor(parallelism, parallelism, 5, TimeUnit.SECONDS, LinkedBlockingDeque())
        }

    /**
     * Created lazily by getRequirementsWatcher or replaced by setRequirements, always under
     * statusLock.
     */
    @SuppressLint("StaticFieldLeak")
    private var requirementsWatcher: RequirementsWatcher? = null

    private val statusLock = ReentrantLock()
    /**
     * Filled by getRequirementsWatcher; being a set, registering the same listener twice keeps one
     * entry.
     */
    private val requirementsWatcherListeners = HashSet<RequirementsWatcher.Listener>()

    /**
     * Putting this object in the listener set means every manager created later gets it as a
     * listener, and its callbacks are no-ops.
     */
    init {
        downloadManagerListeners.add(this)
        DownloadManagerWrapper.setPauseStateProvider(this)
        DownloadManagerWrapper.setRequirementsProvider(this)
    }

    /**
     * Every watcher this object creates gets this one forwarding listener, so callers registered
     * through getRequirementsWatcher keep being notified after the watcher is replaced.
     */
    private val requirementsWatcherListener = RequirementsWatcher.Listener { requirementsWatcher, notMetRequirements ->
        notifyStatusChanged(requirementsWatcher, notMetRequirements)
    }

    /**
     * Falls back to the service defaults until a watcher exists.
     */
    override fun getRequirements(): Requirements {
        return requirementsWatcher?.requirements ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS
    }

    override fun setRequirements(requirements: Requirements, context: Context) {
        // Takes the map monitor first and then statusLock, so managers cannot be added while they
        // are told about new requirements.
        synchronized(downloadManagersByFolder) { statusLock.withLock {
            // When no watcher exists, the comparison is against null and is unequal, so the first
            // call always creates a watcher.
            if (requirements != requirementsWatcher?.requirements) {
                // The previous watcher is stopped before it is replaced, so that only one watcher
                // stays active.
                requirementsWatcher?.stop()
                // Holds the application context instead of the caller's context, because this
                // singleton keeps the watcher.
                requirementsWatcher = GatedRequirementsWatcher(
                    context.applicationContext,
                    requirementsWatcherListener,
                    requirements,
                )

                // Runs after the swap, so any manager that reads getRequirements during this call
                // sees the new value.
                downloadManagersByFolder.forEach { (_, downloadManager) -> downloadManager.onRequirementsChanged() }
            }
            // The pool is resized on every call, even when the requirements are unchanged, to pick
            // up a changed parallelism setting.
            val parallelism = OfflineContentManager.offlineConfig.maxSimultaneousSegmentDownloads
            // Lowering the core size first keeps core never above max while max changes. Shrinking
            // 8 to 4 gives core 4, then max 4, then core 4. Growing 4 to 8 keeps core 4, then sets
            // max 8, then core 8.
            downloadExecutor.corePoolSize = minOf(parallelism, downloadExecutor.corePoolSize)
            downloadExecutor.maximumPoolSize = parallelism
            downloadExecutor.corePoolSize = parallelism
        } }
    }

    /**
     * Registers the caller's listener and returns the shared watcher. If none exists yet, it
     * creates one with the current requirements, which are the defaults at that point.
     */
    override fun getRequirementsWatcher(
        context: Context,
        requirementsWatcherListener: RequirementsWatcher.Listener,
    ): RequirementsWatcher {
        requirementsWatcherListeners.add(requirementsWatcherListener)
        return statusLock.withLock {
            // The new watcher reports to the forwarding listener rather than the caller's
            // listener, and the caller is reached through notifyStatusChanged.
            requirementsWatcher ?: GatedRequirementsWatcher(
                context.applicationContext,
                this.requirementsWatcherListener,
                getRequirements(),
            ).also {
                this@OfflineDownloadController.requirementsWatcher = it
            }
        }
    }

    /**
     * Watcher listeners are called first and the status listener last.
     */
    private fun notifyStatusChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        requirementsWatcherListeners.forEach {
            it.onRequirementsStateChanged(requirementsWatcher, notMetRequirements)
        }
        statusListener?.onRequirementsStateChanged(requirementsWatcher, notMetRequirements)
    }

    /**
     * Sets the listener that gets notified when the requirements state changes.
     *
     * @param listener The callback.
     */
    fun setStatusListener(listener: RequirementsStateListener?) {
        // Passing null clears the listener.
        statusListener = listener
    }

    fun getStatusListener(): RequirementsStateListener? = statusListener

    /**
     * Returns true only if all download managers are idle.
     * */
    fun isIdle(): Boolean {
        // Stops at the first busy manager; with no managers registered it returns true.
        synchronized(downloadManagersByFolder) {
            downloadManagersByFolder.forEach { (_, downloadManager) ->
                if (!downloadManager.isIdle) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Returns true if any of downloads is waiting for requirements.
     * */
    fun isWaitingForRequirements(): Boolean {
        // Returns false when there are no managers.
        synchronized(downloadManagersByFolder) {
            downloadManagersByFolder.forEach { (_, downloadManager) ->
                if (downloadManager.isWaitingForRequirements) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Pause all downloads.
     * */
    fun pauseAll() {
        // Affects only managers that already exist; downloadsPaused is left unchanged.
        synchronized(downloadManagersByFolder) {
            downloadManagersByFolder.forEach { (_, wrapper) ->
                wrapper.pauseAllDownloads()
            }
        }
    }

    /**
     * Resume all downloads.
     * */
    fun resumeAll() {
        // Affects only managers that already exist; downloadsPaused is left unchanged.
        synchronized(downloadManagersByFolder) {
            downloadManagersByFolder.forEach { (_, wrapper) ->
                wrapper.resumeAllDownloads()
            }
        }
    }

    /**
     * Returns the current [Download]s of all download managers.
     * */
    fun getActiveDownloads(): List<Download> {
        // A fresh list filled while the map monitor is held, so later changes to the map do not
        // alter it.
        val downloadList = ArrayList<Download>()

        synchronized(downloadManagersByFolder) {
            downloadManagersByFolder.forEach { (_, manager) ->
                val activeDownloads = manager.currentDownloads
                downloadList.addAll(activeDownloads)
            }
        }

        return downloadList
    }

    /**
     * Returns false when there are no managers.
     */
    fun hasActiveDownloads(): Boolean {
        synchronized(downloadManagersByFolder) {
            return downloadManagersByFolder.values.any { downloadManager ->
                downloadManager.currentDownloads.isNotEmpty()
            }
        }
    }

    /**
     * Creates a download manager of the specified [offlineContent] or returns an existing instance if it has already
     * been created.
     *
     * @param offlineContent The offline content whose folder the download manager targets
     * @param context Its application context is used to create the download manager
     * @param userAgent The user agent passed to the data source configuration
     * @return A download manager that has the specified offline content as its target
     */
    fun getOrCreateDownloadManager(
        offlineContent: OfflineContent,
        context: Context,
        userAgent: String,
        warningCallback: WarningCallback = WarningCallback { _, _ -> /*no-op*/ },
    ): DownloadManagerWrapper {
        val downloadFolder = offlineContent.cacheFolder
        synchronized(downloadManagersByFolder) {
            // The check and the creation happen under the same monitor, so concurrent callers for
            // one folder get one manager. For an existing manager, the context, user agent and
            // warning callback passed here are ignored.
            if (!downloadManagersByFolder.containsKey(downloadFolder)) {
                createDownloadManager(
                    offlineContent,
                    context.applicationContext,
                    userAgent,
                    warningCallback,
                )
            }
            // createDownloadManager stores the manager under this same absolute key, so the lookup
            // finds it.
            return downloadManagersByFolder[downloadFolder]!!
        }
    }

    /**
     * Returns the sum of the download counts of all download managers.
     *
     * @return Total number of downloads of all download managers
     */
    fun getTotalDownloadCount(): Int {
        // Sums to 0 when there are no managers.
        synchronized(downloadManagersByFolder) {
            return downloadManagersByFolder.map { (_, value) ->
                value.getDownloadCount()
            }.sum()
        }
    }

    /**
     * Returns the requirements that are not met by any of the download managers, combined as flags.
     */
    fun getNotMetRequirements(): Int {
        // Bitwise OR of every manager's flags; for example, 0b01 and 0b10 give 0b11, and no
        // managers give 0.
        synchronized(downloadManagersByFolder) {
            return downloadManagersByFolder.values
                .map { it.notMetRequirements }
                .fold(0) { notMet, requirements -> notMet or requirements }
        }
    }

    /**
     * Only records the flag; running downloads are paused by pauseAll, not here.
     */
    fun setDownloadsPaused(paused: Boolean) {
        downloadsPaused = paused
    }

    override fun isPaused(): Boolean = downloadsPaused

    /**
     * This controller is attached to every manager through the listener set, but it ignores all
     * callbacks.
     */
    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?,
    ) {
        // no op
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        // no op
    }

    override fun onIdle(downloadManager: DownloadManager) {
        // no op
    }

    /**
     * Called only from getOrCreateDownloadManager while the map monitor is held, and that monitor
     * guards the map write below.
     */
    private fun createDownloadManager(
        offlineContent: OfflineContent,
        context: Context,
        userAgent: String,
        warningCallback: WarningCallback,
    ) {
        val upstreamDataSourceFactory = ContextDataSourceFactory(context)
        // Cache directories are resolved through CacheRegistry, so managers whose contents share a
        // cache directory share one SimpleCache.
        val cache = CacheRegistry.getOrCreateCache(offlineContent.getCacheDirectory())
        val dataSourceConfig = DataSourceConfig(userAgent, null, warningCallback)
        // Every manager's download tasks use the shared executor, so the parallelism limit applies
        // across all contents together.
        val manager = DownloadManagerFactory.create(
            context,
            DownloadManagerDependencies(upstreamDataSourceFactory, offlineContent.getFolder()),
            DownloadTaskFactory(offlineContent, cache, dataSourceConfig, downloadExecutor),
            offlineContent.handler,
            offlineContent.addActiveDownloadsOnInitialization,
            offlineContent.fillExistingDownloadsOnInitialization,
        )

        // Stored under the absolute folder, matching the key that getOrCreateDownloadManager looks
        // up.
        downloadManagersByFolder[offlineContent.cacheFolder] = manager

        synchronized(downloadManagerListeners) {
            // Attaches every registered listener, including this controller, to the new manager.
            downloadManagerListeners.forEach { manager.addListener(it) }
        }
    }

    /**
     * Adds a listener to any already existing [DownloadManager]s, and to the controller's list of
     * [DownloadManager.Listener]s. This listener will be automatically added to any `DownloadManager`s
     * that are created later.
     *
     * @param downloadManagerListener The listener to be added.
     */
    fun addListener(downloadManagerListener: DownloadManager.Listener) {
        // Updating the set and the existing managers under the map monitor means a manager created
        // at the same moment either receives the listener here or gets it from the set.
        synchronized(downloadManagersByFolder) {
            downloadManagerListeners.add(downloadManagerListener)
            downloadManagersByFolder.forEach { (_, manager) -> manager.addListener(downloadManagerListener) }
        }
    }

    /**
     * Removes the given listener from all [DownloadManager]s of offline contents, if any.
     * Also removes this listener from the controller's list of managed listeners.
     *
     * @param downloadManagerListener The listener to be removed.
     */
    fun removeListener(downloadManagerListener: DownloadManager.Listener) {
        synchronized(downloadManagersByFolder) {
            // Removing the listener from the set also keeps it off managers created later.
            downloadManagerListeners.remove(downloadManagerListener)
            downloadManagersByFolder.forEach { (_, manager) ->
                manager.removeListener(downloadManagerListener)
            }
        }
    }

    /**
     * Two spellings of a path map to one key only when their absolute forms are equal;
     * absoluteFile does not collapse ".." segments.
     */
    private val OfflineContent.cacheFolder: File
        get() = File(getFolder()).absoluteFile
}
