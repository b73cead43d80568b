/*
 * Runs a feature's action only when that feature does not report a needed update. Otherwise it
 * shows an update dialog whose button opens the app's store listing.
 */
package church.life.app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentManager

import church.life.app.ui.profile.UpdateDialogFragment
import church.life.app.util.ContextUtil

class FeatureUtil {
    companion object {
        /**
         * Tries the Amazon store or the market scheme first. If no app handles it, opens the web
         * listing, whose own failure is not caught.
         */
        fun showPlayStore() {
            val appPackageName: String = ContextUtil.getApplicationContext().getPackageName()
            try {
                if (ContextUtil.isAmazon()) {
                    startActivity("amzn://apps/android?p=$appPackageName")
                } else {
                    startActivity("market://details?id=$appPackageName")
                }
            } catch (anfe: ActivityNotFoundException) {
                startActivity("https://play.google.com/store/apps/details?id=$appPackageName")
            }
        }

        private fun showUpdatePrompt(fragmentManager: FragmentManager) {
            // The callback runs when the dialog's update action is chosen.
            UpdateDialogFragment.newInstance {
                showPlayStore()
            }
                    .show(fragmentManager, "")
        }

        private fun startActivity(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ContextUtil.getApplicationContext().startActivity(intent)
        }

        @JvmStatic
        fun performIfUpdateIsNotNeeded(
                feature: Feature,
                fragmentManager: FragmentManager,
                performed: () -> Unit
        ) {
            if (feature.needsUpdate())
                showUpdatePrompt(fragmentManager)
            else
                performed()
        }
    }
}
