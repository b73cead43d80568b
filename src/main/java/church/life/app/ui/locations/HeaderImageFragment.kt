/*
 * Shows one image, center-cropped and loaded with Coil from the URL in its arguments.
 */
package church.life.app.ui.locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import coil.load

/**
 * Header of the older location screens: the campus image, filling the header. Its URL arrives
 * through the arguments.
 */
class HeaderImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            // CENTER_CROP scales the image to cover the view and crops the overflow, keeping the
            // aspect ratio.
            scaleType = ImageView.ScaleType.CENTER_CROP
            contentDescription = "Campus image"
            // With no arguments or no such key, load is given a null URL.
            load(arguments?.getString(ARG_IMAGE_URL))
        }

    companion object {
        private const val ARG_IMAGE_URL = "image_url"

        /**
         * The URL travels in the arguments Bundle, so a copy of the fragment that the system
         * recreates still has it.
         */
        fun newFragment(imageUrl: String?): HeaderImageFragment =
            HeaderImageFragment().apply { arguments = bundleOf(ARG_IMAGE_URL to imageUrl) }
    }
}
