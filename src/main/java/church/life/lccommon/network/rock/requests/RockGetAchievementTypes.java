/*
 * Describes a GET request for achievement types, decoded into a list of RockAchievementType. The
 * query map is built once in the constructor and getParameters returns it unchanged. The
 * transform, content type, body and form data come from the ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockAchievementType;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetAchievementTypes implements ApiRequest<List<RockAchievementType>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/AchievementTypes";
    private final Map<String, String> parameters;

    public RockGetAchievementTypes() {
        super();
        // These are OData-style options: $filter keeps only types whose CategoryId is not null,
        // and $expand inlines each type's Category. attributeKeys is one comma-separated string
        // naming five attributes, so adding a key means editing this string rather than adding a
        // map entry.
        this.parameters = MapsKt.mapOf(TuplesKt.to("$filter", "CategoryId ne null"),
                TuplesKt.to("$expand", "Category"),
                TuplesKt.to("loadAttributes", "simple"),
                TuplesKt.to("attributeKeys", "StartDateTime,EndDateTime,AchievedImage,SuccessImage,NumberToAccumulate"));
    }

    @Override
    public List<RockAchievementType> transform(List<RockAchievementType> list) {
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
