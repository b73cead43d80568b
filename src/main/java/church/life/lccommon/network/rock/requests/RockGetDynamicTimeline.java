/*
 * Describes a GET request for the dynamic timeline, decoded straight into a list of
 * ServingTimeline from the shared serving model package rather than a Rock-prefixed model type.
 * Only the method and path are set. Parameters, content type, body, form data and the transform
 * come from the ApiRequest defaults. Since nothing varies per instance, every instance issues an
 * identical request.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.model.serving.ServingTimeline;
import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetDynamicTimeline implements ApiRequest<List<ServingTimeline>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/LifeChurch/GetDynamicTimeline";

    @Override
    public List<ServingTimeline> transform(List<ServingTimeline> list) {
        return ApiRequest.DefaultImpls.transform(this, list);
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
