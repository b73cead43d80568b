/*
 * Declares database access for serialized-object queries with plain and result-returning
 * transactions. The companion builds instances from a driver and exposes the schema, both through
 * the newInstance and schema extensions.
 */
package church.life.lc_common

import church.life.lc_common.lccommon.newInstance
import church.life.lc_common.lccommon.schema
import church.life.lccommon.SerializedObjectQueries
import q.p.b.TransactionWithReturn
import q.p.b.b
import q.p.b.d
import q.p.b.g.c

interface LCCommonDatabase : b {
    val serializedObjectQueries: SerializedObjectQueries

    override fun transaction(enclosing: Boolean, body: d.() -> Unit)

    fun <R> transactionWithResult(
        enclosing: Boolean,
        bodyWithReturn: TransactionWithReturn<R>.() -> R,
    ): R

    companion object {
        /**
         * Lets callers write LCCommonDatabase(driver), which delegates creation to newInstance.
         */
        operator fun invoke(driver: c): LCCommonDatabase =
            LCCommonDatabase::class.newInstance(driver)

        /**
         * The getter runs on every access, so nothing is cached.
         */
        val Schema: c.b
            get() = LCCommonDatabase::class.schema
    }
}
