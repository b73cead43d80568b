/*
 * Turns ANR traces left by earlier app sessions into cached ANR incidents. Each old session
 * directory gets a start time parsed from its start-time file name; directories without one are
 * marked as migrated and dropped. The rest are handled newest first. Each is matched against the
 * exit infos the extractor returns, bounded by the start time of the next newer session. A
 * matching ANR has its trace written into the session's baseline trace file and is built into an
 * AnrIncident from the session's serialized State, then inserted into AnrCache. On most outcomes
 * the trace file is renamed to the migrated name.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.anr.cache.AnrCache
import com.instabug.anr.model.AnrIncident
import com.instabug.bganr.ValidationResult.Incident
import com.instabug.bganr.ValidationResult.NoIncident
import com.instabug.commons.ExitInfo
import com.instabug.commons.ExitInfoExtractor
import com.instabug.commons.ExitInfoFilter
import com.instabug.commons.caching.CrashesCacheDir
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.logging.getOrReportError
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.logging.runOrReportError
import com.instabug.commons.models.IncidentMetadata
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.commons.snapshot.rename
import com.instabug.commons.utils.dropReproStepsIfNeeded
import com.instabug.commons.utils.getScreenshotsDir
import com.instabug.commons.utils.modifyWithHubData
import com.instabug.library.SpansCacheDirectory
import com.instabug.library.model.State
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream

/**
 * The crash cache directory supplies the old session directories, the extractor supplies exit
 * infos, the screenshots directory feeds repro screenshots, and the provider's two flags decide
 * which incident kinds are built.
 */
internal class OldSessionAnrMigrator(
    private val crashesCacheDir: SessionCacheDirectory,
    private val exitInfoExtractor: ExitInfoExtractor,
    private val reproScreenshotsDir: SpansCacheDirectory,
    private val configurationsProvider: ConfigurationsProvider
) : AnrMigrator {

    companion object {
        private const val FAILED_TO_MIGRATE = "Failed to migrate Background ANRs"
        private const val COULD_NOT_VALIDATE_SESSION = "ANRs-V2 -> Couldn't validate session"
        private const val COULD_NOT_HANDLE_TIMELESS_SESSION =
            "ANRs-V2 -> Couldn't mark timeless session as migrated"
        private const val COULD_NOT_EXTRACT_DIR_AND_START_TIME =
            "ANRs-V2 -> Couldn't extract session start time"
        private const val ERROR_CREATING_INCIDENT = "ANRs-V2 -> Error while creating Anr incident."
        private const val ERROR_READING_SERIALIZED_STATE = "Error while reading serialized file."
        private const val ERROR_SEARCHING_FOR_VALIDATED_TRACE_FILE =
            "ANRs-V2 -> Error while searching for validated trace file"
        private const val ERROR_SEARCHING_FOR_BASELINE_TRACE_FILE =
            "ANRs-V2 -> Error while searching for baseline file"
        /**
         * A session's trace file moves from its baseline name to TRACE_VALIDATED_FILE_NAME once an
         * ANR matches, and to TRACE_MIGRATED_FILE_NAME once the session is finished.
         */
        private const val TRACE_MIGRATED_FILE_NAME = "trace-mig.txt"
        private const val TRACE_VALIDATED_FILE_NAME = "trace-vld.txt"
    }

    /**
     * If anything throws outside the per-step guards, the result still lists every old session as
     * processed but carries no incidents or dismissed times.
     */
    override fun migrateOldSessions(context: Context): MigrationResult {
        val oldSessionsDirectories = crashesCacheDir.oldSessionsDirectories

        return runCatching {
            // The sequence handles one element at a time after sorting, so each validateSession
            // call sees the start time of the session validated just before it. For sessions
            // starting at 300 and 200, session 300 accepts exits before Long.MAX_VALUE and session
            // 200 accepts exits before 300.
            var nearestStartTime = Long.MAX_VALUE
            val nearestAnrTimes = mutableListOf<Long>()
            val migrationResults = oldSessionsDirectories
                .asSequence()
                .map { it.toDirAndStartTime() }
                // If there's no session start time, mark and process next
                .onEach { it.markAsMigratedIfNoStartTime() }
                // Skip if Session start time is not available, it's ALREADY MARKED AS MIGRATED!
                .filterNot { (_, startTime) -> startTime == null }
                .sortedByDescending { it.second }
                .onEach { logVerbose("ANRs-V2 -> Processing session ${it.first.name}") }
                .map { validateSession(context, it, nearestStartTime) }
                .onEach { nearestStartTime = it.sessionStartTime}
                .onEach { it.nearestAnrTime?.let(nearestAnrTimes::add)}
                .filterIsInstance<Incident>()
                .mapNotNull { it.asAnrIncident(context) }
                .toList()

            // processedSessionIds covers all directories, including those dropped for lacking a
            // start time. dismissedAnrIncidentTimes holds every non-null ANR time, including those
            // that became incidents.
            MigrationResult(
                anrIncidents = migrationResults,
                processedSessionIds = oldSessionsDirectories.map { it.name },
                dismissedAnrIncidentTimes = nearestAnrTimes
            )
        }.getOrReportError(
            MigrationResult(
                emptyList(),
                oldSessionsDirectories.map { it.name },
                emptyList()
            ),
            FAILED_TO_MIGRATE,
            false
        )
    }

    /**
     * Called with the incident's main-thread flag: an incident without a blocked main thread is
     * built only when fallback is enabled.
     */
    private fun canFallBack(isFromMetadataFile: Boolean) =
        !isFromMetadataFile && configurationsProvider.isFallbackEnabled

    /**
     * An incident with a blocked main thread is built only when the provider's isEnabled flag is
     * set.
     */
    private fun isEnabledFor(isFromMetadataFile: Boolean) =
        isFromMetadataFile && configurationsProvider.isEnabled

    /**
     * The current snapshot location is preferred; the old location is tried only when the first
     * file is absent, and null means neither exists.
     */
    private fun findSnapshotFile(oldSession: File): File? = StateSnapshotCaptor
        .getSnapshotFile(oldSession)
        .takeIf { it.exists() }
        ?: StateSnapshotCaptor
            .getOldSnapshotFile(oldSession)
            .takeIf(File::exists)


    /**
     * The start time is the number after "-sst" in the start-time file's name, so "x-sst12345"
     * gives 12345. A missing file, a non-numeric suffix, or an exception gives a null start time.
     */
    private fun File.toDirAndStartTime(): Pair<File, Long?> {
        return runCatching {
            val sessionDir = CrashesCacheDir.getSessionStartTimeFile(this)
            val sessionStartTime = sessionDir?.name
                ?.substringAfter("-sst")
                ?.toLongOrNull()
            this to sessionStartTime
        }.getOrReportError(this to null, COULD_NOT_EXTRACT_DIR_AND_START_TIME)
    }

    /**
     * Renaming the baseline trace keeps a session with no start time from being picked up as
     * unprocessed again. Sessions that have a start time are left untouched.
     */
    private fun Pair<File, Long?>.markAsMigratedIfNoStartTime() {
        runCatching {
            val (session, sessionStartTime) = this

            if (sessionStartTime != null) return

            // mark as migrated as there is no start time available
            TraceFileLocator.getBaselineTraceFile(session)?.rename(TRACE_MIGRATED_FILE_NAME)
            logVerbose("ANRs-V2 -> Session ${session.name} marked as migrated (no start time available)")
        }.runOrReportError(COULD_NOT_HANDLE_TIMELESS_SESSION)
    }

    /**
     * With no baseline trace file, the session yields NoIncident with no ANR time and no rename
     * happens.
     */
    private fun validateSession(
        context: Context,
        dirWithSessionStartTime: Pair<File, Long?>,
        nearestStartTime: Long
    ): ValidationResult {
        val (oldSession, sessionStartTime) = dirWithSessionStartTime

        val baselineFile = runCatching {
            TraceFileLocator.getBaselineTraceFile(oldSession)
        }
            .getOrReportError(null, ERROR_SEARCHING_FOR_BASELINE_TRACE_FILE)
            ?: return NoIncident(requireNotNull(sessionStartTime), null)

        var anrTime: Long? = null

        val validationResult = runCatching {
            // For files without session start time, they will be filtered out before inside `migrateOldSessions`, this shall never happen
            val nonNullSessionStartTime = requireNotNull(sessionStartTime)

            val reasonableExits = exitInfoExtractor
                .extract(context, nonNullSessionStartTime)
                .infoList
            logVerbose("ANRs-V2 -> Reasonable Info for session ${oldSession.name} $reasonableExits")

            // Get the latest exit info before the nearest start time, filter it and write its trace into the baseline file
            val prominentExitInfo = reasonableExits
                .lastOrNull { it.timestamp < nearestStartTime }
                .also { logVerbose("ANRs-V2 -> Prominent info for session ${oldSession.name} $it") }
                ?.takeIf(ExitInfoFilter::isAnr)
                ?.takeIf { info ->
                    baselineFile.matchesTrace(info)
                }

            // Stays null unless an exit passed all three checks.
            anrTime = prominentExitInfo?.timestamp

            if (prominentExitInfo != null) {
                logVerbose("ANRs-V2 -> An incident detected for session ${oldSession.name}")
                baselineFile.rename(TRACE_VALIDATED_FILE_NAME)
                createIncidentResult(dirWithSessionStartTime, prominentExitInfo, anrTime)
            } else {
                logVerbose("ANRs-V2 -> No incidents detected for session ${oldSession.name}")
                baselineFile.rename(TRACE_MIGRATED_FILE_NAME)
                // No incidents
                NoIncident(nonNullSessionStartTime, anrTime)
            }
        }.runOrReportError(COULD_NOT_VALIDATE_SESSION)

        // Cleanup
        if (validationResult.isFailure) {
            // A failed validation still retires the baseline trace, so the session is not retried.
            baselineFile.rename(TRACE_MIGRATED_FILE_NAME)
        }
        // The default keeps any ANR time recorded before the failure.
        return validationResult.getOrDefault(NoIncident(requireNotNull(sessionStartTime), anrTime))
    }

    private fun createIncidentResult(
        dirAndStartTime: Pair<File, Long?>,
        prominentExitInfo: ExitInfo,
        anrTime: Long?
    ): Incident {
        val (session, sessionStartTime) = dirAndStartTime
        // The main-thread flag is true unless ExitInfoFilter classifies the exit as a fallback.
        return Incident(
            session,
            requireNotNull(sessionStartTime),
            !ExitInfoFilter.isFallback(prominentExitInfo),
            anrTime
        )
    }

    /**
     * The copy replaces the file's contents with the exit's trace. The Boolean returned by
     * readTrace decides the match.
     */
    private fun File.matchesTrace(exitInfo: ExitInfo): Boolean =
        ExitInfoFilter.readTrace(exitInfo) { traceInput ->
            FileOutputStream(this).use { output -> traceInput.copyTo(output) }
        }

    /**
     * Returns null when no validated trace is found, when neither flag allows this incident kind,
     * when the builder returns null, or when building throws.
     */
    private fun Incident.asAnrIncident(context: Context): AnrIncident? {
        val (oldSession, _, hasBlockedMainThread) = this

        val validatedTraceFile = runCatching {
            TraceFileLocator.getValidatedTraceFile(oldSession)
        }.getOrReportError(null, ERROR_SEARCHING_FOR_VALIDATED_TRACE_FILE) ?: return null

        if (!isEnabledFor(hasBlockedMainThread) && !canFallBack(hasBlockedMainThread)) return null

        return runCatching {
            val state = oldSession.readSerializedState()

            state.modifyWithHubData()

            state.dropReproStepsIfNeeded(16)

            val reproScreenshots = state?.getScreenshotsDir(reproScreenshotsDir, 16)

            AnrIncident.Builder()
                .build(
                    context,
                    validatedTraceFile.inputStream(),
                    state,
                    IncidentMetadata.Factory.create(),
                    oldSession.name,
                    reproScreenshots,
                    hasBlockedMainThread
                )
                ?.apply {
                    // The validated trace is renamed to migrated before the incident is inserted
                    // into AnrCache.
                    reportingState = 1
                    validatedTraceFile.rename(TRACE_MIGRATED_FILE_NAME)
                    batchId = "v2"
                    AnrCache.insert(this)
                    logVerbose("ANRs-V2 -> Session ${oldSession.name} migrated")
                }
        }.onFailure {
            // A failure while building also retires the validated trace, so the incident is not
            // rebuilt later.
            validatedTraceFile.rename(TRACE_MIGRATED_FILE_NAME)
        }.getOrReportError(null, ERROR_CREATING_INCIDENT)
    }

    /**
     * A snapshot that does not hold a State, or one that cannot be read, yields null rather than
     * an error.
     */
    private fun File.readSerializedState(): State? = findSnapshotFile(this)?.let { serializedFile ->
        runCatching {
            serializedFile.inputStream()
                .let(::ObjectInputStream)
                .use {
                    it.readObject() as? State
                }
        }.getOrReportError(null, ERROR_READING_SERIALIZED_STATE)
    }
}
