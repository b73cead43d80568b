/*
 * Describes a POST to "setup_intent" whose JSON body lists the requested payment method types. The
 * result is a GivingSetupIntent. The body is built in the constructor, and the method and path are
 * fixed. Note that the path here is singular, while the GET request in GivingGetSetupIntent uses
 * "setup_intents".
 */
package church.life.lccommon.network.giving.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.giving.model.GivingSetupIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementKt;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMethod;

import io.ktor.http.content.PartData;

public final class GivingPostSetupIntent implements ApiRequest<GivingSetupIntent> {

    public GivingPostSetupIntent(List<String> types) {
        // A null list produces a null body, so no payment_method_types key is sent.
        if (types != null) {
            JsonObjectBuilder builder = new JsonObjectBuilder();
            Iterable<String> typeValues = types;
            // Sizes the list from the collection's size, or 10 when the Iterable is not a
            // Collection.
            ArrayList elements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(typeValues, 10));
            for (String type : typeValues) {
                elements.add(JsonElementKt.JsonPrimitive(type));
            }
            // For example, ["card"] yields {"payment_method_types": ["card"]}. An empty list still
            // sends an empty array, whereas the GET request drops empty lists.
            builder.put("payment_method_types", new JsonArray(elements));
            body = builder.build();
        } else {
            body = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so method and path are set whatever
     * branch the constructor takes.
     */
    private final HttpMethod method = HttpMethod.Companion.getPost();

    @Override
    public String getPath() {
        return this.path;
    }

    private final String path = "setup_intent";

    private final JsonObject body;

    @Override
    public JsonObject getBody() {
        return body;
    }

    @Override
    public ContentType getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getParameters() {
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public GivingSetupIntent transform(GivingSetupIntent intent) {
        return ApiRequest.DefaultImpls.transform(this, intent);
    }
}
