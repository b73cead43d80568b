/*
 * Builds a handler that passes errors to the current thread's uncaught-exception handler.
 */
package com.badoo.reaktive.utils

@Suppress("LintImplicitInterfaceSam")
internal fun createDefaultUncaughtErrorHandler(): (Throwable) -> Unit =
    { exception ->
        Thread.currentThread().run { uncaughtExceptionHandler.uncaughtException(this, exception) }
    }
