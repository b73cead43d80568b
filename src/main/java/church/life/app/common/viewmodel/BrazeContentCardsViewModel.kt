/*
 * Keeps the Braze content cards for a requested set of screen locations and exposes them to
 * Compose as state flows. fetchContentCardsFor stores the locations, sets loading, registers the
 * shared subscriber and asks Braze to refresh. When the update event arrives, the subscriber
 * clears loading, stores every card and works out which stored locations have at least one
 * matching card. onCleared removes that subscriber.
 */
package church.life.app.common.viewmodel

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrazeContentCardsViewModel(
    val braze: Braze,
) : ViewModel() {
    companion object {
        @Composable
        fun createInstance(
            context: Context = LocalContext.current,
        ): BrazeContentCardsViewModel {
            val braze = Braze.getInstance(context)
            // viewModel reuses an existing instance for the current owner, so this factory and its
            // Braze instance only build the first one.
            return viewModel<BrazeContentCardsViewModel>(factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BrazeContentCardsViewModel(
                        braze = braze,
                    ) as T
                }
            })
        }
    }

    private var locations: List<BrazeContentCardsLocation> = listOf()

    private val _allCards = MutableStateFlow<List<Card>>(emptyList())
    val allCards: StateFlow<List<Card>> = _allCards

    private val _locationsWithActiveCards = MutableStateFlow<List<BrazeContentCardsLocation>>(emptyList())
    val locationsWithActiveCards: StateFlow<List<BrazeContentCardsLocation>> = _locationsWithActiveCards

    private val _isCardsLoading = MutableStateFlow(false)
    val isCardsLoading: StateFlow<Boolean> = _isCardsLoading

    fun fetchContentCardsFor(locations: List<BrazeContentCardsLocation>) {
        // An empty request returns early and leaves the previous locations, flows and subscription
        // as they were.
        if (locations.isEmpty()) return
        // The subscriber reads this field when the update arrives, so the locations from the most
        // recent call are the ones filtered.
        this.locations = locations
        _isCardsLoading.value = true
        braze.subscribeToContentCardsUpdates(contentCardsSubscriber)
        braze.requestContentCardsRefresh()
    }

    public override fun onCleared() {
        super.onCleared()
        // Unregisters the same subscriber object that fetchContentCardsFor registered.
        braze.removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent::class.java)
    }

    private val contentCardsSubscriber = IEventSubscriber<ContentCardsUpdatedEvent> {
        _isCardsLoading.value = false
        _allCards.value = it.allCards
        // For example, with stored locations [A, B] and cards whose "app_locations" extra only
        // matches A's value, this publishes [A].
        _locationsWithActiveCards.value = locations.filter { location ->
            _allCards.value.firstWhere(location) != null
        }
    }
}
