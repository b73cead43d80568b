/*
 * Runs the SerializedObject statements: select wraps a className in a SelectQuery whose rows go to
 * a mapper or SerializedObject; insert and delete send their statement to the driver, then pass
 * the shared select list to notifyQueries under the same identifier.
 */
package church.life.lc_common.lccommon

import church.life.lccommon.SerializedObject
import church.life.lccommon.SerializedObjectQueries

import q.p.b.a_2 as Query
import q.p.b.c
import q.p.b.g.b

internal class SerializedObjectQueriesImpl(
  private val database: LCCommonDatabaseImpl,
  private val driver: q.p.b.g.c
) : c(driver), SerializedObjectQueries {
  /**
   * Every SelectQuery is built with this list, so it is what notifyQueries receives after each
   * write.
   */
  internal val select: MutableList<Query<*>> = q.p.b.h.a_2.a()

  /**
   * Columns are read by position, matching SELECT * order className, data, updated; the !! calls
   * rest on the NOT NULL columns.
   */
  public override fun <T : Any> select(className: String, mapper: (
    className: String,
    data_: String,
    updated: Long
  ) -> T): Query<T> = SelectQuery(className) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.E0(2)!!
    )
  }

  public override fun select(className: String): Query<SerializedObject> = select(className) { className__, data_, updated ->
    SerializedObject(
      className__,
      data_,
      updated
    )
  }

  public override fun insert(
    className: String,
    data: String,
    updated: Long
  ) {
    driver.V0(30911479, """
    |INSERT INTO SerializedObject (
    |  className, data, updated
    |) VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      n(1, className)
      n(2, data)
      b(3, updated)
    }
    notifyQueries(30911479) { database.serializedObjectQueries.select }
  }

  public override fun delete(className: String) {
    driver.V0(-120754455, """
    |DELETE
    |FROM SerializedObject
    |WHERE className = ?
    """.trimMargin(), 1) {
      n(1, className)
    }
    notifyQueries(-120754455) { database.serializedObjectQueries.select }
  }

  /**
   * Being inner lets execute reach the outer driver, and className is bound afresh on each
   * execute.
   */
  inner class SelectQuery<out T : Any>(
    public val className: String,
    mapper: (b) -> T
  ) : Query<T>(select, mapper) {
    public override fun execute(): b = driver.s0(308682298, """
    |SELECT *
    |FROM SerializedObject
    |WHERE className = ?
    """.trimMargin(), 1) {
      n(1, className)
    }

    public override fun toString(): String = "SerializedObject.sq:select"
  }
}
