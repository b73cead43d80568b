package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import lw.c0_2;
import lw.j_2;

import ps.b_2;

import rs.g_2;
import rs.l1_2;

/**
 * Login request that carries the access token in a JSON body rather than in query parameters.
 */
public final class RockGetLogin implements ApiRequest<b_2> {
    private final String accessToken;
    private final l1_2 method;
    private final String path;
    private final JsonObject body;

    public RockGetLogin(String accessToken) {
        super();
        this.accessToken = accessToken;
        l1_2 post = l1_2.b.f();
        this.method = post;
        this.path = "api/Auth/Login";

        // The body is built once here, so a different token needs a new instance. getBody returns
        // this same object each time.
        c0_2 builder = new c0_2();
        builder.b("Authorization", j_2.c(accessToken));
        // Persisted is passed as the constant text "true" and does not depend on the token.
        builder.b("Persisted", j_2.c("true"));
        this.body = builder.a();
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public b_2 transform(b_2 response) {
        return ApiRequest.DefaultImpls.transform(this, response);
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
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public g_2 getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public List<us.g_2> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override
    public JsonObject getBody() {
        return this.body;
    }
}
