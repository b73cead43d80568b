/*
 * Builds a plain-text send intent and a broadcast intent aimed only at this app's package. The
 * broadcast rides along as the chooser's callback and carries, as extras, the event name, its
 * parameters and the interaction-statistics fields. The builder functions below only prefill the
 * text and the url.
 */
package church.life.app.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import church.life.app.R
import church.life.app.broadcastReceivers.ShareReceiver
import church.life.app.intents.Intents
import church.life.lccommon.model.locations.SharedLocation

/**
 * Shares text and a link through the system share sheet. What the [Share] asks for after a share
 * (its tracking event, the invite interaction statistics) is done by [ShareReceiver], which the
 * share sheet calls back once a target was chosen.
 */
object ShareUtil {

    fun share(context: Context, builder: Share.Builder) {
        val share = builder.build()
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // Text and url each get their own line, and a null one is dropped. With both null the
            // extra is an empty string.
            putExtra(Intent.EXTRA_TEXT, listOfNotNull(share.text, share.url).joinToString("\n"))
        }
        val shared = Intent(ShareReceiver.ACTION_SHARED).setPackage(context.packageName).apply {
            share.trackingData?.let { data ->
                putExtra(ShareReceiver.EXTRA_EVENT_NAME, data.event.value)
                // Each tracking parameter becomes its own extra, keyed by the parameter's value,
                // next to the event name.
                data.parameters.forEach { (parameter, value) -> putExtra(parameter.value, value) }
            }
            share.updateInteractionStatisticsData?.let { data ->
                putExtra(ShareReceiver.EXTRA_UPDATE_INTERACTION_STATISTICS_ON_SHARED, true)
                // Component types travel as their enum names, so the receiver must map them back
                // by name.
                putStringArrayListExtra(ShareReceiver.EXTRA_INTERACTION_DATA_COMPONENT_TYPES, ArrayList(data.componentTypes.map { it.name }))
                putExtra(ShareReceiver.EXTRA_INTERACTION_DATA_CAMPUS_CODE, data.campusCode)
            }
        }
        // Every share uses request code 0 with the same action and package, so the system matches
        // one PendingIntent across shares. PendingIntent matching ignores extras, so whether older
        // extras get replaced depends on the flags from PendingIntentUtil.
        val onShared = PendingIntent.getBroadcast(context, 0, shared, PendingIntentUtil.getUpdateCurrentFlag())
        // Passing the intent sender as the chooser's third argument makes the system send onShared
        // once the user picks a target.
        Intents.startActivity(context, Intent.createChooser(send, null, onShared.intentSender))
    }

    /**
     * The location's name and web page.
     */
    fun locationShareBuilder(location: SharedLocation?): Share.Builder =
        Share.Builder().text(location?.name).url(location?.url)

    /**
     * Sets text only, with no link.
     */
    fun servingShareBuilder(context: Context): Share.Builder =
        Share.Builder().text(context.getString(R.string.serving_share_text))
}
