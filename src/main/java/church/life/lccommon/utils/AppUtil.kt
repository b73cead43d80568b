/*
 * Reads the version name and package name from the app context, and falls back to an empty string
 * or a fixed id when these are unavailable.
 */
package church.life.lccommon.utils

import church.life.lccommon.persistence.appContext

fun getAppVersion(): String = appContext.run { packageManager.getPackageInfo(packageName, 0).versionName.orEmpty() }
val bundleId get () = try { appContext.packageName!! } catch (e: Throwable) { "church.life.app" }
