/*
 * Runs the SerializedObject table's statements: a select by name and key, an insert, and three
 * kinds of delete. Each select Query is registered in the shared select list. After each write,
 * notifyQueries is called on that list so that live queries re-run and their listeners see the
 * change.
 */
package church.life.lccommon.lcCommon

import church.life.lccommon.SerializedObject
import church.life.lccommon.SerializedObjectQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class SerializedObjectQueriesImpl(
  private val database: LCCommonDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), SerializedObjectQueries {
  /**
   * Copy-on-write lets queries be added or removed while a notification is walking the list.
   */
  internal val select: MutableList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /**
   * Columns are read by position 0 to 3, matching name, key, data and updated in the table's
   * column order. The !! relies on name, data and updated being declared NOT NULL.
   */
  override public fun <T : Any> select(
    name: String,
    key: String?,
    mapper: (
      name: String,
      key: String?,
      data: String,
      updated: Long
    ) -> T
  ): Query<T> = SelectQuery(name, key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getLong(3)!!
    )
  }

  override public fun select(name: String, key: String?): Query<SerializedObject> = select(name, key) { name_, key_, data, updated ->
    SerializedObject(
      name_,
      key_,
      data,
      updated
    )
  }

  /**
   * Removes every row with this name, whatever its key.
   */
  override public fun deleteAll(name: String) {
    driver.execute(1_786_691_064, """
        |DELETE
        |FROM SerializedObject
        |WHERE name = ?
        """.trimMargin(), 1) {
          bindString(1, name)
    }
    notifyQueries(1_786_691_064) { database.serializedObjectQueries.select }
  }

  override public fun insert(
    name: String,
    key: String?,
    data: String,
    updated: Long
  ) {
    driver.execute(30_911_479, """
        |INSERT INTO SerializedObject (
        |  name, key, data, updated
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, name)
          bindString(2, key)
          bindString(3, data)
          bindLong(4, updated)
    }
    notifyQueries(30_911_479) { database.serializedObjectQueries.select }
  }

  /**
   * Empties the whole table across all names.
   */
  override public fun reset() {
    driver.execute(286_135_377, """DELETE FROM SerializedObject""", 0)
    notifyQueries(286_135_377) { database.serializedObjectQueries.select }
  }

  /**
   * Uses the same IS or = choice as SelectQuery, so a null key deletes only rows stored without a
   * key.
   */
  override public fun delete(name: String, key: String?) {
    driver.execute(null, """
        |DELETE
        |FROM SerializedObject
        |WHERE name = ? AND key ${if (key == null) "IS" else "="} ?
        """.trimMargin(), 2) {
          bindString(1, name)
          bindString(2, key)
    }
    notifyQueries(-120_754_455) { database.serializedObjectQueries.select }
  }

  /**
   * Re-executed whenever a write notifies the select list. A null key builds "key IS ?" so that it
   * finds rows stored without a key, because with "=" a NULL comparison never matches.
   */
  inner class SelectQuery<out T : Any>(
    public val name: String,
    public val key: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(select, mapper) {
    override public fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT *
        |FROM SerializedObject
        |WHERE name = ? AND key ${if (key == null) "IS" else "="} ?
        """.trimMargin(), 2) {
          bindString(1, name)
          bindString(2, key)
    }

    override public fun toString(): String = "SerializedObject.sq:select"
  }
}
