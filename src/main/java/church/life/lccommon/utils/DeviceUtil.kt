package church.life.lccommon.utils

import android.os.Build

val DeviceName: String get() = Build.MODEL
/**
 * Read on each access, joining Platform and the release with a space.
 */
val OsVersion get() = "$Platform ${Build.VERSION.RELEASE}"
