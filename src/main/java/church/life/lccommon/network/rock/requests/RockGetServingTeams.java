/*
 * Describes a GET request to the serving teams endpoint, decoded into a list of ServingTeam from
 * the shared serving model package. Method and path are constant. Parameters, content type, body,
 * form data and the transform all come from the ApiRequest defaults, so every instance produces
 * the same request and a single instance can be reused.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.model.serving.ServingTeam;
import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetServingTeams implements ApiRequest<List<ServingTeam>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/lc/ServingTeams";

    @Override
    public List<ServingTeam> transform(List<ServingTeam> list) {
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
