/*
 * Supplies canned JSON text for profile endpoints: avatar, campuses, serving opportunities,
 * serving and user properties, and the user. The user's first name is the one value that depends
 * on the caller: it is looked up by the exact token or Authorization header text. A PATCH reply
 * parses the canned user and the request body and merges them key by key. A full update instead
 * decodes an UpdateUserRequest and pours its fields into a fixed template. Invalid input is thrown
 * as ApiError, never returned as a body.
 */
package church.life.lccommon.network.mock.mockdata

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.mock.model.UpdateUserRequest
import io.ktor.http.Headers
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Keys are whole token or Authorization header strings, matched exactly, and values are first
 * names. Keys carrying the "Bearer " prefix therefore match only the raw header that
 * userMockFromData reads, not a bare token. A miss yields null.
 */
private val usersToTokens = mapOf(
    "eyJhbGciOiJSUzI1NiIsInR5cCI6I" to "Account Test",
    "Bearer testing.check-in@mail.example" to "User Check-In Test",
    "Bearer testing.serving-schedule@mail.example" to "User Serving Schedule Testing",
    "" to "Test-8",
)

/**
 * The avatar URL is always empty.
 */
fun getAvatarMock() = """{
           "avatar_url": ""
        }"""

/**
 * Nine campuses with upper-case GUIDs, the same records that getOpportunitiesCampuses repeats in
 * lower case.
 */
fun getCampusesMock() = """{
        "campuses": [
            {
                "id": 2,
                "guid": "87ADCED7-4911-425F-A041-345B8D67AB57",
                "is_active": true,
                "name": "Albany",
                "short_code": "ALB",
                "legacy_api_id": 120
            },
            {
                "id": 3,
                "guid": "9F4AEDA1-26FD-4E6B-94A0-D694F158BCA1",
                "is_active": true,
                "name": "Broadway and Britton",
                "short_code": "BNB",
                "legacy_api_id": 1
            },
            {
                "id": 4,
                "guid": "246BAEBB-0BD4-42D8-8B20-565775CF4A82",
                "is_active": true,
                "name": "South Oklahoma City",
                "short_code": "SOC",
                "legacy_api_id": 127
            },
            {
                "id": 6,
                "guid": "037AF092-67CA-4D45-8960-B8274BCEF241",
                "is_active": true,
                "name": "Edmond",
                "short_code": "EDM",
                "legacy_api_id": 121
            },
            {
                "id": 10,
                "guid": "511BEA7F-811A-44A0-A922-F9DD25613EE6",
                "is_active": true,
                "name": "Oklahoma City",
                "short_code": "OKC",
                "legacy_api_id": 126
            },
            {
                "id": 24,
                "guid": "BDEB6655-26EB-4D8C-ACB0-435B8E114BFC",
                "is_active": true,
                "name": "Northwest Oklahoma City",
                "short_code": "NOC",
                "legacy_api_id": 125
            },
            {
                "id": 27,
                "guid": "38F98B17-FF86-4DF7-902F-C6B9D09744F9",
                "is_active": true,
                "name": "Fort Smith",
                "short_code": "FTS",
                "legacy_api_id": 11
            },
            {
                "id": 30,
                "guid": "DA583468-F4BD-4808-807A-6C5D68463DDE",
                "is_active": true,
                "name": "Online Campus",
                "short_code": "INT",
                "legacy_api_id": 10
            },
            {
                "id": 38,
                "guid": "4ECD595F-F62E-4823-9287-BC40F15A212A",
                "is_active": true,
                "name": "Colorado Springs",
                "short_code": "NCS",
                "legacy_api_id": 54
            }
        ]
    }"""

/**
 * The campuses of getCampusesMock minus the online one: eight entries with lower-case GUIDs and an
 * added order field. They are listed alphabetically by name except Colorado Springs, which comes
 * last.
 */
private fun getOpportunitiesCampuses() = """[
            {
                "order": 1,
                "id": 2,
                "guid": "87adced7-4911-425f-a041-345b8d67ab57",
                "name": "Albany"
            },
            {
                "order": 3,
                "id": 3,
                "guid": "9f4aeda1-26fd-4e6b-94a0-d694f158bca1",
                "name": "Broadway and Britton"
            },
            {
                "order": 6,
                "id": 6,
                "guid": "037af092-67ca-4d45-8960-b8274bcef241",
                "name": "Edmond"
            },
            {
                "order": 7,
                "id": 27,
                "guid": "38f98b17-ff86-4df7-902f-c6b9d09744f9",
                "name": "Fort Smith"
            },
            {
                "order": 19,
                "id": 24,
                "guid": "bdeb6655-26eb-4d8c-acb0-435b8e114bfc",
                "name": "Northwest Oklahoma City"
            },
            {
                "order": 21,
                "id": 10,
                "guid": "511bea7f-811a-44a0-a922-f9dd25613ee6",
                "name": "Oklahoma City"
            },
            {
                "order": 29,
                "id": 4,
                "guid": "246baebb-0bd4-42d8-8b20-565775cf4a82",
                "name": "South Oklahoma City"
            },
            {
                "order": 38,
                "id": 38,
                "guid": "4ecd595f-f62e-4823-9287-bc40f15a212a",
                "name": "Colorado Springs"
            }
        ]"""

/**
 * Each of the four opportunities splices in a freshly built copy of the same campus array through
 * string templates.
 */
fun getOpportunitiesMock() = """[
        {
            "id": 2657,
            "name": "Host Team",
            "guid": "4b6aff50-147c-4166-81c0-6f1f8d8d4daf",
            "description": "Create a welcoming environment to help everyone feel comfortable during weekly services.",
            "campuses": ${getOpportunitiesCampuses()},
            "slugs": [
                "HT",
                "Host Team",
                "HostTeam"
            ]
        },
        {
            "id": 2658,
            "name": "LifeGroup/LifeMissions",
            "guid": "7b1b5e51-8b04-47d5-9870-a4e429d4f477",
            "description": "Help connect people to trusted relationships through LifeGroups and Mission Partners.",
            "campuses": ${getOpportunitiesCampuses()},
            "slugs": [
                "LGLM"
            ]
        },
        {
            "id": 2659,
            "name": "LifeKids",
            "guid": "00a1ce10-5d9a-4025-ba30-d1a45541b2b2",
            "description": "Partner with parents to lead kids to become fully devoted followers of Christ.",
            "campuses": ${getOpportunitiesCampuses()},
            "slugs": [
                "LifeKids",
                "LK"
            ]
        },
        {
            "id": 2660,
            "name": "Media & Tech",
            "guid": "ba2c9b9c-f002-4280-a78a-2bcf2b97093e",
            "description": "Serve behind the scenes to help people connect with God through weekly engagement in social media.",
            "campuses": ${getOpportunitiesCampuses()},
            "slugs": [
                "Tech",
                "Media"
            ]
        }
    ]"""

fun opportunityData(dataString: String) = buildString {
    // Reading the body as a map of strings means a non-object body, or any non-string value, makes
    // decodeFromString throw a serialization exception before the campus check runs.
    val campus = Json.decodeFromString<Map<String, String>>(dataString)["campus"]

    // A missing or empty campus throws ApiError. Otherwise nothing is ever appended, so the result
    // is an empty string.
    if (campus.isNullOrEmpty()) {
        throw ApiError(
            "",
            "Error",
        )
    }
}

/**
 * Fixed flags, with first_serving_date always null.
 */
fun getServingPropertiesMock() = """{
        "in_serving_group": true,
        "first_serving_date": null,
        "in_serving_team": true
    }"""

/**
 * Two string properties, both with empty values.
 */
fun getUserPropertiesMock() = """[
        {
            "key": "gender",
            "type": "String",
            "value": ""
        },
        {
            "key": "age",
            "type": "String",
            "value": ""
        }
    ]"""

/**
 * Only first_name varies. A known key gives its mapped name, and any other token, for example an
 * unknown one, gives "Account Test". The name goes in unescaped, so the mapped names must contain
 * no quotes.
 */
fun userMock(s: String): String = """{
        "id": 888281,
        "alias_id": 1145161,
        "first_name": "${usersToTokens[s] ?: "Account Test"}",
        "last_name": "",
        "email": "me@user.example",
        "birth_date": "1982-06-06",
        "age_in_years": 42,
        "preferred_campus_code": "EDM",
        "preferred_campus_guid": "037AF092-67CA-4D45-8960-B8274BCEF241",
        "avatar_url": "https://avatars.example/v2/avatar/avatar.jpg",
        "is_developer": true,
        "easter_badge_earned": false,
        "easter_badge_earned_date": "2023-11-29",
        "milestones_enabled": true,
        "checkin_barcode": "100118816",
        "phone_numbers": [
            {
                "id": 717231,
                "number": "4055550100",
                "messaging_enabled": false,
                "number_formatted": "(405) 555-0100",
                "kind": "Mobile"
            }
        ],
        "identities": null,
        "show_serving_schedule": true,
        "show_connections": true,
        "family": {
            "id": 2279750,
            "foreign_id": null,
            "name": "User Family",
            "members": [],
            "address": null
        },
        "privacy_policy_ack": true,
        "sensitive_data_ack": true
    }"""

/**
 * A PATCH of the profile: the user of userMock with the body's fields laid over it, nested objects
 * (the family's address) field by field.
 */
fun userMockPatched(body: String, token: String): String =
    laidOver(Json.parseToJsonElement(userMock(token)).jsonObject, Json.parseToJsonElement(body).jsonObject).toString()

/**
 * Map plus keeps the user's keys in order and lets every key in changes overwrite its value. Keys
 * only in changes are appended, and keys only in user survive. Where both sides are objects the
 * merge recurses. Anything else, including arrays and JSON null, replaces the old value whole. For
 * example, the change {"family":{"address":{"city":"X"}}} keeps family's id and name. Because the
 * canned address is JsonNull and not an object, address becomes {"city":"X"} outright.
 */
private fun laidOver(user: JsonObject, changes: JsonObject): JsonObject = JsonObject(user + changes.mapValues { (key, value) ->
    val old = user[key]
    // Arrays are not merged, so a phone_numbers change replaces the whole list.
    if (old is JsonObject && value is JsonObject) laidOver(old, value) else value
})

fun userMockFromData(
    userDataString: String,
    headers: Headers,
): String {
    // Json's default configuration rejects keys that UpdateUserRequest does not declare, and
    // throws on malformed input.
    val userData = Json.decodeFromString(UpdateUserRequest.serializer(), userDataString)
    // This is the full header text, prefix included, so it matches the "Bearer" keys of
    // usersToTokens.
    val token = headers["Authorization"]
    // A null list skips the check, but an empty list makes first() throw NoSuchElementException. A
    // first entry with a null number also fails, since null is not 10. Length counts characters,
    // so "4055550100" passes and a nine-character number throws.
    if (userData.phoneNumbers?.first() != null && userData.phoneNumbers?.first()?.number?.length != 10) {
        throw ApiError("", "Please enter a valid, 10-digit phone number.")
    }
    // Prefers the request's first name and falls back to the header lookup. If both are null, the
    // template writes the text "null" as the name.
    val name = {
        val name = userData.firstName
        name ?: usersToTokens[token]
    }
    // Request values are interpolated unescaped. A missing phone id renders as a bare JSON null,
    // while missing strings such as the campus GUID or address fields render as the quoted text
    // "null".
    return """{
        "id": 1,
        "alias_id": 1,
        "first_name": "${name()}",
        "last_name": "${userData.lastName ?: ""}",
        "email": "null",
        "birth_date": "${userData.birthDate ?: ""}",
        "age_in_years": 99,
        "preferred_campus_code": "fts",
        "preferred_campus_guid": "${userData.preferredCampusGuid}",
        "avatar_url": "",
        "is_developer": true,
        "easter_badge_earned": true,
        "easter_badge_earned_date": "1999.9.9",
        "milestones_enabled": true,
        "checkin_barcode": "",
        "phone_numbers": [
            {
                "id": ${userData.phoneNumbers?.get(0)?.id},
                "number": "${userData.phoneNumbers?.get(0)?.number}",
                "messaging_enabled": false,
                "number_formatted": "",
                "kind": "${userData.phoneNumbers?.get(0)?.kind}"
            }
        ],
        "identities": null,
        "show_serving_schedule": true,
        "show_connections": true,
        "family": {
            "id": 2279750,
            "foreign_id": null,
            "name": "User Family",
            "members": [],
            "address": {
                "street_1": "${userData.family?.address?.street1}",
                "street_2": "${userData.family?.address?.street2}",
                "city": "${userData.family?.address?.city}",
                "state": "${userData.family?.address?.state}",
                "postal_code": "${userData.family?.address?.postalCode}",
                "country": "${userData.family?.address?.country}"
            }
        },
        "privacy_policy_ack": true,
        "sensitive_data_ack": true
    }"""
}
