/*
 * Creates and upgrades the SQLite schema for a single SerializedObject table, which holds named,
 * optionally keyed text data with an update timestamp, and exposes the query object for that
 * table.
 */
package church.life.lccommon.lcCommon

import church.life.lccommon.LCCommonDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Implements LCCommonDatabase on top of a driver, with one queries object sharing this transacter.
 */
internal class LCCommonDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), LCCommonDatabase {
  public override val serializedObjectQueries: SerializedObjectQueriesImpl = SerializedObjectQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // Version 4 matches the table layout that create builds.
    public override val version: Int
      get() = 4

    override public fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE SerializedObject (
          |  name TEXT NOT NULL,
          |  key TEXT,
          |  data TEXT NOT NULL,
          |  updated INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX SerializedObject_name ON SerializedObject(name)", 0)
      driver.execute(null, "CREATE INDEX SerializedObject_key ON SerializedObject(key)", 0)
    }

    // Each step runs when the upgrade crosses its version, in ascending order, so going from 1 to
    // 4 runs all three steps. Every step drops the table, so stored rows are discarded rather than
    // carried over.
    override public fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """DROP TABLE SerializedObject""", 0)
        driver.execute(null, """
            |CREATE TABLE SerializedObject (
            |  className TEXT NOT NULL,
            |  data TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX SerializedObject_className ON SerializedObject(className)", 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """DROP TABLE SerializedObject""", 0)
        driver.execute(null, """
            |CREATE TABLE SerializedObject (
            |  className TEXT NOT NULL,
            |  data TEXT NOT NULL,
            |  updated INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX SerializedObject_className ON SerializedObject(className)", 0)
      }
      // This final step rebuilds the same table and indexes as create, so fresh and upgraded
      // databases end up with the same layout.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """DROP TABLE SerializedObject""", 0)
        driver.execute(null, """
            |CREATE TABLE SerializedObject (
            |  name TEXT NOT NULL,
            |  key TEXT,
            |  data TEXT NOT NULL,
            |  updated INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, "CREATE INDEX SerializedObject_name ON SerializedObject(name)", 0)
        driver.execute(null, "CREATE INDEX SerializedObject_key ON SerializedObject(key)", 0)
      }
    }
  }
}
