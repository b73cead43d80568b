package church.life.lccommon.utils

import android.os.Build

fun getDeviceName(): String = Build.MODEL
/**
 * Read on each access, joining platform and the release with a space.
 */
fun getOsVersion() = "$platform ${Build.VERSION.RELEASE}"
