/*
 * Describes a GET request to the volunteer scheduling endpoint, decoded into a single
 * RockSchedulingResponse. Method and path are constant, and nothing else is set per instance.
 * Parameters, content type, body, form data and the post-decoding transform all defer to the
 * ApiRequest defaults, so the request's shape is fixed by those defaults plus this path.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.responses.RockSchedulingResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetScheduling implements ApiRequest<RockSchedulingResponse> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/lc/Volunteer/Scheduling";

    /**
     * The parameter type must stay RockSchedulingResponse to match the ApiRequest type argument.
     */
    @Override
    public RockSchedulingResponse transform(RockSchedulingResponse schedulingResponse) {
        return ApiRequest.DefaultImpls.transform(this, schedulingResponse);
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
