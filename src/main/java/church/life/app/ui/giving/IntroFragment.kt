/*
 * Shows the giving intro screen: a looping background video plus a get-started button that asks
 * the parent GivingFragment to move to the state GivingUtils picks for the UI mode. The video is
 * started on each resume, paused on pause and stopped on destroy, each time through the VideoView
 * looked up by id.
 */
package church.life.app.ui.giving

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView

import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory

class IntroFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): IntroFragment {
            return IntroFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_giving_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lines look up the same button. The cast fails if the view with that id is missing
        // or is not a Button.
        FontLayoutInflaterFactory.setTypeface(this.view?.findViewById<TextView>(R.id.btn_get_started), 1)
        (this.view?.findViewById<View>(R.id.btn_get_started) as Button).setOnClickListener { proceed() }

    }

    override fun onResume() {
        super.onResume()
        // Each resume calls setAndStartVideo again, which resets the URI, so playback starts over
        // instead of continuing from where onPause stopped it.
        view?.findViewById<VideoView?>(R.id.video_view)?.let {
            setAndStartVideo(R.raw.giving_intro1, it)
        }
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<VideoView?>(R.id.video_view)?.pause()
    }

    override fun onDestroy() {
        view?.findViewById<VideoView?>(R.id.video_view)?.stopPlayback()
        super.onDestroy()
    }

    private fun setAndStartVideo(id: Int, vv: VideoView) {
        // The preview background stays for 100 ms after the video is prepared. The completion
        // listener restarts playback, so the clip loops.
        vv.setOnPreparedListener {
            vv.postDelayed({
                vv.setBackgroundResource(0) // remove preview image
            },100)
        }
        vv.setOnCompletionListener {
            vv.start()
        }
        vv.setVideoURI(Uri.parse("android.resource://" + vv.context.packageName + "/$id"))
        vv.start()
    }

    /**
     * With no parent fragment nothing happens; a parent of another type makes the cast throw.
     */
    private fun proceed() {
        (parentFragment as GivingFragment?)?.proceedTo(GivingUtils.stateForUIMode())
    }

}
