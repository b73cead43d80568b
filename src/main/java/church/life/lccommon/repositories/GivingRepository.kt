/*
 * Wraps the giving API client for the screens that list, create, change and delete gifts and
 * payment methods. Every method builds a fresh GivingApiClient for its call. Campuses,
 * frequencies, funds and payment methods are read through ObjectStore caching with a 300-second
 * lifetime, while history, scheduled gifts, status and all writes go straight to the network.
 * Cached rows are grouped under each model's simple class name, which is what clear uses to remove
 * them, and the write calls take model objects but send only their id or code.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.persistence.ObjectStore

class GivingRepository : RepositoryBase() {
    /**
     * Campus and payment-method rows are deleted on every call, while fund and frequency rows are
     * deleted only when clearAll is true. Each group is found by the model's simple class name,
     * with "NO_CLASS" used if Kotlin reports none.
     */
    override fun clear(clearAll: Boolean) {
        if (clearAll) {
            ObjectStore.database.serializedObjectQueries.deleteAll(GivingFund::class.simpleName ?: "NO_CLASS")
            ObjectStore.database.serializedObjectQueries.deleteAll(GivingFrequency::class.simpleName ?: "NO_CLASS")
        }
        ObjectStore.database.serializedObjectQueries.deleteAll(GivingCampus::class.simpleName ?: "NO_CLASS")
        ObjectStore.database.serializedObjectQueries.deleteAll(GivingPaymentMethod::class.simpleName ?: "NO_CLASS")
    }

    /**
     * Only the remote record is deleted; nothing in the ObjectStore cache is touched here.
     */
    suspend fun deletePaymentMethod(id: Long) = GivingApiClient().deletePaymentMethod(id = id)

    suspend fun deleteScheduledGift(id: Long) = GivingApiClient().deleteScheduledGift(id = id)

    /**
     * With forceRefresh false, ObjectStore.cachedList decides from the 300-second expiry whether
     * this loader runs. The loader yields null when the API call fails, because getOrNull drops
     * the error.
     */
    suspend fun getCampuses(forceRefresh: Boolean) = ObjectStore.cachedList<GivingCampus>(
        key = ObjectStoreKey.CAMPUSES.value,
        expiresInSeconds = 300,
        forceRefresh = forceRefresh
    ) {
        val apiResult = GivingApiClient().getCampuses()
        val data = apiResult
            .getOrNull()
            ?.data
        data
    }

    /**
     * The page number is passed through unchanged, and the result is never cached.
     */
    suspend fun getDonations(page: Int) = GivingApiClient().getHistory(page = page)


    suspend fun getFinancialConnectionsSession() =
        GivingApiClient().getFinancialConnectionsSession()

    suspend fun getFrequencies(forceRefresh: Boolean) = ObjectStore.cachedList<GivingFrequency>(
        key = ObjectStoreKey.FREQUENCIES.value,
        expiresInSeconds = 300,
        forceRefresh = forceRefresh
    ) {
        val apiResult = GivingApiClient().getFrequencies()
        val data = apiResult
            .getOrNull()
            ?.data
        data
    }

    suspend fun getFunds(forceRefresh: Boolean) = ObjectStore.cachedList<GivingFund>(
        key = ObjectStoreKey.FUNDS.value,
        expiresInSeconds = 300,
        forceRefresh = forceRefresh
    ) {
        val apiResult = GivingApiClient().getFunds()
        val data = apiResult
            .getOrNull()
            ?.data
        data
    }

    /**
     * Unlike the other cached lists, this one goes through cachedListWithResult, so a failed call
     * reaches the caller as an ApiResult failure. If the result carries no error, a generic
     * ApiError with message "Unknown error" is used instead.
     */
    suspend fun getPaymentMethods(forceRefresh: Boolean) = ObjectStore.cachedListWithResult<GivingPaymentMethod>(
        key = ObjectStoreKey.PAYMENT_METHODS.value,
        expiresInSeconds = 300,
        forceRefresh = forceRefresh
    ) {
        val apiResult = GivingApiClient().getPaymentMethods()
        val data = apiResult
            .getOrNull()
            ?.data
        val error = apiResult.errorOrNull()
        if (apiResult.isSuccess) {
            ApiResult.success(data)
        } else {
            ApiResult.failure(error ?: ApiError(null, "Unknown error"))
        }
    }

    suspend fun getScheduledGifts() = GivingApiClient().getScheduledGifts()

    /**
     * Any failure is dropped here, so callers get null instead of an error.
     */
    suspend fun getStatus() = GivingApiClient().getStatus()
        .getOrNull()

    suspend fun insertPaymentMethod(gnpURLs: String?, sfSetupId: String?) = GivingApiClient().postPaymentMethod(gnpURLs = gnpURLs, sfSetupId = sfSetupId)

    /**
     * Each selected model is reduced to one field: the payment method to its id, and the fund,
     * campus and frequency to their codes. A null selection sends null for that field.
     */
    suspend fun postDonation(
        amount: String?,
        currency: String,
        fund: GivingFund?,
        campus: GivingCampus?,
        method: GivingPaymentMethod?,
        frequency: GivingFrequency?,
        paymentDate: Long,
        paymentToken: String?,
        last4: String?,
        tokenizationMethod: String?
    ) = GivingApiClient().postDonation(
        amount = amount,
        currency = currency,
        paymentMethod = method?.id,
        fund = fund?.code,
        campus = campus?.code,
        frequency = frequency?.code,
        paymentDate = paymentDate,
        paymentToken = paymentToken,
        last4 = last4,
        tokenizationMethod = tokenizationMethod
    )

    /**
     * Like postDonation, plus the contact details and address of a signed-out giver.
     */
    @Suppress("LongParameterList")
    suspend fun postLoggedOutDonation(
        amount: String?,
        currency: String,
        fund: GivingFund?,
        campus: GivingCampus?,
        method: GivingPaymentMethod? = null,
        frequency: GivingFrequency?,
        paymentDate: Long,
        paymentToken: String?,
        last4: String?,
        tokenizationMethod: String?,
        smsPhoneNumber: String?,
        name: String?,
        email: String?,
        address: GivingAddress?
    ) = GivingApiClient().postLoggedOutDonation(
        amount = amount,
        currency = currency,
        paymentMethod = method?.id,
        fund = fund?.code,
        campus = campus?.code,
        frequency = frequency?.code,
        paymentDate = paymentDate,
        paymentToken = paymentToken,
        last4 = last4,
        tokenizationMethod = tokenizationMethod,
        smsPhoneNumber = smsPhoneNumber,
        name = name,
        email = email,
        address = address
    )

    /**
     * The nickname is sent as the client's name argument.
     */
    suspend fun updatePaymentMethod(id: Long, nickname: String?, expiration: String?) = GivingApiClient().updatePaymentMethod(id = id, name = nickname, expiration = expiration)

    /**
     * The same id and code reduction as postDonation applies here. This call sends no currency,
     * and nextPaymentDate may be null.
     */
    suspend fun updateScheduledGift(
        id: Long,
        amount: String?,
        fund: GivingFund?,
        campus: GivingCampus?,
        method: GivingPaymentMethod?,
        frequency: GivingFrequency?,
        nextPaymentDate: Long?
    ) = GivingApiClient().patchScheduledGift(
        id = id,
        amount = amount,
        paymentMethod = method?.id,
        fund = fund?.code,
        campus = campus?.code,
        frequency = frequency?.code,
        nextPaymentDate = nextPaymentDate
    )
}
