package church.life.app.util

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import church.life.app.R
import church.life.data.model.Series
import church.life.data.model.SeriesMessage
import church.life.data.model.VSeriesMessage
import church.life.util.SeriesMessageUtil

/**
 * Common methods used for dealing with media(ie videos, audios)
 * and views(Fragments, TextViews) that use media
 * (as opposed to methods for handling media downloads or output files)
 */
class MediaUtil {
    companion object {
        /**
         * Get the title of the series to be displayed.
         */
        @JvmStatic
        fun getSeriesTitle(
                context: Context,
                series: Series,
                message: SeriesMessage): String {
            // Title "Grace", part 3, type "podcast" gives "Grace – ", the episode abbreviation,
            // then " 3". With part 0, or a type without part numbers, the title comes back
            // unchanged.
            var seriesTitle = series.title
            val seriesType = series.type
            val part = message.part
            // Only add 'part #' to display title if a summary/series' intro AND
            // if this is part of a message series.
            if (part > 0 && SeriesMessageUtil.seriesHasPartNumbers(seriesType)) {
                seriesTitle += " – " +
                        if (seriesType.equals(
                        "podcast",
                        ignoreCase = true)) {
                    context.getString(R.string.episode_abbreviated)
                } else {
                    context.getString(R.string.part)
                }
                seriesTitle += " " + part
            }
            return seriesTitle
        }

        /**
         * Update a View of a Fragment, Dialog, etc. with information
         * specific to the given message.
         *
         * @param view The view holding the message's title and part number.
         * @param message The current Message being played.
         */
        @JvmStatic
        fun updateMessageItem(
                view: View,
                fragment: Fragment,
                message: VSeriesMessage) {
            // The title view must use the id from com.appboy.R, not the one from the app's R.
            val titleTextView = view.findViewById<TextView>(com.appboy.R.id.title)!!
            val seriesType = message.series_type
            // Only "worship" messages, in any letter case, take the title with the part number
            // from SeriesMessageUtil. All others use the raw title.
            val messageTitle =
                if (seriesType.equals("worship", ignoreCase = true)) {
                    SeriesMessageUtil.getMessageTitleWithPartNumber(message)
                } else message.title
            titleTextView.text = messageTitle
            val messageIsInAPartSeries = message.part > 0

            // partNumber may be missing from the layout, in which case the ?. calls below do
            // nothing.
            val partNumber = view.findViewById<TextView?>(R.id.partNumber)
            if (messageIsInAPartSeries &&
                    SeriesMessageUtil.seriesHasPartNumbers(message)) {
                val part = message.part.toString()
                // This helps us deal with a bit of nuance between Series types:
                // Worship Series: display number as "part x"
                // Podcasts Series: display number as "episode x"
                val partNumberString = if ((seriesType
                                .equals("podcast", ignoreCase = true))) {

                    fragment.getString(R.string.episode) + " " + part

                } else {
                    fragment.getString(R.string.part) + " " + part
                }
                // General Sermon specific details:
                partNumber?.text = partNumberString
                partNumber?.visibility = View.VISIBLE
            } else {
                // GONE means the view takes no space when there is no number to show.
                partNumber?.visibility = View.GONE
            }
            // The message is kept in the view's tag so it can be read back from the view.
            view.tag = message
        }
    }
}
