package com.instabug.apm.appflow.handler

import com.instabug.apm.appflow.configuration.AppFlowConfiguration
import com.instabug.apm.appflow.log.logFlowsDroppedCount
import com.instabug.apm.appflow.model.AppFlowModel
import com.instabug.apm.cache.handler.session.SessionMetaDataCacheHandler
import com.instabug.apm.handler.session.SessionHandler
import com.instabug.apm.logger.internal.InternalLogger2
import com.instabug.library.SpanIDProvider

internal class AppFlowHandlerImpl(
    private val cacheHandler: AppFlowCacheHandler,
    private val sessionMetaDataCacheHandler: SessionMetaDataCacheHandler,
    private val sessionHandler: SessionHandler,
    private val configurations: AppFlowConfiguration,
    private val logger: InternalLogger2,
    appLaunchIdProvider: SpanIDProvider
) : AppFlowHandler {

    // Resolved once from the provider and reused afterwards
    private val appLaunchID: String by lazy { appLaunchIdProvider.spanId }

    /**
     * Updates the stored flow counts of the ended session and applies the configured limits.
     *
     * @param newSessionId The ID of the newly started session.
     * @param oldSessionId The ID of the ended session.
     */
    private fun evaluateSessionContext(newSessionId: String, oldSessionId: String) {
        // Order matters: the count is read before flows over the store limit are dropped, so the
        // stored count still includes the flows dropped in the next step. The new session's count
        // is computed last and its value is discarded.
        persistDroppedFlowCount(oldSessionId)
        recordDroppedFlows(oldSessionId)
        getFlowCountForSession(newSessionId)
    }

    /**
     * This method is used to add or update a flow attribute with the given [key] and [value] to the flow with
     * the given [name] in the cache.
     *
     * @param name the Identifier of the flow to add the attribute to.
     * @param key the key of the attribute.
     * @param value the value of the attribute.
     * @return `null` if the AppFlow isn't enabled, the result of adding the flow attribute otherwise.
     */
    override fun addFlowAttribute(name: String, key: String, value: String): Boolean? {
        return if (configurations.enabled) {
            // A row id of -1 marks a failed write; any other id counts as success.
            return cacheHandler.addAttribute(name, key, value, appLaunchID) != -1L
        } else {
            null
        }
    }

    /**
     * This method is used to get all flows with the given [sessionId].
     *
     * @param sessionId The session id to get flows from.
     * @return all flows with the given sessionId.
     */
    override fun getFlows(sessionId: String): List<AppFlowModel> {
        // Not gated by the enabled flag and not limited to this app launch, unlike
        // getFlowsForSessions.
        return cacheHandler.retrieve(sessionId)
    }

    /**
     * This method is used to get the flow count with the given [name].
     *
     * @param name The name of the flow to get its count.
     * @return `null` if the AppFlow isn't enabled, the result of getting the flow count otherwise.
     */
    override fun getFlowCount(name: String): Int? {
        return if (configurations.enabled) {
            cacheHandler.getFlowCount(name, appLaunchID)
        } else {
            null
        }
    }

    /**
     * This method is used to link the flows without a session to the current session and then
     * associate the flows of this app launch with the given [newSession].
     *
     * @param newSession The new session ID.
     * @return `null` if the AppFlow isn't enabled, the result of associating the flows otherwise.
     */
    override fun startNewSession(newSession: String): Int? {
        return if (configurations.enabled) {
            // Flows started while no session existed get the current session id first, so the
            // association below also covers them.
            linkSessionFlows()
            cacheHandler.associateWithSession(newSession, appLaunchID)
        } else {
            null
        }
    }

    /**
     * This method is used to drop the flows of the current app launch in the cache.
     */
    override fun deleteSessionFlows() {
        if (configurations.enabled) {
            // Only flows of this app launch are removed; flows from other launches stay.
            cacheHandler.dropFlows(appLaunchID)
        }
    }

    /**
     * This method is used to add a flow to the cache.
     *
     * @param flowName the name of the flow.
     * @param flowStartTime the start time of the flow.
     * @param flowState the state of the flow.
     * @param flowIsCrossSession the flag to indicate if the flow is cross session or not.
     * @return the result of inserting the flow in the cache.
     */
    private fun insertFlow(
        flowName: String,
        flowStartTime: Long,
        flowState: Long,
        flowIsCrossSession: Boolean
    ): Boolean {
        return cacheHandler.insert(
            AppFlowModel(
                name = flowName,
                startTime = flowStartTime,
                state = flowState,
                appLaunchID = appLaunchID,
                sessionId = sessionHandler.getCurrentSession()?.id,
                originSessionId = sessionHandler.getCurrentSessionId(),
                isCrossSession = flowIsCrossSession
            )
        ) != -1L // -1: error
    }

    /**
     * This method is used to set the current session to flows that are not associated with any session.
     */
    private fun linkSessionFlows() {
        // With no current session nothing is linked, and those flows keep a null session id.
        sessionHandler.getCurrentSessionId()?.let { sessionId ->
            cacheHandler.setSessionIdForUnlinkedFlows(sessionId, appLaunchID)
        }
    }

    /**
     * This method is used to update a flow's end time to the cache.
     *
     * @param name the name of the flow.
     * @param flowEndTimeMS the end time of the flow.
     * @return `null` if the AppFlow isn't enabled, the result of updating the flow's end time otherwise.
     */
    override fun updateFlowTimestamp(name: String, flowEndTimeMS: Long): Boolean? {
        return if (configurations.enabled) {
            // The value is the number of rows changed, so zero means no flow with this name exists
            // in this launch.
            cacheHandler.updateEndTime(name, flowEndTimeMS, appLaunchID) > 0
        } else {
            null
        }
    }

    /**
     * This method is used to handle the session duration.
     *
     * @param startTime the start time of the session.
     * @param endTime the end time of the session.
     * @param sessionId the session id to be updated.
     * @return `null` if the AppFlow isn't enabled, whether the session duration exceeded the threshold otherwise.
     */
    override fun handleSessionDuration(
        startTime: Long,
        endTime: Long,
        sessionId: Int
    ): Boolean? {
        var result: Boolean? = null
        if (configurations.enabled) {
            // Strictly greater: start 1000, end 61000 and threshold 60000 gives 60000, which is
            // not exceeded. Both times must use the same unit as the threshold.
            val exceeded = (endTime - startTime) > configurations.sessionDurationThreshold()
            result = exceeded
            if (exceeded) {
                // Runs only for an over-long session; otherwise this launch's flows are left as
                // they are.
                cacheHandler.updateAfterLongSession(appLaunchID, sessionId)
            }
        }

        return result
    }

    /**
     * This method is used to handle session ends handling
     *
     * @param newSessionId the id of the newly generated session.
     * @param endedSessionOriginId the id of the ending session.
     * @return `null` if the AppFlow isn't enabled, `true` if the ended session id could be resolved, `false` otherwise.
     */
    override fun switchSession(newSessionId: String, endedSessionOriginId: String?): Boolean? {
        var result: Boolean? = null
        if (configurations.enabled) {
            // A null origin id falls back to the session before newSessionId. If neither exists,
            // no counts are touched and the result is false.
            val sessionId = resolveSessionId(endedSessionOriginId, newSessionId)
            result = sessionId?.let {
                evaluateSessionContext(newSessionId, it)
                true
            } ?: false
        }

        return result
    }

    /**
     * This method is used to persist dropped flow count for a session.
     *
     * @param sessionId the session id whose dropped flow count should be persisted.
     */
    private fun persistDroppedFlowCount(sessionId: String) {
        // Read before dropFlowsOverLimit runs, so this is the session's full flow count, dropped
        // flows included.
        val droppedFlowCount = cacheHandler.countFlows(sessionId)
        sessionMetaDataCacheHandler.setFlowsCount(
            sessionId,
            droppedFlowCount
        )
    }

    /**
     * This method is used to get the flow count for a session.
     *
     * @param sessionId the session id to get flows from.
     * @return the flow count for the session.
     */
    private fun getFlowCountForSession(sessionId: String): Int {
        return cacheHandler.getSessionFlowCount(sessionId, configurations.requestLimit())
    }

    /**
     * This method is used to record dropped flows.
     *
     * @param sessionId the session id to record dropped flows for.
     * @return the dropped flow count.
     */
    private fun recordDroppedFlows(sessionId: String): Int? {
        // Trims the ended session to storeLimit(). Meta data and the log line are written only
        // when at least one flow was removed, so a session that stayed under the limit keeps no
        // dropped count.
        val droppedFlows =
            cacheHandler.dropFlowsOverLimit(sessionId, configurations.storeLimit())
        if (droppedFlows > 0) {
            sessionMetaDataCacheHandler.setDroppedFlowsCount(
                sessionId,
                droppedFlows
            )
            logger.logFlowsDroppedCount(droppedFlows)
            return droppedFlows
        }
        // Null, not zero, when nothing was dropped; the value is ignored by
        // evaluateSessionContext.
        return null
    }

    /**
     * This method is used to resolve session id.
     */
    private fun resolveSessionId(sessionId: String?, nextSessionId: String): String? {
        // The supplied id always wins; getPreviousSessionId is asked only when it is null.
        val sessionIdToUse = sessionId ?: sessionHandler.getPreviousSessionId(nextSessionId)
        return sessionIdToUse
    }

    /**
     * This method is used to update the flow with the given [name] in the cache by the given [value].
     *
     * @param name the Identifier of the flow to update.
     * @param value the value to apply.
     * @return `null` if the AppFlow isn't enabled, the result of updating the flow otherwise.
     */
    override fun incrementFlowCounter(name: String, value: Int): Boolean? {
        return if (configurations.enabled) {
            return cacheHandler.incrementCounter(name, value, appLaunchID) > 0
        } else {
            null
        }
    }

    /**
     * This method is used to update the flow attribute with the given [key] and [newValue] to the flow with
     * the given [name] in the cache.
     *
     * @param name the Identifier of the flow to update the attribute of.
     * @param key the key of the attribute.
     * @param newValue the new value of the attribute.
     * @return `null` if the AppFlow isn't enabled, the result of updating the flow attribute otherwise.
     */
    override fun updateFlowAttribute(name: String, key: String, newValue: String): Boolean? {
        return if (configurations.enabled) {
            cacheHandler.updateAttribute(name, key, newValue, appLaunchID) > 0
        } else {
            null
        }
    }

    /**
     * This method is used to get all flows with the given [sessionIds].
     *
     * @param sessionIds the session id to get flows from.
     * @return `null` if the AppFlow isn't enabled, the result of getting the flow otherwise.
     */
    override fun getFlowsForSessions(sessionIds: List<String>): List<AppFlowModel>? {
        return if (configurations.enabled) {
            // Only flows of the current app launch are returned.
            cacheHandler.retrieveForSessions(sessionIds, appLaunchID)
        } else {
            null
        }
    }

    /**
     * This method is used to remove the attribute with the given [key] from the flow with
     * the given [name] in the cache.
     *
     * @param name the Identifier of the flow to remove the attribute from.
     * @param key the key of the attribute.
     * @return `null` if the AppFlow isn't enabled, the result of removing the flow attribute otherwise.
     */
    override fun removeFlowAttribute(name: String, key: String): Boolean? {
        return if (configurations.enabled) {
            cacheHandler.removeAttribute(name, key, appLaunchID) > 0
        } else {
            null
        }
    }

    /**
     * This method is used to update the flow isCrossSession value.
     *
     * @param isCrossSession The new isCrossSession value.
     * @return `null` if the AppFlow isn't enabled, the result of updating the flow's isCrossSession otherwise.
     */
    override fun updateFlowStatus(isCrossSession: Boolean): Boolean? {
        return if (configurations.enabled) {
            return cacheHandler.updateCrossSession(isCrossSession, appLaunchID) > 0
        } else {
            null
        }
    }

    /**
     * This method is used to update the flow state.
     *
     * @param isVerified The new isVerified value.
     * @param generatedOffline The new generatedOffline value.
     * @return `null` if the AppFlow isn't enabled, the result of updating the flow's state otherwise.
     */
    override fun updateFlowState(isVerified: Int, generatedOffline: Boolean?): Boolean? {
        return if (configurations.enabled) {
            return cacheHandler.updateState(isVerified, generatedOffline, appLaunchID) > 0
        } else {
            null
        }
    }

    /**
     * This method is used to start a flow in the cache.
     *
     * @param name the name of the flow.
     * @param flowStartTime the start time of the flow.
     * @param flowEndTime the end time of the flow.
     * @param isCrossSession the flag to indicate if the flow is cross session or not.
     * @return `null` if the AppFlow isn't enabled, the result of inserting the flow otherwise.
     */
    override fun startFlow(
        name: String,
        flowStartTime: Long,
        flowEndTime: Long,
        isCrossSession: Boolean
    ): Boolean? {
        return if (configurations.enabled) {
            insertFlow(name, flowStartTime, flowEndTime, isCrossSession)
        } else {
            null
        }
    }

    /**
     * Runs even when AppFlow is disabled, so cached flows can still be cleared.
     */
    override fun clear() {
        cacheHandler.clear()
    }
}
