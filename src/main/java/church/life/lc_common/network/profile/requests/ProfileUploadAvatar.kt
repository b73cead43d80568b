/*
 * POST request to v1/avatar that uploads raw image bytes as one multipart part keyed image and
 * decodes the reply as a ProfileAvatar. The filename is carried in that part's Content-Disposition
 * header.
 */
package church.life.lc_common.network.profile.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.profile.model.ProfileAvatar

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

class ProfileUploadAvatar(
    filename: String,
    data: ByteArray,
) : ApiRequest<ProfileAvatar> {
    override val method: HttpMethod = HttpMethod.Post
    override val path: String = "v1/avatar"
    override val formData: MultiPartFormDataContent = MultiPartFormDataContent(
        formData {
            appendInput(
                key = "image",
                headers = Headers.build {
                    append(HttpHeaders.ContentDisposition, "filename=$filename")
                },
                size = data.size.toLong(),
            ) {
                // The provider block wraps the byte array in a new packet whenever it is invoked.
                // The declared size equals data.size, so the part length is known before any bytes
                // are read.
                buildPacket {
                    writeFully(data)
                }
            }
        }
    )
}
