/*
 * Extensions on KClass<LCCommonDatabase> returning Schema and building LCCommonDatabaseImpl from a
 * driver.
 */
package church.life.lc_common.lccommon

import church.life.lc_common.LCCommonDatabase

import kotlin.reflect.KClass

import q.p.b.g.c

internal val KClass<LCCommonDatabase>.schema: c.b
  get() = LCCommonDatabaseImpl.Schema

internal fun KClass<LCCommonDatabase>.newInstance(driver: c): LCCommonDatabase =
    LCCommonDatabaseImpl(driver)
