/*
 * Maps error and warning codes to Android string resources and builds the message text for a code.
 * Errors and warnings sit in separate tables keyed by each code's value. getMessage picks a table
 * by whether the code is an ErrorCode or a WarningCode, then looks up the resource id. It reads
 * that string from the receiving Context and fills its indexed placeholders. A code found in
 * neither table produces an empty string.
 */
package com.bitmovin.player.core.deficiency

import android.content.Context
import androidx.annotation.StringRes
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.core.R

@Suppress("StaticFieldLeak")
internal object DeficiencyMessages {
    /**
     * Keys are the codes' value, not the code objects, and mapOf keeps the last pair for a
     * repeated key. Several codes can share one string, as both DrmGeneral codes do.
     */
    private val errorResourceIds = mapOf(
        // Player error resource ids
        PlayerErrorCode.General.value to R.string.player_general_error,
        PlayerErrorCode.LicenseKeyNotFound.value to R.string.license_key_not_found,
        PlayerErrorCode.LicenseAuthenticationFailed.value to R.string.license_authentication_failed,

        // Source error resource ids
        SourceErrorCode.General.value to R.string.source_general_error,
        SourceErrorCode.DrmGeneral.value to R.string.drm_general,
        SourceErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
        SourceErrorCode.DrmRequestFailed.value to R.string.drm_request_failed,
        SourceErrorCode.DrmKeyExpired.value to R.string.drm_key_expired,

        // Offline error resource ids
        OfflineErrorCode.General.value to R.string.offline_general_error,
        OfflineErrorCode.DownloadFailed.value to R.string.offline_download_failed,
        OfflineErrorCode.InsufficientStorage.value to R.string.offline_insufficient_storage,
        OfflineErrorCode.FileAccessDenied.value to R.string.file_access_denied,
        OfflineErrorCode.FolderLocked.value to R.string.folder_locked,
        OfflineErrorCode.DeadLock.value to R.string.dead_lock,
        OfflineErrorCode.NoOptionsAvailable.value to R.string.no_options_available,
        OfflineErrorCode.DrmGeneral.value to R.string.drm_general,
        OfflineErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
    )

    /**
     * Only codes that are a WarningCode are looked up here; an ErrorCode never reaches this table,
     * even if its value matches an entry.
     */
    private val warningResourceIds = mapOf(
        // Player warning resource ids
        PlayerWarningCode.General.value to R.string.player_general_warning,

        // Source warning resource ids
        SourceWarningCode.UnsupportedCodecOrFormat.value to R.string.unsupported_codec_or_format,
        SourceWarningCode.ThumbnailLoadingFailed.value to R.string.thumbnail_loading_failed,
        SourceWarningCode.ThumbnailParsingFailed.value to R.string.thumbnail_parsing_failed,
        SourceWarningCode.SubtitleLoadingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.SubtitleParsingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.MetadataParsingFailed.value to R.string.metadata_parsing_failed,
        SourceWarningCode.DrmSecurityLevelEnforcementFailed.value to R.string.drm_security_level_enforcement_failed,

        // Offline warning resource ids
        OfflineWarningCode.General.value to R.string.offline_general_warning,
    )

    /**
     * Called inside with(DeficiencyMessages), so the Context receiver and this object's tables are
     * both in scope. A code that is neither kind, or whose value has no entry, yields "" instead
     * of throwing.
     */
    fun Context.getMessage(deficiencyCode: DeficiencyCode, vararg replacements: String): String {
        val resources = when (deficiencyCode) {
            is ErrorCode -> errorResourceIds[deficiencyCode.value]
            is WarningCode -> warningResourceIds[deficiencyCode.value]
            else -> null
        }
        return resources?.let { resolvePlaceholders(context = this, resourceId = it, replacements.toList()) } ?: ""
    }

    /**
     * Starts from the resource string and replaces every "{{i}}" with the i-th replacement, in
     * order. For example, "Failed {{0}} of {{1}}" with ["2", "5"] becomes "Failed 2 of 5".
     * Placeholders without a replacement stay as written, and extra replacements are ignored.
     */
    private fun resolvePlaceholders(context: Context, @StringRes resourceId: Int, replacements: List<String>): String {
        return replacements.foldIndexed(
            context.getString(resourceId),
        ) { index, message, replacement -> message.replace(oldValue = "{{$index}}", newValue = replacement) }
    }
}
