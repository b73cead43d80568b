package church.life.lccommon.utils

import church.life.lccommon.persistence.appContext

val AppVersion: String get() = appContext.run { packageManager.getPackageInfo(packageName, 0).versionName }
/**
 * Falls back to the fixed id if the context or package name is unavailable.
 */
val BundleId get () = try { appContext.packageName!! } catch (e: Throwable) { "church.life.app" }
