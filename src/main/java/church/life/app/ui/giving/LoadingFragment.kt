/*
 * Shows a loading screen whose title is passed in through the fragment arguments. onCreate copies
 * the title into loadingTitle, and onViewCreated later hides the keyboard and writes it to the
 * title view.
 */
package church.life.app.ui.giving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import church.life.app.R
import church.life.app.ui.BaseFragment

class LoadingFragment : BaseFragment() {

    companion object {
        private const val TITLE = "title"
        /**
         * The title is stored in the arguments bundle, which the system keeps when it recreates
         * the fragment.
         */
        fun newInstance(title: String): LoadingFragment {
            val f = LoadingFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            f.arguments = args
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GivingUtils.hideKeyboard(view)
        (this.view?.findViewById<View>(R.id.title) as TextView).text = loadingTitle
    }

    var loadingTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty title rather than null.
        loadingTitle = arguments?.getString(TITLE) ?: ""
    }
}
