/*
 * Describes a contact email as a GET request to the mailer service: the contact type picks the
 * path and the recipient, and every field travels as a query parameter.
 */
package church.life.lccommon.network.mailer.requests

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.mailer.ContactEmailType

import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod

class MailerPostEmail(
    private val contactEmailType: ContactEmailType,
    name: String,
    from: String,
    message: String,
    private val location: SharedLocation?,
    deviceDetails: String
) : ApiRequest<EmptyContent> {

    override val path: String
        get() = when(contactEmailType) {
            ContactEmailType.APP_SUPPORT -> "appsupport"
            ContactEmailType.APP_CONTACT -> "appcontact"
        }

    override val method: HttpMethod
        get() = HttpMethod.Get
    /**
     * Built once at construction; getRecipient can run here because constructor properties are set
     * before this initializer.
     */
    override val parameters: Map<String, String> = mapOf(
        "name" to name,

        "user" to from,
        "recipient" to getRecipient(),
        "detail" to deviceDetails,
        "key" to "YOUR_MAILER_KEY",
        "message" to message
    )

    private fun getRecipient() : String {
        return when(contactEmailType) {
            ContactEmailType.APP_SUPPORT -> "app-support@app.example"
            // Falls back to the support address when there is no location or the location has no
            // email.
            ContactEmailType.APP_CONTACT -> location?.email ?: "app-support@app.example"
        }
    }
}
