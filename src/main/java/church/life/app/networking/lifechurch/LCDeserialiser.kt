/*
 * Unwraps a JSON object by taking its "connections" array and parsing that array into LcConnection
 * objects, so a Gson registered for Array<LcConnection> returns them without the wrapper.
 */
package church.life.app.networking.lifechurch

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.lang.reflect.Type
import church.life.lccommon.network.lc.model.LcConnection

@Instrumented
class LCDeserialiser : JsonDeserializer<Array<LcConnection>> {
    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext): Array<LcConnection> {
        val subJE: JsonArray = je.asJsonObject.getAsJsonArray("connections")
        // A fresh Gson parses the array instead of jdc, so adapters registered on the outer Gson
        // are not used here.
        val connections: Array<LcConnection> = GsonInstrumentation.fromJson(Gson(), subJE,
            Array<LcConnection>::class.java)
        return connections
    }
}
