/*
 * Gives LCCommonDatabase's class a schema accessor and a factory that wraps a driver in
 * LCCommonDatabaseImpl.
 */
package church.life.lccommon.lcCommon

import church.life.lccommon.LCCommonDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Reached as LCCommonDatabase::class.schema.
 */
public val KClass<LCCommonDatabase>.schema: SqlDriver.Schema
  get() = LCCommonDatabaseImpl.Schema

public fun KClass<LCCommonDatabase>.newInstance(driver: SqlDriver): LCCommonDatabase =
    LCCommonDatabaseImpl(driver)
