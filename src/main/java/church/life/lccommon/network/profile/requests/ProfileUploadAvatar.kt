package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileAvatar
import io.ktor.client.request.forms.formData
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.PartData
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

/**
 * Method: `POST`
 *
 * Path: `v2/avatar`
 *
 * Uploads the passed image data as the multipart form part `image`, with the file name in its
 * Content-Disposition header.
 */
public class ProfileUploadAvatar(
    filename: String,
    data: ByteArray
) : ApiRequest<ProfileAvatar> {
    override val method: HttpMethod = HttpMethod.Post
    override val contentType: ContentType = ContentType.MultiPart.FormData
    override val path: String = "v2/avatar"
    override val formData: List<PartData> = formData {
        // The size comes from the byte array before any packet exists. Each call of the block
        // builds a fresh packet from data, so the part can be read more than once.
        appendInput(
            key = "image",
            headers = Headers.build { append(HttpHeaders.ContentDisposition, "filename=$filename") },
            size = data.size.toLong()
        ) {
            buildPacket {
                writeFully(data)
            }
        }
    }
}
