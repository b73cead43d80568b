/*
 * Supplies a Ktor HTTP client engine by calling create on the aliased factory.
 */
package church.life.lc_common.network

import io.ktor.client.engine.HttpClientEngine

import s.a.a.d.h.a_2 as DefaultEngineFactory

fun defaultEngine(): HttpClientEngine = DefaultEngineFactory.create()
