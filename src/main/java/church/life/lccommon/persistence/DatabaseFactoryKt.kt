/*
 * Holds the Context that DatabaseFactory.createDb reads; set it before that call.
 */
@file:JvmName("DatabaseFactoryKt")

package church.life.lccommon.persistence

import android.content.Context

lateinit var appContext: Context
