/*
 * Describes a POST to api/StreakTypes/Enroll/{id} whose result is decoded as an Integer. The id
 * lives only in the path, which is built once in the constructor. Parameters, body, content type
 * and form data use the ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockPostEnroll implements ApiRequest<Integer> {
    private final HttpMethod method = HttpMethod.Companion.getPost();
    private final String path;

    public RockPostEnroll(int id) {
        super();
        // For id 7 the path is api/StreakTypes/Enroll/7. A negative id is appended with its minus
        // sign.
        this.path = "api/StreakTypes/Enroll/" + id;
    }

    public Integer transform(int interactionComponentId) {
        return ApiRequest.DefaultImpls.transform(this, interactionComponentId);
    }

    /**
     * Unboxes the decoded value and routes it through the int overload. As a result, a null
     * response throws NullPointerException here, before the default transform runs.
     */
    @Override
    public Integer transform(Integer response) {
        return transform(response.intValue());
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
