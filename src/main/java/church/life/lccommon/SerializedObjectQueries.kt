/*
 * Declares SQLDelight queries over rows keyed by type name and optional key. The select functions
 * return a Query to run or observe, while insert, delete, deleteAll and reset write directly.
 * Because it inherits Transacter, callers can group several writes into one transaction.
 */
package church.life.lccommon

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The queries of SerializedObject.sq: one row per type name and key, holding the JSON data and
 * the epoch seconds it was stored at.
 */
interface SerializedObjectQueries : Transacter {
  fun <T : Any> select(
    name: String,
    key: String?,
    mapper: (
      name: String,
      key: String?,
      data: String,
      updated: Long
    ) -> T
  ): Query<T>

  fun select(name: String, key: String?): Query<SerializedObject>

  fun deleteAll(name: String)

  fun insert(
    name: String,
    key: String?,
    data: String,
    updated: Long
  )

  fun reset()

  fun delete(name: String, key: String?)
}
