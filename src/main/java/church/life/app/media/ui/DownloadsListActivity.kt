/*
 * Hosts the downloads list with a view model scoped to this activity.
 */
package church.life.app.media.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import church.life.app.media.view.DownloadsListView
import church.life.app.media.viewmodel.DownloadsListViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Hosts the downloads list; its view model takes the application, so it comes from a factory.
 */
class DownloadsListActivity : BaseAppCompatActivity() {
    /**
     * The factory ignores modelClass and always builds DownloadsListViewModel with the
     * application. The unchecked cast holds because this delegate only ever asks for that type.
     * The delegate creates the model on first access and returns the same instance after a
     * configuration change.
     */
    private val viewModel: DownloadsListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DownloadsListViewModel(application) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                DownloadsListView(viewModel) {
                    finish()
                }
            }
        }
    }
}
