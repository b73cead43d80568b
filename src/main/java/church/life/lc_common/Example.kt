/*
 * Runs three independent demos: launching a coroutine, fetching a JSON status over HTTP with Ktor,
 * and encoding a data class to JSON. The methods share no state, build everything they need
 * locally and can be called in any order.
 */
package church.life.lc_common

import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.request.get
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class Example {

    @Serializable
    data class Status(
        val is_available: Boolean
    )

    @Serializable
    data class Project(val name: String, val language: String)

    /**
     * The job launched in MainScope is not a child of this coroutineScope, so the function returns
     * without waiting for it, and "Hello, " is printed before "world" runs on the main dispatcher.
     */
    suspend fun coroutine() = coroutineScope {
        MainScope().launch {
            println("world")
        }
        println("Hello, ")
    }

    suspend fun ktor(): Boolean {
        val client = HttpClient {
            install(JsonFeature) {
                val json = Json {
                    prettyPrint = false
                    isLenient = true
                    encodeDefaults = true
                    // With unknown keys rejected, a response carrying any field besides
                    // is_available makes the get call throw instead of returning.
                    ignoreUnknownKeys = false
                }
                serializer = KotlinxSerializer(json)
            }
        }
        try {
            val response = client.get<Status>("https://giving-endpoints.example/v2/status")
            return response.is_available
        } finally {
            client.close()
        }
    }

    fun serialization(): String {
        val data = Project("Acme Ministries", "English")
        // Encodes compactly as {"name":"Acme Ministries","language":"English"}.
        return Json.encodeToString(data)
    }
}
