/*
 * Renders a message's discussion notes in a WebView. An HTML template from the app assets has its
 * {CONTENT} marker filled with headings and formatted text from the database, and the page is
 * loaded as base64 data. The message_id extra picks the message, and the latest sermon is used
 * when that id matches nothing. With no extras or no id the marker becomes empty. An IOException
 * or NullPointerException while building is logged instead of ending the screen.
 */
package church.life.app.ui.media.series.message

import android.content.res.AssetManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.webkit.WebView
import church.life.app.R
import church.life.app.ui.BaseActivity
import church.life.data.model.Series
import church.life.data.model.VSeriesMessage
import church.life.data.persistence.Persistence
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class TalkItOverActivity : BaseActivity() {

    companion object{
        const val TAG = "TalkItOverActivity"
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it with the platform default
     * charset.
     */
    private fun getTemplate(): String {
        val iS: InputStream = this.assets.open("html/web_layout.html", AssetManager.ACCESS_BUFFER)
        val buffer = ByteArray(iS.available())
        iS.read(buffer)
        iS.close()
        return String(buffer)
    }

    /**
     * Joins the series title as h1, the message title as h2, then the formatted notes as-is,
     * skipping null or empty parts; series "Hope", message "Week 1" and empty notes give
     * "<h1>Hope</h1><h2>Week 1</h2>".
     */
    private fun fetchReplacementContent(vSeriesMessage: VSeriesMessage): String {
        var newContent = ""
        var currentSeries: Series? = Persistence.queryOne(Series.SELECT_BYID, vSeriesMessage.series_id.toString())
        if (currentSeries != null && currentSeries.title != null && currentSeries.title!!.isNotEmpty()) {
            newContent += "<h1>" + currentSeries.title + "</h1>"
        }
        if (vSeriesMessage.title != null && vSeriesMessage.title!!.isNotEmpty()) {
            newContent += "<h2>" + vSeriesMessage.title + "</h2>"
        }
        if (vSeriesMessage.talk_it_over_formatted != null && vSeriesMessage.talk_it_over_formatted!!.isNotEmpty()) {
            newContent += vSeriesMessage.talk_it_over_formatted
        }
        return newContent
    }

    private fun replaceContent(templateContent: String): String {
        var newContent = ""
        val iStart: Bundle? = this.intent.extras
        if (iStart != null) {
            // The id is read as a string extra, so an id stored as a number is not found and the
            // marker stays empty.
            val messageId = iStart.getString("message_id")
            if (messageId != null) {
                var vSeriesMessage: VSeriesMessage? = Persistence.queryOne(VSeriesMessage.SELECT_BYID, messageId)
                if (vSeriesMessage == null)
                    vSeriesMessage = Persistence.queryOne(VSeriesMessage.SELECT_LASTMESSAGEBYTYPE, "sermon")
                if (vSeriesMessage != null)
                    newContent = fetchReplacementContent(vSeriesMessage)
            }
        }
        // Replaces every exact-case occurrence of the marker; a template without it is returned
        // unchanged.
        return templateContent.replace("{CONTENT}", newContent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built on every creation, including after a configuration change recreates the activity.
        run {
            this.setTitle(R.string.talk_it_over)

            try {
                val templateContent: String = getTemplate()
                val talkItOverHTML: String = replaceContent(templateContent)

                // Passing UTF-8 bytes as base64 with the "base64" encoding keeps non-ASCII text
                // intact and spares characters such as # and % from URL escaping.
                val base64 = Base64.encodeToString(talkItOverHTML.toByteArray(
                        Charset.forName("UTF-8")), Base64.DEFAULT)
                val mWebView: WebView = findViewById(R.id.tio_notes)
                mWebView.loadData(base64, "text/html; charset=utf-8", "base64")
            } catch (iO: IOException) {
                Log.e(TAG, "Webview layout is missing")
            } catch (nullPointerException: NullPointerException) {
                Log.e(TAG, "Webview layout is missing")
            }
        }
    }

    /**
     * Supplies the layout holding the tio_notes WebView that onCreate fills.
     */
    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_talk_it_over)
    }
}
