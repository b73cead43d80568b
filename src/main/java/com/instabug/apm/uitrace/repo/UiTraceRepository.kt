/*
 * Keeps the UI traces in progress, keyed by runtime trace id, and drives them through their
 * lifecycle. create or getOrCreate stores a trace built by the provided factory. initTrace and
 * setSessionId then fill its cached model, and finish or finishAll apply the final params through
 * the wrapper handler before dropping the entries. Each model change is passed to the handler from
 * handlerProvider, when one is available. stop pauses the hang trackers but keeps the traces,
 * while clear ends them and drops them all.
 */
package com.instabug.apm.uitrace.repo

import com.instabug.apm.cache.model.CachedUiTraceModel
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.apm.uitrace.UiTrace
import com.instabug.apm.uitrace.handler.UiTraceHandler
import com.instabug.apm.uitrace.handler.UiTraceWrapperHandler
import com.instabug.apm.uitrace.model.UiTraceInitModel
import com.instabug.apm.uitrace.model.UiTraceParams
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.util.collections.LimitedLinkedHashmap

internal class UiTraceRepository(
    private val handlerProvider: Provider<UiTraceHandler?>,
    private val uiTraceWrapperFactoryProvider: Provider<ParameterizedFactory<UiTrace>?>,
    private val logger: InternalLogger,
    private val uiTraceWrapperHandler: UiTraceWrapperHandler
) : UiTraceStore {

    /**
     * Created on first use with a limit of 5. A later create with an id that is already stored
     * replaces that entry.
     */
    private val uiTracesMap by lazy {
        LimitedLinkedHashmap<String, UiTrace>(5)
    }

    override fun clear() {
        // Each trace is ended through the wrapper handler before the map is emptied, so none is
        // dropped while still open.
        uiTracesMap.forEach { (_, u) -> uiTraceWrapperHandler.end(u)  }
        uiTracesMap.clear()
        handlerProvider.invoke()?.clear()
    }

    override fun stop() {
        // Only the hang trackers are stopped and reset here. The traces stay in the map and can
        // still be finished later.
        uiTracesMap.values.asSequence().map { it.getUiHangsTracker() }.forEach {
            it.stop()
            it.reset()
        }
        handlerProvider.invoke()?.stop()
    }

    override fun create(runtimeTraceId: String, millis: Long): UiTrace? {
        // No trace is created for a blank id
        val uiTrace = uiTraceWrapperFactoryProvider.takeUnless { runtimeTraceId.isBlank() }
            ?.invoke()?.create(millis)
        val trace = uiTrace?.also {
            uiTracesMap[runtimeTraceId] = it
        }
        return trace
    }

    override fun getOrCreate(runtimeTraceId: String, millis: Long): UiTrace? {
        // The start time is used only when no trace is stored for the id yet.
        return uiTracesMap[runtimeTraceId] ?: create(runtimeTraceId, millis)
    }

    override fun finish(
        runtimeTraceId: String,
        params: UiTraceParams
    ): CachedUiTraceModel? {
        val uiTrace = uiTracesMap[runtimeTraceId]
        if (uiTrace == null) logger.logWarning("uiTraceModel is null, can't update")
        // If updating throws, the removal is skipped. The trace stays stored, and the caller gets
        // null after the error is reported.
        val result = uiTrace?.let {
            @Suppress("INACCESSIBLE_TYPE")
            runCatching {
                updateTrace(it, params)
                uiTracesMap.remove(runtimeTraceId)
                it.getCacheModel()
            }
        }?.onFailure { it.reportError()
        }

        return result?.getOrNull()

    }

    override fun finishAll(params: UiTraceParams) {

        // This is the same map, not a copy. If any update throws, clear is never reached and every
        // trace stays stored.
        val tempList = uiTracesMap
       @Suppress("INACCESSIBLE_TYPE_IN_API", "INACCESSIBLE_TYPE")
        runCatching {
            tempList.forEach { (_, trace) -> updateTrace(trace, params) }
            tempList.clear()
        }.onFailure { it.reportError() }
    }

    @Suppress("INACCESSIBLE_TYPE")
    private fun updateTrace(
        trace: UiTrace,
        params: UiTraceParams
    ) {
        uiTraceWrapperHandler.update(trace, params)
        handlerProvider.invoke()?.modelUpdated(trace.getCacheModel())
    }

    private fun Throwable.reportError(){
        logger.logException(this.message ?: "", this)
        IBGDiagnostics.reportNonFatal(this, this.message)
    }

    override fun setSessionId(sessionId: String) {
        @Suppress("INACCESSIBLE_TYPE")
        runCatching {
            val traces = uiTracesMap.values
            // Only models without a session id receive one, so traces already tied to a session
            // keep theirs.
            traces.asSequence().map { it.getCacheModel() }.filter { it.getSessionId() == null }.forEach { model ->
                model.setSessionId(sessionId)
                handlerProvider.invoke()?.modelChanged(model)
            }
        }.onFailure { it.reportError() }
    }

    override fun initTrace(runtimeTraceId: String, initModel: UiTraceInitModel) {
        getOrCreate(runtimeTraceId, initModel.getStartTimeMillis())?.also {
            uiTraceWrapperHandler.initialize(it, initModel)
            handlerProvider.invoke()?.modelChanged(it.getCacheModel())
        }
    }
}
