/*
 * Exposes a SQLDelight database as an interface: the companion's invoke builds an implementation
 * from a SqlDriver through newInstance, Schema supplies the driver schema used to create tables,
 * and callers run serializedObjectQueries inside transaction or transactionWithResult.
 */
package church.life.lccommon

import church.life.lccommon.lcCommon.newInstance
import church.life.lccommon.lcCommon.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn
import com.squareup.sqldelight.db.SqlDriver

interface LCCommonDatabase : Transacter {

    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit)
    override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturnValue: TransactionWithReturn<R>.() -> R): R
    val serializedObjectQueries: SerializedObjectQueries

    companion object {
        operator fun invoke(
            driver: SqlDriver,
        ): LCCommonDatabase = LCCommonDatabase::class.newInstance(driver)
        val Schema : SqlDriver.Schema
            get() = LCCommonDatabase::class.schema
    }

}
