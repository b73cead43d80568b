/*
 * Describes a parameterless GET request to api/StreakTypes, decoded into a list of RockStreakType.
 * It shares the api/StreakTypes path prefix with RockPostEnroll and the two mark requests, which
 * append further segments and an id to it. Parameters, content type, body, form data and the
 * transform all come from the ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockStreakType;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetStreakTypes implements ApiRequest<List<RockStreakType>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/StreakTypes";

    @Override
    public List<RockStreakType> transform(List<RockStreakType> list) {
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
