/*
 * Describes a GET request to the Magnolia CMS label-dictionary delivery endpoint, limited by an
 * @ancestor query value to the channel-buttons node and decoded as a MagnoliaCmsResponse of
 * MagnoliaCmsChannelButton items. Method, path and parameters are all assigned in the no-argument
 * constructor, and the remaining parts come from the ApiRequest defaults.
 */
package church.life.lccommon.network.magnoliacms.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton;
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class MagnoliaCmsGetChannelButtons implements ApiRequest<MagnoliaCmsResponse<MagnoliaCmsChannelButton>> {
    private final HttpMethod method;
    private final String path;
    private final Map<String, String> parameters;

    public MagnoliaCmsGetChannelButtons() {
        this.method = HttpMethod.Companion.getGet();
        // MagnoliaCmsGetLocationLaunchedDictionary uses this same path. The two requests differ
        // only in their @ancestor value and in the item type they decode, so a change to the
        // endpoint path has to be made in both.
        this.path = ".rest/delivery/labeldictionary";
        // The map holds exactly one entry and is read-only, so getParameters always returns just
        // this @ancestor pair.
        this.parameters = MapsKt.mapOf(TuplesKt.to("@ancestor", "/channel_buttons"));
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public MagnoliaCmsResponse<MagnoliaCmsChannelButton> transform(MagnoliaCmsResponse<MagnoliaCmsChannelButton> response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public ContentType getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public HttpMethod getMethod() {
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
