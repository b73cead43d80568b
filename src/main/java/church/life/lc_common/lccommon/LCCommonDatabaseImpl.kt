/*
 * Defines the database with a single SerializedObject table, a className index, one queries object
 * and a Schema at version 3. create issues the current table and index statements; migrate runs
 * upgrade steps in order, each dropping and recreating the table, so stored rows are not kept.
 */
package church.life.lc_common.lccommon

import church.life.lc_common.LCCommonDatabase

import q.p.b.c

internal class LCCommonDatabaseImpl(
  driver: q.p.b.g.c
) : c(driver), LCCommonDatabase {
  public override val serializedObjectQueries: SerializedObjectQueriesImpl =
      SerializedObjectQueriesImpl(this, driver)

  public object Schema : q.p.b.g.c.b {
    public override val version: Int
      get() = 3

    public override fun create(driver: q.p.b.g.c) {
      driver.V0(null, """
          |CREATE TABLE SerializedObject (
          |  className TEXT NOT NULL,
          |  data TEXT NOT NULL,
          |  updated INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.V0(null, "CREATE INDEX SerializedObject_className ON SerializedObject(className)", 0)
    }

    public override fun migrate(
      driver: q.p.b.g.c,
      oldVersion: Int,
      newVersion: Int
    ) {
      // Moving from 1 or below recreates the table without updated; for a target above 2 the next
      // block replaces it again.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.V0(null, "DROP TABLE SerializedObject", 0)
        driver.V0(null, """
            |CREATE TABLE SerializedObject (
            |  className TEXT NOT NULL,
            |  data TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.V0(null, "CREATE INDEX SerializedObject_className ON SerializedObject(className)", 0)
      }

      // For example, 1 to 3 runs both blocks and ends with the same shape as create.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.V0(null, "DROP TABLE SerializedObject", 0)
        driver.V0(null, """
            |CREATE TABLE SerializedObject (
            |  className TEXT NOT NULL,
            |  data TEXT NOT NULL,
            |  updated INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.V0(null, "CREATE INDEX SerializedObject_className ON SerializedObject(className)", 0)
      }
    }
  }
}
