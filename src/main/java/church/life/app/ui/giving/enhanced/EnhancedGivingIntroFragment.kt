/*
 * Shows the giving intro: a looping video behind a start button whose tap tells the shared model
 * to dismiss the intro. Playback is set up again on each resume, paused on pause, and stopped on
 * destroy.
 */
package church.life.app.ui.giving.enhanced

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingIntroBinding
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.dismissGivingIntro

class EnhancedGivingIntroFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingIntroBinding? = null
    private val binding get() = _binding!!

    private fun proceed() {
        // No navigation happens here; the parent swaps fragments only when the model's giving
        // screen changes.
        AppViewModel.model.dismissGivingIntro()
    }

    // Plays the raw video resource in a loop, clearing the placeholder background once prepared
    private fun setAndStartVideo(id: Int, videoView: VideoView) {
        videoView.setOnPreparedListener {
            // Background resource 0 removes the placeholder, and the 100 ms delay after
            // preparation keeps it visible briefly.
            videoView.postDelayed(
                { videoView.setBackgroundResource(0) },
                100
            )
        }
        // Restarting on completion is what makes the video loop.
        videoView.setOnCompletionListener {
            videoView.start()
        }
        videoView.setVideoURI(Uri.parse("android.resource://${videoView.context.packageName}/$id"))
        videoView.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEnhancedGivingIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // _binding is never cleared in this class, so binding still resolves here after the view
        // is torn down.
        binding.videoViewGivingIntro.stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.videoViewGivingIntro.pause()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so returning to the screen sets the URI again and plays the
        // video from its start.
        setAndStartVideo(R.raw.giving_intro1, binding.videoViewGivingIntro)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontLayoutInflaterFactory.setTypeface(binding.btnStartGiving, Typeface.BOLD)
        binding.btnStartGiving.setOnClickListener {
            proceed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): EnhancedGivingIntroFragment {
            // Returns a fresh instance with no arguments, the same as the direct constructor call
            // the parent uses.
            return EnhancedGivingIntroFragment()
        }
    }
}
