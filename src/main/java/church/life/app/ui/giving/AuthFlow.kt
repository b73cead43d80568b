/*
 * Takes a logged-in user who started from giving through up to three checks in a fixed order (full
 * name, giving methods, mailing address) and then reports flowComplete. determineNext drives the
 * flow by marking the next unchecked step and running it. Each check either shows a screen through
 * AuthFlowListener, after which the flow waits for determineNext to be called again, or calls
 * determineNext at once. The flags make each step run at most once per AuthFlow instance.
 */
package church.life.app.ui.giving

import church.life.Settings
import church.life.api.ApiLifeChurchService
import church.life.app.util.AccountUtil
import church.life.remote.model.giving.GivingMethod
import nuclei.task.Result

class AuthFlow {
    private var hasCheckedPaymentMethods = false
    private var hasCheckedMailingAddress = false
    private var hasCheckedName = false
    var hasInitiatedFromGiving = false

    private fun checkMailingAddress(listener: AuthFlowListener) {
        // A null user or a null hasMailingAddress counts as missing, and when the user is not
        // logged in the step is skipped.
        val missingMailingAddress = AccountUtil.isLoggedIn &&
                AccountUtil.loggedInUser?.hasMailingAddress != true

        if (missingMailingAddress) {
            listener.showAddressFragment()
        } else {
            determineNext(listener)
        }
    }

    private fun checkName(listener: AuthFlowListener) {
        val missingFullName = AccountUtil.isLoggedIn &&
                AccountUtil.loggedInUser?.hasFullName != true

        if (missingFullName) {
            listener.showNameFragment()
        } else {
            determineNext(listener)
        }
    }

    private fun checkPaymentMethods(listener: AuthFlowListener) {
        AccountUtil.accessToken { token ->
            if (token == null) {
                // Without a token the step is skipped rather than stopping the flow.
                determineNext(listener)
                return@accessToken
            }

            ApiLifeChurchService
                .getInstance()
                .getGivingMethods(token, Settings.settings().isStaging)
                .addCallback(object : Result.CallbackAdapter<List<GivingMethod>>() {
                    override fun onResult(res: List<GivingMethod>?) {
                        // A null or empty list shows the giving-methods screen, and an API
                        // exception skips the step.
                        if (res.isNullOrEmpty()) {
                            listener.showGivingMethodsFragment()
                        } else {
                            determineNext(listener)
                        }
                    }

                    override fun onException(e: Exception) {
                        determineNext(listener)
                    }
                })

        }
    }

    fun determineNext(listener: AuthFlowListener) {
        val user = AccountUtil.loggedInUser
        if (hasInitiatedFromGiving && user != null) {
            // Each flag is set before its check runs, so a check that calls determineNext moves on
            // to the next step instead of repeating. For example, a user with a full name goes
            // straight from checkName to fetching giving methods.
            if (!hasCheckedName) {
                hasCheckedName = true
                checkName(listener)
            } else if (!hasCheckedPaymentMethods) {
                hasCheckedPaymentMethods = true
                checkPaymentMethods(listener)
            } else if (!hasCheckedMailingAddress) {
                hasCheckedMailingAddress = true
                checkMailingAddress(listener)
            } else {
                listener.flowComplete()
            }
        } else {
            listener.flowComplete()
        }
    }
}
