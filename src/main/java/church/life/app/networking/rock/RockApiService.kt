/*
 * Declares the Retrofit calls to the Rock API for streak types, streak enrolment and engagement,
 * and groups with their campuses, and builds the client through create. Every call takes the
 * Authorization header value from its caller, and Gson parses each response into the Milestones
 * data classes. Most calls return a Call to execute or enqueue, while the groups query suspends
 * and returns its body.
 */
package church.life.app.networking.rock

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RockApiService {
    @GET("/api/StreakTypes")
    fun getStreakTypes(@Header("Authorization") authorization: String): Call<List<MilestonesStreakType>>

    /**
     * streakTypeIds is sent as one path segment, so the caller formats several ids into this
     * single string.
     */
    @GET("/api/StreakTypes/StreakData/{streakTypeIds}")
    fun getStreakData(
        @Header("Authorization") authorization: String,
        @Path("streakTypeIds") streakTypeIds: String
    ): Call<List<MilestonesStreakData>>

    @POST("api/StreakTypes/Enroll/{streakTypeId}")
    fun postEnroll(
        @Header("Authorization") authorization: String,
        @Path("streakTypeId") streakTypeId: Int
    ): Call<Int>

    /**
     * groupId and locationId are sent as query parameters, and the Void result means only the
     * response status matters.
     */
    @POST("api/StreakTypes/MarkEngagement/{streakTypeId}")
    fun postMarkEngagement(
        @Header("Authorization") authorization: String,
        @Path("streakTypeId") streakTypeId: Int,
        @Query("groupId") groupId: Int,
        @Query("locationId") locationId: Int
    ): Call<Void>

    /**
     * A non-2xx response makes this suspend call throw instead of returning a list. The backslash
     * stops Kotlin from reading $filter as a template. The expand default brings each group's
     * campus with its location, which isInside needs.
     */
    @GET("/api/Groups")
    suspend fun getGroupsSuspend(
        @Header("Authorization") authorization: String,
        @Query("\$filter") filter: String,
        @Query("\$expand") expand: String = "Campus/Location"
    ): List<MilestonesGroup>

    companion object {
        @JvmOverloads
        fun create(dev: Boolean = false): RockApiService {
            // Add logging
            val logging = HttpLoggingInterceptor().apply {
                // BODY logs full request and response bodies, and the Authorization header is
                // redacted in those logs.
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("Authorization")
            }

            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build()

            // Set the appropriate API based on the environment
            val baseUrl = if (dev) {
                "https://rms-dev.api.example"
            } else {
                "https://rms.api.example"
            }

            // Form the client using Gson
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(baseUrl)
                .build()

            // Return the service
            return retrofit.create(RockApiService::class.java)
        }
    }
}
