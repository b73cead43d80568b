/*
 * Turns configuration and account data into next-step sign-up destinations. nextSteps decodes the
 * configured list, and nextStepAction picks a native or web SignUpAction from each step's slug.
 * The URL builders add UTM, profile and opportunity query parameters to the serving and student
 * form addresses. Every value is recomputed on read from AppState, ObjectStore and the current
 * environment.
 */
@file:JvmName("NextStepStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.signup.SignUpAction
import church.life.lccommon.model.signup.SignUpType.NATIVE
import church.life.lccommon.model.signup.SignUpType.WEB
import church.life.lccommon.model.tracking.UtmData
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.EnvironmentUtil
import io.ktor.http.Parameters
import io.ktor.http.URLBuilder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/**
 * An absent config key and a JSON null both yield an empty list.
 */
val AppState.nextSteps: List<NextStep>
    get() = config.string(ConfigKey.next_steps)?.let {
        ObjectStore.json.decodeFromString(ListSerializer(NextStep.serializer()).nullable, it)
    } ?: emptyList()

/**
 * For serve, a user known to be under 18 goes to the student form on the web, while an adult or a
 * user of unknown age gets the native serving page. Other slugs build their URL with the override
 * campus code if one is given, else the saved location's code. lifegroup and give open natively,
 * and every other slug opens on the web.
 */
fun AppState.nextStepAction(nextStep: NextStep, overrideCampusCode: String?, overrideCampaign: String? = null): SignUpAction {
    return when {
        nextStep.slug == "serve" -> {
            if (isUserOver18 == false) SignUpAction(WEB, studentFormUrl) else SignUpAction(NATIVE, "https://www.parish.example/serve")
        }

        else -> {
            val campusCode = overrideCampusCode ?: myLocation?.campusCode
            val url = nextStep.buildUrl(account.user, campusCode, overrideCampaign)
            when(nextStep.slug) {
                "lifegroup" -> SignUpAction(NATIVE, url)
                "give" -> SignUpAction(NATIVE, url)
                else-> SignUpAction(WEB, url)
            }
        }
    }
}

/// URL -----------------------------------------------------------
fun AppState.multiStepUrl(opportunity: ProfileOpportunity?, shouldIncludeProfileInfo: Boolean): String {
    // Production uses one host and every other environment uses the other.
    val base = if (EnvironmentUtil.current == Environment.PRODUCTION) {
        "https://www.parish.example/webview-app/multistep-forms/serving"
    } else {
        "https://staging.parish.example/webview-app/multistep-forms/serving"
    }

    var url = base
    // Appends the parameters of the first stored UtmData entry, if any, in map order. When none is
    // stored the base URL is kept unchanged.
    url = ObjectStore.fetchList<UtmData>().firstOrNull()?.toMap()?.entries?.fold(url) { url, (key, value) -> url.appendingParameters(key, value) } ?: url

    // Profile fields and the saved campus guid are added only when the caller asks for them.
    if (shouldIncludeProfileInfo) {
        url = url.appendingParameters("first_name", account.user?.firstName)
        url = url.appendingParameters("last_name", account.user?.lastName)
        url = url.appendingParameters("email", account.user?.email)
        url = url.appendingParameters("phone", account.user?.phoneNumber?.number)
        url = url.appendingParameters("campus", myLocation?.guid)
        url = url.appendingParameters("birth_date", account.user?.birthDate)
        url = url.appendingParameters("person_alias_id", userId?.toString())
    }

    // The opportunity and the fixed UTM tags are appended last, after any stored UTM values.
    url = url.appendingParameters("opportunity", opportunity?.guid)
    url = url.appendingParameters("utm_source", "parish_app")
    url = url.appendingParameters("utm_campaign", "start_serving-ad_no-dept_app")
    url = url.appendingParameters("utm_medium", utmMedium)

    return url
}

/**
 * Null when there is no user or no birth date. A user aged exactly 18 counts as over.
 */
val AppState.isUserOver18: Boolean?
    get() = account.user?.let { user -> user.takeIf { it.hasBirthDate }?.let { it.age >= 18 } }

val AppState.studentFormUrl: String
    get() {
        // Name and email come from the account, and utm_source is always included.
        val params = mapOf(
            "FirstName" to account.user?.firstName,
            "LastName" to account.user?.lastName,
            "Email" to account.user?.email,
            "utm_source" to "app"
        ).filterNotNull().toList()

        // Appends the parameters to the configured base URL. Without that config value, a fixed
        // fallback address is returned with no parameters.
        return studentBaseUrl?.let { urlString ->
            val urlBuilder = URLBuilder(urlString)
            urlBuilder.parameters.appendAll(Parameters.build { params.forEach { (key, value) -> append(key, value) } })
            urlBuilder.buildString()
        } ?: "https://short.parish.example/studentapp"
    }

val AppState.studentBaseUrl: String?
    get() = config.string(ConfigKey.student_leader_application_url_base)

/**
 * A constant medium tag that multiStepUrl appends.
 */
val AppState.utmMedium: String
    get() = "multi_step_from_quick_sign_up"

/**
 * Null without a user. Otherwise true only when name, email, birth date and phone are all present
 * and a location is saved.
 */
val AppState.userHasAllServingRequiredFields: Boolean?
    get() = account.user?.let { user -> user.hasFullName && user.hasEmail && user.hasBirthDate && user.hasPhoneNumber && myLocation?.let { true } ?: false }
