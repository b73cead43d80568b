/*
 * Builds Android download notifications. There is an ongoing progress notification that summarises
 * an array of download states, plus simpler completed and failed notifications. All three go
 * through newNotificationBuilder, which sets the icon and channel, picks status text from
 * ExoPlayer's download string resources, and adds the content intent and an expandable message
 * when they are given. The progress variant first folds the states into an average percentage, an
 * indeterminate flag and a status string.
 */
package com.bitmovin.player.core.offlineutil

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.service.BitmovinDownloadState
import com.google.android.exoplayer2.core.R

internal object DownloadNotifications {
    /**
     * Marks "no status text": newNotificationBuilder skips setContentText when handed this value.
     * Nothing here reassigns it.
     */
    private var noTextResId: Int = 0

    @JvmStatic
    fun buildProgressNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
        downloadStates: Array<BitmovinDownloadState>,
        extraItemCount: Int
    ): Notification {
        var totalPercent = 0.0f
        var totalDoneCount = 0
        // Stays true only while every counted entry reports the -1 percentage, which is left out
        // of the sum.
        var exceptTotalDoneCountIsAllSuspended = true
        // Becomes true once any counted entry has downloadedBytes above zero.
        var notMetDownloadingState = false
        var hasDownload = false
        var isDeleting = false

        // Get the progress for display
        for (downloadState in downloadStates) {
            // Downloaded and failed entries are skipped entirely, so they neither count towards
            // the average nor mark the notification as active.
            if ((downloadState.state == OfflineOptionEntryState.Downloaded) || (downloadState.state == OfflineOptionEntryState.Failed)) {
                continue
            } else if (downloadState.state == OfflineOptionEntryState.Deleting) {
                isDeleting = true
            } else {

                // A -1 entry is left out of the sum but still counted in totalDoneCount below,
                // which lowers the average. For example, entries at 50 and -1 average to 25.
                if (downloadState.downloadedPercentage != -1.0f) {
                    totalPercent += downloadState.downloadedPercentage
                    exceptTotalDoneCountIsAllSuspended = false
                }

                notMetDownloadingState = notMetDownloadingState || downloadState.downloadedBytes > 0
                totalDoneCount++
                hasDownload = true
            }
        }

        // Calculate the overall state
        var allSuspended = true
        // True only when every entry, finished and failed ones included, is Suspended. An empty
        // array also counts as all suspended.
        for (downloadState in downloadStates) {
            if (downloadState.state != OfflineOptionEntryState.Suspended) {
                allSuspended = false
                break
            }
        }

        // Extra items count as fully done, at 100 each. For example, active entries at 40 and 60
        // plus one extra item give (40+60+100)/3 ≈ 66.7, shown as 66. With no active entries the
        // result is 0.
        val totalProgress = if (hasDownload) (totalPercent + 100 * extraItemCount) / (totalDoneCount + extraItemCount) else 0f
        // The bar is indeterminate when nothing is active, or when no active entry has a known
        // percentage but some have downloaded bytes.
        val indeterminateProgress = if (hasDownload) exceptTotalDoneCountIsAllSuspended && notMetDownloadingState else true
        // Paused text takes priority, so an empty states array also shows paused.
        val notificationState = if (allSuspended) {
            R.string.exo_download_paused
        } else if (hasDownload) {
            R.string.exo_download_downloading
        } else if (isDeleting) {
            R.string.exo_download_removing
        } else {
            noTextResId
        } // Not all tasks are active but not paused, so remove state text.

        val builder = newNotificationBuilder(context, smallIcon, channelId, contentIntent, message, notificationState);
        // Show the download progress only if not all tasks are suspended.
        if (!allSuspended) {
            // The maximum of 100 matches the percentage scale of totalProgress.
            builder.setProgress(100, totalProgress.toInt(), indeterminateProgress);
        }
        // An ongoing notification that is not auto-cancelled stays visible until it is replaced or
        // cancelled in code.
        builder.setOngoing(true)
               .setAutoCancel(false)
        return builder.build()
    }

    @JvmStatic
    fun buildCompletedNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?
    ): Notification {
        val builder: NotificationCompat.Builder = newNotificationBuilder(context, smallIcon, channelId, contentIntent, message, R.string.exo_download_completed);
        return builder.build()
    }

    @JvmStatic
    fun buildFailedNotification(
        context: Context,
        smallIcon: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?
    ): Notification {
        val builder: NotificationCompat.Builder =
            newNotificationBuilder(context, smallIcon, channelId, contentIntent, message, R.string.exo_download_failed);
        return builder.build()
    }

    private fun newNotificationBuilder(
        context: Context,
        smallIcon: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
        stringId: Int
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
        // Comparing with noTextResId leaves the content text unset for the no-text state, instead
        // of looking up that id.
        if (stringId != noTextResId) {
            builder.setContentText(context.resources.getString(stringId))
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent)
        }
        if (message != null) {
            // The message is shown as expandable big text rather than as the content text.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }

        return builder
    }
}
