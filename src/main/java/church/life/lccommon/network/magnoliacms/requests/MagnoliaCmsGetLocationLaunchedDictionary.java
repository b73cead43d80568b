package church.life.lccommon.network.magnoliacms.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsLabelDictionaryItem;
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import ku.k_2;

import lu.p0_2;

import rs.g_2;
import rs.l1_2;

/**
 * Fetches label dictionary items under "/location_launched" from the same
 * ".rest/delivery/labeldictionary" path used for channel buttons. Only the parameter value tells
 * the two apart.
 */
public final class MagnoliaCmsGetLocationLaunchedDictionary implements ApiRequest<MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem>> {
    private final l1_2 method;
    private final String path;
    private final Map<String, String> parameters;

    /**
     * Method, path and parameters are all set here and never reassigned, so every instance sends
     * an identical request.
     */
    public MagnoliaCmsGetLocationLaunchedDictionary() {
        this.method = l1_2.b.c();
        this.path = ".rest/delivery/labeldictionary";
        // Exactly one query pair. The key keeps its "@" and the value its leading slash exactly as
        // written.
        this.parameters = p0_2.f(k_2.a("@ancestor", "/location_launched"));
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem> transform(MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem> response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public g_2 getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public List<us.g_2> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public l1_2 getMethod() {
        return this.method;
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public String getPath() {
        return this.path;
    }
}
