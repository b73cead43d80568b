/*
 * Decides which storage permissions audio and video features need on the running API level, and
 * checks whether a context holds every one of them. On API 33 and later both lists are empty, so
 * any non-null context passes.
 */
package church.life.app.util

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.core.content.ContextCompat

object StorageUtil {

    /**
     * Below API 33, audio and video both use this same pair of permissions.
     */
    private val externalStoragePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    // From API 33 these storage permissions no longer apply, so an empty list is returned and
    // the checks below pass.
    val audioPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) emptyArray() else externalStoragePermissions

    /**
     * Follows the same rule as audioPermissions.
     */
    val videoPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= 33) emptyArray() else externalStoragePermissions

    /**
     * False for a null context; true only when every listed permission is granted, so an empty
     * list yields true.
     */
    fun hasAudioPermissions(context: Context?): Boolean =
        context != null && audioPermissions.all { ContextCompat.checkSelfPermission(context, it) == 0 }

    /**
     * Same rules as hasAudioPermissions, using the video list.
     */
    fun hasVideoPermissions(context: Context?): Boolean =
        context != null && videoPermissions.all { ContextCompat.checkSelfPermission(context, it) == 0 }
}
