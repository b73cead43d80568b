/*
 * Sends the contact form through the mailer client and attaches support properties built from the
 * current state snapshot.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.network.mailer.MailerApiClient
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getSupportPropertiesString

internal suspend fun CommonViewModel.onContactFormSendTap(
    name: String,
    email: String,
    message: String,
    type: ContactEmailType,
    location: SharedLocation?,
) {
    val props = stateFlow.value.getSupportPropertiesString()
    val result = MailerApiClient().sendAppContactEmail(type, name, email, message, location, props)
    // A failed result rethrows its error to the caller. If the failure carries no error, the
    // function returns normally.
    if (!result.isSuccess) {
        throw result.errorOrNull() ?: return
    }
}
