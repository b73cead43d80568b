/*
 * Describes a GET request for achievement progress records, which the shared request pipeline
 * sends and decodes into a list of RockAchievementProgress. Only the method, path and query
 * parameters are set here. The transform, content type, body and form data fall back to the
 * ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockAchievementProgress;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetAchievementProgresses implements ApiRequest<List<RockAchievementProgress>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/AchievementTypes/Progress";
    private final Map<String, String> parameters;

    public RockGetAchievementProgresses(int id) {
        super();
        // The map is fixed when the object is constructed, so every getParameters call returns
        // this same map. For id 15 the query becomes achieverEntityTypeId=15 and
        // includeOnlyEligible=true, with the id sent as its decimal string.
        this.parameters = MapsKt.mapOf(TuplesKt.to("achieverEntityTypeId", String.valueOf(id)),
                TuplesKt.to("includeOnlyEligible", "true"));
    }

    @Override
    public List<RockAchievementProgress> transform(List<RockAchievementProgress> list) {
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
        return this.parameters;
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
