/*
 * Builds the LCCommonDatabase on an Android driver backed by the file lccommon.db using
 * appContext; if that throws, including when appContext was never set, it falls back to an
 * in-memory JDBC database.
 */
package church.life.lccommon.persistence

import church.life.lccommon.LCCommonDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver

class DatabaseFactory {
    companion object {
        fun createDb(): LCCommonDatabase {

            return try {
                LCCommonDatabase(
                    AndroidSqliteDriver(
                        LCCommonDatabase.Schema,
                        appContext,
                        "lccommon.db"
                    )
                )
            } catch (e: Throwable) {
                // Without a usable Android driver, use an in-memory JDBC database.
                val driver = JdbcSqliteDriver("jdbc:sqlite:")
                // Unlike the Android driver, this driver is not given the schema, so the tables
                // are created here before use.
                LCCommonDatabase.Schema.create(driver)
                LCCommonDatabase(driver = driver)
            }
        }
    }
}
