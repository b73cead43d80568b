/*
 * Shows a support screen that lists the signed-in user's personAliasId and then every readable
 * experiment property as name/value rows, all read from the shared AppViewModel state. onCreate
 * takes a "context" value from the launching intent and logs one screen view. It then passes that
 * value to the container, which attaches it to the share-button tracking event. Close finishes the
 * activity, and share hands off to Intents.shareSupportInfo.
 */
package church.life.app.giving.ui.support

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.AppState

class GivingSupportInfoActivity : BaseAppCompatActivity() {

    @Composable
    fun SupportInfoScreenContainer(contextParam: String?) {
        val context = LocalContext.current
        // Collects only while the lifecycle is at least started, and each new state recomposes and
        // rebuilds the whole row list.
        val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
        // With no user, this is null and the row shows the text "null".
        val accountId = appState.account.user?.personAliasId
        val experimentProperties = appState.config.experimentReadableProperties

        val supportInfoItems = mutableListOf(
            SupportInfoItem(stringResource(R.string.giving_parameter_account_id), accountId.toString()),
        )

        experimentProperties.forEach { property ->
            supportInfoItems.add(
                SupportInfoItem(property.key, property.value.toString())
            )
        }

        SupportInfoScreen(
            supportInfo = supportInfoItems,
            onCloseClick = { finish() },
            onShareClick = {
                Intents.shareSupportInfo(context)
                TrackingUtil.trackButtonTap(
                    TrackingScreen.SUPPORT_INFO,
                    "Share Support Info",
                    mapOf(TrackingParameter.CONTEXT to contextParam)
                )
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A "context" query parameter on the data URI takes precedence. The extras value is used
        // only when the URI is missing or lacks that parameter, and the result is null if both are
        // absent.
        val contextParam = intent?.data?.getQueryParameter("context")
            ?: intent.extras?.getString("context")

        setContent {
            LifeChurchTheme {
                // The Unit key keeps recompositions from logging the screen view again.
                LaunchedEffect(Unit) {
                    TrackingUtil.trackScreenView(
                        TrackingScreen.SUPPORT_INFO,
                        this@GivingSupportInfoActivity::class.java.simpleName
                    )
                }
                SupportInfoScreenContainer(contextParam)
            }
        }
    }
}
