/*
 * Replaces Braze's own link opening: each gotoUri call builds a fresh DeepLinkUtil on the given
 * context and passes it the action's Uri, using nothing else from the action.
 */
package church.life.app.model

import android.content.Context

import church.life.app.util.DeepLinkUtil

import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction

/**
 * Braze's deep-link handler for the app: links from pushes, in-app messages and content cards go
 * through the app's own routing ([DeepLinkUtil]) instead of Braze's plain view intent.
 */
class CustomNavigator : BrazeDeeplinkHandler() {

    override fun gotoUri(context: Context, uriAction: UriAction) {
        DeepLinkUtil(context).handleUri(uriAction.uri)
    }
}
