/*
 * Describes a GET request to the volunteer connections endpoint, decoded into one
 * RockConnectionsResponse object rather than a list. It adds no query parameters, body or form
 * data of its own. Those, along with the content type and the post-decoding transform, come from
 * the ApiRequest defaults. Method and path are constant, so every instance builds the same
 * request.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.responses.RockConnectionsResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetConnections implements ApiRequest<RockConnectionsResponse> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/lc/Volunteer/Connections";

    /**
     * This parameter type must match the ApiRequest type argument, so changing the response model
     * means changing both.
     */
    @Override
    public RockConnectionsResponse transform(RockConnectionsResponse rockConnectionsResponse) {
        return ApiRequest.DefaultImpls.transform(this, rockConnectionsResponse);
    }

    @Override
    public HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public Map<String, String> getParameters() {
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public ContentType getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }
}
