/*
 * Holds the module's logger and two adapters that turn plain Kotlin functions into offline and
 * source warning callbacks. Each adapter exposes its function as the delegate and bases equality
 * and hash code on it. Two adapters built from the same function instance therefore compare equal,
 * so a callback can be matched again, for example when removing it from a collection.
 */
package com.bitmovin.player.core.offline2

import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.core.deficiency.OfflineWarningCallback
import com.bitmovin.player.core.deficiency.WarningCallback
import kotlin.jvm.internal.FunctionAdapter

internal val logger: hx.d_2 = hx.f_2.k(OfflineModule::class.java)

internal class OfflineWarningListenerWrapper(
    private val function: (OfflineWarningCode, String) -> Unit,
) : OfflineWarningCallback, FunctionAdapter {
    override fun onWarning(code: OfflineWarningCode, message: String) = function(code, message)

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    // Equality needs only the interface and a matching delegate, so a different adapter class
    // wrapping the same function also counts as equal.
    override fun equals(other: Any?): Boolean =
        other is OfflineWarningCallback &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}

internal class SourceWarningListenerWrapper(
    private val function: (SourceWarningCode, String) -> Unit,
) : WarningCallback, FunctionAdapter {
    override fun onWarning(code: SourceWarningCode, message: String) = function(code, message)

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    /**
     * Same rule as the offline wrapper: any warning callback adapter with an equal delegate
     * compares equal.
     */
    override fun equals(other: Any?): Boolean =
        other is WarningCallback &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
