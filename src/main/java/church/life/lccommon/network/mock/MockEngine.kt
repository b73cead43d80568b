/*
 * Builds a Ktor MockEngine that answers HTTP requests from canned data instead of the network, so
 * the ApiClient can run against fixed replies. Each request is routed first on its HTTP method and
 * then on its encoded path, with exact path matches tried before prefix matches. The chosen mock
 * function returns the reply text, and request bodies, query parameters, some headers and path
 * segments are handed to those functions so some replies vary with the input. Every matched route
 * gets status 200 with a JSON content type, and any unmatched method and path combination throws
 * an ApiError instead of responding.
 */
package church.life.lccommon.network.mock

import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.mock.mockdata.emailExistsData
import church.life.lccommon.network.mock.mockdata.auth0Mock
import church.life.lccommon.network.mock.mockdata.getBannerConfigurationMock
import church.life.lccommon.network.mock.mockdata.bannerItemMock
import church.life.lccommon.network.mock.mockdata.getJsonWebTokenMock
import church.life.lccommon.network.mock.mockdata.geoLocationInfoMock
import church.life.lccommon.network.mock.mockdata.givingPaymentMethod
import church.life.lccommon.network.mock.mockdata.givingSubscription
import church.life.lccommon.network.mock.mockdata.getGivingSubscriptions
import church.life.lccommon.network.mock.mockdata.getGivingFrequencies
import church.life.lccommon.network.mock.mockdata.givingCampuses
import church.life.lccommon.network.mock.mockdata.getGivingFunds
import church.life.lccommon.network.mock.mockdata.getGivingCurrencies
import church.life.lccommon.network.mock.mockdata.givingSetupIntent
import church.life.lccommon.network.mock.mockdata.getGivingStatusMock
import church.life.lccommon.network.mock.mockdata.getGivingPaymentMethods
import church.life.lccommon.network.mock.mockdata.givingHistory
import church.life.lccommon.network.mock.mockdata.getGivingHistoryDownload
import church.life.lccommon.network.mock.mockdata.givingDonation
import church.life.lccommon.network.mock.mockdata.httpBinResponse
import church.life.lccommon.network.mock.mockdata.getHttpBinImage
import church.life.lccommon.network.mock.mockdata.getLcLocations
import church.life.lccommon.network.mock.mockdata.getLcMessages
import church.life.lccommon.network.mock.mockdata.lcSeries
import church.life.lccommon.network.mock.mockdata.getLcoLocation
import church.life.lccommon.network.mock.mockdata.lcSeries1
import church.life.lccommon.network.mock.mockdata.lcMessage1
import church.life.lccommon.network.mock.mockdata.getLifeGroupsChurchOnlineLocations
import church.life.lccommon.network.mock.mockdata.magnoliaChannelButtons
import church.life.lccommon.network.mock.mockdata.magnoliaCollections
import church.life.lccommon.network.mock.mockdata.getMagnoliaFeaturedCard
import church.life.lccommon.network.mock.mockdata.magnoliaMessages
import church.life.lccommon.network.mock.mockdata.getMagnoliaMessageNotes
import church.life.lccommon.network.mock.mockdata.getMagnoliaLocations
import church.life.lccommon.network.mock.mockdata.getOpportunitiesMock
import church.life.lccommon.network.mock.mockdata.getUserPropertiesMock
import church.life.lccommon.network.mock.mockdata.getServingPropertiesMock
import church.life.lccommon.network.mock.mockdata.getCampusesMock
import church.life.lccommon.network.mock.mockdata.userMock
import church.life.lccommon.network.mock.mockdata.userMockFromData
import church.life.lccommon.network.mock.mockdata.userMockPatched
import church.life.lccommon.network.mock.mockdata.getAvatarMock
import church.life.lccommon.network.mock.mockdata.opportunityData
import church.life.lccommon.network.mock.mockdata.getRockSchedulingMock
import church.life.lccommon.network.mock.mockdata.rockGroups
import church.life.lccommon.network.mock.mockdata.getRockConnectionsMock
import church.life.lccommon.network.mock.mockdata.getRockAchievementTypes
import church.life.lccommon.network.mock.mockdata.getRockInteractionStatistics
import church.life.lccommon.network.mock.mockdata.getRockAchievementProgresses
import church.life.lccommon.network.mock.mockdata.getRockCampuses
import church.life.lccommon.network.mock.mockdata.getRockStreakTypes
import church.life.lccommon.network.mock.mockdata.getRockDynamicTimelineMock
import church.life.lccommon.network.mock.mockdata.getRockCurrentPersonImpersonationToken
import church.life.lccommon.network.mock.mockdata.getRockStreakData
import church.life.lccommon.network.mock.mockdata.getBankAccount
import church.life.lccommon.network.mock.mockdata.getRockServingTeamsMock
import church.life.lccommon.network.mock.mockdata.magnoliaLocationLaunchedDictionary
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf

/**
 * The client is captured by the handler and read on each request, so the "/v3/campuses" reply
 * follows the client's Authorization header at the moment of the call, not when the engine was
 * built.
 */
fun getMockEngine(client: ApiClient): MockEngine =
    MockEngine { request ->
        val path = request.url.encodedPath
        // Dispatch first by HTTP method, then by request path
        val responseText = when (request.method) {
            HttpMethod.Put -> {
                // The body is read in full and decoded as UTF-8 before routing, so it is ready for
                // whichever PUT mock is picked.
                val body = request.body.toByteArray().decodeToString()
                // The exact match is tested first, and the prefix checks below need the trailing
                // slash, so only paths carrying an id segment reach them.
                if (path == "/v2/people/me") {
                    userMockFromData(body, request.headers)
                } else if (path.startsWith("/v3/payment_methods/")) {
                    // Payment method and subscription updates pass the body so the reply can carry
                    // the sent values; the id after the slash is not used.
                    givingPaymentMethod(body)
                } else if (path.startsWith("/v3/subscriptions/")) {
                    givingSubscription(body)
                } else {
                    // An unmatched PUT path throws rather than answering with an empty 200, so a
                    // missing route shows up as an error in the calling code.
                    throw ApiError("", "The mock for this request was not implemented.")
                }
            }
            HttpMethod.Delete -> {
                // Deleting the current user replies with an empty body, while deleting a payment
                // method or subscription returns the mock object built without any input.
                if (path == "/v2/people/me") {
                    ""
                } else if (path.startsWith("/v3/payment_methods/")) {
                    givingPaymentMethod()
                } else if (path.startsWith("/v3/subscriptions/")) {
                    givingSubscription()
                } else {
                    throw ApiError("", "The mock for this request was not implemented.")
                }
            }
            HttpMethod.Post -> {
                // The body is read once up front for every POST route, including the routes that
                // ignore it.
                val body = request.body.toByteArray().decodeToString()
                // "/v1/tokens" and "/v1/payment_methods" share the bank account mock and both
                // donation paths share givingDonation, so changing one of those mocks changes both
                // routes; "/api/LifeChurch/Interactions" answers with the bare JSON number 0.
                when (path) {
                    "/v1/tokens" -> getBankAccount()
                    "/api/Auth/Login" -> ""
                    "/appsupport" -> ""
                    "/v1/payment_methods" -> getBankAccount()
                    "/v2/avatar" -> getAvatarMock()
                    "/oauth/token" -> auth0Mock(body)
                    "/v3/donations" -> givingDonation(body)
                    "/v3/logged_out_donations" -> givingDonation(body)
                    "/v3/payment_methods" -> givingPaymentMethod()
                    "/v3/setup_intent" -> givingSetupIntent(null)
                    "/auth/handoff/exchange" -> getJsonWebTokenMock()
                    "/appcontact" -> ""
                    "/api/LifeChurch/Interactions" -> "0"
                    else -> if (path.startsWith("/v3/opportunities/")) {
                        // Any POST under "/v3/opportunities/" is answered from the body alone; the
                        // id in the path is not used.
                        opportunityData(body)
                    } else if (path.startsWith("/api/StreakTypes/MarkEngagement/") ||
                        path.startsWith("/api/StreakTypes/Enroll/")
                    ) {
                        ""
                    } else {
                        // Streak engagement and enrollment POSTs reply with an empty body above,
                        // so any other POST under "/api/StreakTypes/" ends here.
                        throw ApiError("", "The mock for this request was not implemented.")
                    }
                }
            }
            else -> when (path) {
                "/find" -> bannerItemMock(request.url.parameters["signed_in"])
                "/configuration" -> getBannerConfigurationMock()
                "/v1/church-online-locations" -> getLifeGroupsChurchOnlineLocations()
                "/v2/series" -> lcSeries(request.url.parameters["type"])
                "/v5/locations" -> getLcLocations()
                "/v2/messages" -> getLcMessages()
                "/v2/people/me/serving-properties" -> getServingPropertiesMock()
                "/v2/people/me/user-properties" -> getUserPropertiesMock()
                "/v2/people/me" -> if (request.method == HttpMethod.Patch) {
                    // This branch serves GET, PATCH and every other method not handled above, so
                    // the PATCH test picks the update path; a missing Authorization header is
                    // passed on as an empty string.
                    userMockPatched(request.body.toByteArray().decodeToString(), request.headers["Authorization"] ?: "")
                } else {
                    // Any other method reaching this route, such as GET, gets the user built from
                    // the Authorization value alone.
                    userMock(request.headers["Authorization"] ?: "")
                }
                "/v2/opportunities" -> getOpportunitiesMock()
                "/v2/campuses" -> getCampusesMock()
                "/v3/campuses" -> givingCampuses(client.headers["Authorization"].isNullOrEmpty().not())
                "/v3/setup_intents" -> givingSetupIntent(request.url.parameters["paymentMethodTypes"])
                "/v3/payment_methods" -> getGivingPaymentMethods()
                "/v3/frequencies" -> getGivingFrequencies()
                "/v3/funds" -> getGivingFunds()
                "/v3/currencies" -> getGivingCurrencies()
                "/v3/status" -> getGivingStatusMock()
                "/v3/subscriptions" -> getGivingSubscriptions()
                "/v3/users/preflight" -> ""
                "/where" -> geoLocationInfoMock(request.headers["X-Forwarded-For"])
                "/click" -> ""
                "/impression" -> ""
                "/dismiss" -> ""
                "/appsupport" -> ""
                "/appcontact" -> ""
                "/.rest/delivery/labeldictionary" -> if (request.url.parameters["@ancestor"] == "/location_launched") {
                    // This is chosen only when the @ancestor query value is exactly
                    // "/location_launched"; any other value, or none at all, falls to the channel
                    // button mock.
                    magnoliaLocationLaunchedDictionary()
                } else {
                    // The whole URL is passed so the channel button mock can read its own query
                    // parameters.
                    magnoliaChannelButtons(request.url)
                }
                "/.rest/delivery/featuredNextStepCard" -> getMagnoliaFeaturedCard()
                "/.rest/delivery/messageNotes" -> getMagnoliaMessageNotes()
                "/.rest/delivery/v1/collections" -> magnoliaCollections(request.url)
                "/.rest/delivery/v1/items" -> magnoliaMessages(request.url)
                "/.rest/delivery/location" -> getMagnoliaLocations()
                "/api/lc/Volunteer/Connections" -> getRockConnectionsMock()
                "/api/Groups" -> rockGroups(request.url.parameters["\$filter"])
                "/api/People/GetInteractionStatistics" -> getRockInteractionStatistics()
                "/api/People/GetCurrentPersonImpersonationToken" -> getRockCurrentPersonImpersonationToken()
                "/api/AchievementTypes" -> getRockAchievementTypes()
                "/api/AchievementTypes/Progress" -> getRockAchievementProgresses()
                "/api/StreakTypes" -> getRockStreakTypes()
                "/api/Campuses" -> getRockCampuses()
                "/api/lc/Volunteer/Scheduling" -> getRockSchedulingMock()
                "/api/lc/ServingTeams" -> getRockServingTeamsMock()
                "/api/LifeChurch/GetDynamicTimeline" -> getRockDynamicTimelineMock()

                else -> if (path.startsWith("/check/")) {
                    // The email to test is taken from one path segment picked by its position in
                    // pathSegments; positions here and below depend on how Ktor splits the path,
                    // so a route of a different depth would hand a different segment to the mock.
                    emailExistsData(request.url.pathSegments[1])
                } else if (path.startsWith("/v3/payment_methods/")) {
                    // This is reached by GET or PATCH of a single payment method, and the reply
                    // ignores both the id and any body.
                    givingPaymentMethod()
                } else if (path.startsWith("/v3/subscriptions/")) {
                    // A PATCH of a scheduled gift: the reply carries the amount sent.
                    givingSubscription(request.body.toByteArray().decodeToString().ifEmpty { "{}" })
                } else if (path.startsWith("/v3/history/")) {
                    // The history route takes segment index 3, one deeper than the series and
                    // message routes below, to match its longer path; a path with too few segments
                    // for the index throws instead of reaching the ApiError branch.
                    givingHistory(request.url.pathSegments[3])
                } else if (path.startsWith("/v3/history_downloads/")) {
                    // Every history download id yields the same reply.
                    getGivingHistoryDownload()
                } else if (path.startsWith("/status/")) {
                    // The status mock gets the whole URL, yet the reply is still sent with status
                    // 200 by the respond call below.
                    httpBinResponse(request.url)
                } else if (path.startsWith("/image/")) {
                    getHttpBinImage()
                } else if (path.startsWith("/v2/avatar/apptest/")) {
                    ""
                } else if (path.startsWith("/v5/locations/")) {
                    // Any single location path returns the same location, whatever the id.
                    getLcoLocation()
                } else if (path.startsWith("/v2/series/")) {
                    // Series and messages by id pass segment index 2 to their mocks, while the
                    // list routes without an id were matched exactly above.
                    lcSeries1(request.url.pathSegments[2])
                } else if (path.startsWith("/v2/messages/")) {
                    lcMessage1(request.url.pathSegments[2])
                } else if (path.startsWith("/api/StreakTypes/StreakData/")) {
                    // Streak data for any streak type id returns the same reply.
                    getRockStreakData()
                } else {
                    // Methods such as HEAD or OPTIONS on unknown paths also end here, because this
                    // branch is shared by every method not handled above.
                    throw ApiError("", "The mock for this request was not implemented.")
                }
            }
        }

        // Every reply text, including the empty bodies and the bare "0", becomes a 200 response
        // labelled application/json, so callers never get an error status from this engine;
        // failures reach them only as thrown exceptions.
        respond(responseText, HttpStatusCode.OK, headersOf("Content-Type" to listOf("application/json")))
    }
