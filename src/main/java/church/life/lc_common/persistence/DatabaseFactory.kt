/*
 * Builds the SQLDelight database on Android, opening or creating the lccommon.db SQLite file
 * through appContext, which must be assigned first.
 */
package church.life.lc_common.persistence

import church.life.lc_common.LCCommonDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver

actual class DatabaseFactory {
    actual companion object {
        actual fun createDb(): LCCommonDatabase =
            LCCommonDatabase(
                AndroidSqliteDriver(
                    LCCommonDatabase.Schema,
                    appContext,
                    "lccommon.db"
                )
            )
    }
}
