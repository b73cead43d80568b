/*
 * Declares the Retrofit endpoints for funds, frequencies and donations, and builds a client for
 * the production or staging giving host. Each method returns a Call that has not started, so the
 * caller chooses whether to execute or enqueue it. Gson parses every response into GivingEntity.
 * Retrofit leaves the null form fields of postDonation out of the request body.
 */
package church.life.app.networking.giving

import church.life.api.ApiLifeChurchService
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The giving API of the oldest giving screens: the funds and gift frequencies in a currency, and
 * a gift, which answers with the thank-you texts.
 */
interface GivingApiService {
    /**
     * The currency code is sent as the "currency" query parameter, and the funds come back as an
     * array.
     */
    @GET("v2/funds")
    fun getFunds(@Query("currency") currencyCode: String): Call<Array<GivingEntity>>

    @GET("v2/frequencies")
    fun getFrequencies(@Query("currency") currencyCode: String): Call<Array<GivingEntity>>

    /**
     * A gift with a saved payment method, or with a payment token and its tokenization method;
     * paymentDate is in epoch seconds.
     */
    @FormUrlEncoded
    @POST("v2/donations")
    fun postDonation(
        @Header("Authorization") authorization: String,
        @Field("amount") amount: String?,
        @Field("currency") currency: String?,
        @Field("payment_method") paymentMethod: String?,
        @Field("fund") fund: String?,
        @Field("campus") campus: String?,
        @Field("frequency") frequency: String?,
        @Field("payment_date") paymentDate: Long,
        @Field("payment_token") paymentToken: String?,
        @Field("tokenization_method") tokenizationMethod: String?,
    ): Call<GivingEntity>

    companion object {
        // Builds a new Retrofit instance on every call with no custom client, so each service made
        // here has its own default OkHttp client; the staging flag only picks the base URL.
        fun create(staging: Boolean): GivingApiService = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(if (staging) ApiLifeChurchService.GIVING_STAGING_URL else ApiLifeChurchService.GIVING_URL)
            .build()
            .create(GivingApiService::class.java)
    }
}
