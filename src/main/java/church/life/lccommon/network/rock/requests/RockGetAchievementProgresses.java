package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockAchievementProgress;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import ku.k_2;

import rs.g_2;
import rs.l1_2;

/**
 * Request for achievement progress. Its query parameters are fixed when the instance is built and
 * are not recomputed per call.
 */
public final class RockGetAchievementProgresses implements ApiRequest<List<RockAchievementProgress>> {
    private final l1_2 method = l1_2.b.c();
    private final String path = "api/AchievementTypes/Progress";
    private final Map<String, String> parameters;

    public RockGetAchievementProgresses(int id) {
        super();
        // The id is sent as achieverEntityTypeId in decimal text, so 15 becomes "15".
        // includeOnlyEligible is always "true".
        this.parameters = MapsKt.m(k_2.a("achieverEntityTypeId", String.valueOf(id)),
                k_2.a("includeOnlyEligible", "true"));
    }

    @Override
    public List<RockAchievementProgress> transform(List<RockAchievementProgress> list) {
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
