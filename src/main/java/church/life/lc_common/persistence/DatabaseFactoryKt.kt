/*
 * Android context for opening the database; assign it before createDb runs.
 */
@file:JvmName("DatabaseFactoryKt")

package church.life.lc_common.persistence

import android.content.Context

lateinit var appContext: Context
