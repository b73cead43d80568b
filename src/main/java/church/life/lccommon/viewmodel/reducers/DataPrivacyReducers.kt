/*
 * Keeps the data-privacy part of state in step with stored settings and the repository. Privacy
 * agreement is written to SettingsUtil as well as to state. Geo-location lookup also sets the
 * giving currency.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.getCurrencyCodeFromCountryCode
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.hasToAgreeToLatestPrivacyPolicy
import church.life.lccommon.viewmodel.appstate.privacyPolicyUpdateDateFromRemote
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal fun StateManager.setHasAgreedPrivacyPolicy(hasAgreed: Boolean) {
  SettingsUtil.hasAgreedPrivacyPolicy = hasAgreed

  // The remote policy date is recorded only when agreeing and the must-agree flag is true or null.
  // Revoking agreement leaves the stored date as it was.
  if (hasAgreed && state.hasToAgreeToLatestPrivacyPolicy != false) {
    SettingsUtil.latestAgreedToPrivacyPolicyDate = state.privacyPolicyUpdateDateFromRemote
  }

  state = state.copy(
    dataPrivacy = state.dataPrivacy.copy(
      hasAgreedPrivacyPolicy = hasAgreed,
    ),
  )
}

internal fun StateManager.setHasPresentedPrivacyCheck(hasPresented: Boolean) {
  state = state.copy(
    dataPrivacy = state.dataPrivacy.copy(
      hasPresentedPrivacyCheck = hasPresented,
    ),
  )
}

/**
 * forceRefresh is passed through to the repository. The result may be null.
 */
internal suspend fun StateManager.updateGeoLocationInfo(forceRefresh: Boolean) =
  coroutineScope {
    val newLocationInfo =
      dataPrivacyRepository.getGeoLocationInfo(
        forceRefresh,
      )

    // Location and currency change in one update. Currency falls back to "USD" when the lookup
    // returns null, for example when there is no location info or no country code.
    mutableStateFlow.update {
      it.copy(
        dataPrivacy = it.dataPrivacy.copy(
          geoLocationInfo = newLocationInfo,
        ),
        giving = it.giving.copy(
          currency = getCurrencyCodeFromCountryCode(newLocationInfo?.countryCode) ?: "USD",
        ),
      )
    }
  }
