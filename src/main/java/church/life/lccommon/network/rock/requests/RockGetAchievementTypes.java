package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockAchievementType;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import ku.k_2;

import rs.g_2;
import rs.l1_2;

/**
 * Request for achievement types. Every query parameter is a constant, so all instances send the
 * same query.
 */
public final class RockGetAchievementTypes implements ApiRequest<List<RockAchievementType>> {
    private final l1_2 method = l1_2.b.c();
    private final String path = "api/AchievementTypes";
    private final Map<String, String> parameters;

    public RockGetAchievementTypes() {
        super();
        // $filter drops types whose CategoryId is null, and $expand inlines each Category.
        // attributeKeys is a single comma-separated value naming five attributes, so adding a key
        // means extending that string.
        this.parameters = MapsKt.m(k_2.a("$filter", "CategoryId ne null"),
                k_2.a("$expand", "Category"),
                k_2.a("loadAttributes", "simple"),
                k_2.a("attributeKeys", "StartDateTime,EndDateTime,AchievedImage,SuccessImage,NumberToAccumulate"));
    }

    @Override
    public List<RockAchievementType> transform(List<RockAchievementType> list) {
        return ApiRequest.DefaultImpls.transform(this, list);
    }

    @Override
    public l1_2 getMethod() {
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
    public g_2 getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override
    public List<us.g_2> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }
}
