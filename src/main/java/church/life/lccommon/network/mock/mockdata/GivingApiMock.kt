package church.life.lccommon.network.mock.mockdata

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.mock.model.GivingDonationRequest
import church.life.lccommon.network.mock.model.GivingPaymentMethodRequest
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

//language=JSON
public fun getGivingCurrencies(): String {
    // Builds a JSON array of 120 currency objects that differ only in id.
    var str = "["
    for (index in 1..120) {
        // The if-expression is the right operand of +, so every entry but the last gets a trailing
        // comma, keeping the array valid; index 120 gets none.
        str += givingCurrencyMock(index) + if (index != 120) "," else ""
    }
    str += "]"

    return str
}

/**
 * These code values matter elsewhere: givingDonation compares frequency against "One-Time" to pick
 * its button title.
 */
public fun getGivingFrequencies(): String {
    return """
{
    "data": [
        {
            "id": "130",
            "type": "frequencies",
            "attributes": {
                "name": "One Time",
                "code": "One-Time",
                "recurring?": false
            }
        },
        {
            "id": "132",
            "type": "frequencies",
            "attributes": {
                "name": "Weekly",
                "code": "Weekly",
                "recurring?": true
            }
        },
        {
            "id": "133",
            "type": "frequencies",
            "attributes": {
                "name": "Every Two Weeks",
                "code": "Bi-Weekly",
                "recurring?": true
            }
        },
        {
            "id": "134",
            "type": "frequencies",
            "attributes": {
                "name": "Twice Monthly (1st & 15th)",
                "code": "2monthly",
                "recurring?": true
            }
        },
        {
            "id": "135",
            "type": "frequencies",
            "attributes": {
                "name": "Monthly",
                "code": "Monthly",
                "recurring?": true
            }
        }
    ]
}
        """.trimIndent()
}

/**
 * Exactly one fund, id "1", has tithe? set to true; all others are false.
 */
public fun getGivingFunds(): String {
    return """
{
    "data": [
        {
            "id": "1",
            "type": "funds",
            "attributes": {
                "name": "Tithe",
                "code": "Tithe",
                "description_text": "God calls us to return the first 10% of our income back to Him as a step of obedience. When you tithe, you’re trusting God with your finances.",
                "icon": "https://interactive-assets.app.example/giving/funds/tithe.png",
                "tithe?": true
            }
        },
        {
            "id": "2",
            "type": "funds",
            "attributes": {
                "name": "New Locations",
                "code": "New Locations",
                "description_text": "Fuel the effort to reach people who don’t know Christ by helping launch new Harbor.Community locations.",
                "icon": "https://interactive-assets.app.example/giving/funds/new-locations.png",
                "tithe?": false
            }
        },
        {
            "id": "3",
            "type": "funds",
            "attributes": {
                "name": "Local & Global Missions",
                "code": "Local & Global Missions",
                "description_text": "Provide relief to people in crisis and help transform lives alongside like-minded mission partners working in our communities and around the world.",
                "icon": "https://interactive-assets.app.example/giving/funds/local-global-missions.png",
                "tithe?": false
            }
        },
        {
            "id": "4",
            "type": "funds",
            "attributes": {
                "name": "Free Resources",
                "code": "Free Resources",
                "description_text": "Equip local churches and leaders all over the world with the resources and tools they need to reach their communities for Christ.",
                "icon": "https://interactive-assets.app.example/giving/funds/free-resources.png",
                "tithe?": false
            }
        },
        {
            "id": "158",
            "type": "funds",
            "attributes": {
                "name": "YouVersion & Bible Translation",
                "code": "YouVersion & Bible Translation",
                "description_text": "Accelerate efforts to develop technology and collaborate with partners so every person on earth can engage with the Bible.",
                "icon": "https://interactive-assets.app.example/giving/funds/youversion-bible-translation.png",
                "tithe?": false
            }
        },
        {
            "id": "251",
            "type": "funds",
            "attributes": {
                "name": "Digital Reach",
                "code": "Digital Reach",
                "description_text": "Share God’s love with people right where they are through Harbor.Community’s digital resources like worship music, podcasts, social media, and more.",
                "icon": "https://interactive-assets.app.example/giving/funds/digital-reach.png",
                "tithe?": false
            }
        }
    ]
}
        """.trimIndent()
}

/**
 * Passing "2018" gives an empty donation array to exercise the empty state. Any other string,
 * including non-numeric ones, returns the same two records.
 */
public fun givingHistory(year: String): String {
    return """{
        "data": {
            "relationships": {
                "donation": {
                    "data": [${if (year == "2018") "" else getGivingHistoryData()}]
                }
            },
            "attributes": {
                "total": "${if (year == "2018") "0.00" else "150.00"}"
            }
        }
    }"""
}

/**
 * Returns two objects joined by a comma, with no enclosing brackets, so it is only valid JSON
 * inside an array. The second record has null campus and last4, which covers the nullable fields.
 */
private fun getGivingHistoryData(): String {
    return """{
        "id": 101,
        "attributes": {
            "payment_date": 1704067200,
            "title": "General Donation",
            "attributed_to": "John Doe",
            "frequency": "Monthly",
            "frequency_type": "Recurring",
            "fund": "Building Fund",
            "campus": "Main Campus",
            "currency": "USD",
            "payment_amount": "100.00",
            "payment_method": {
                "type": "Credit Card",
                "provider": "Visa",
                "last4": "1234"
            }
        }
    },
    {
        "id": 102,
        "attributes": {
            "payment_date": 1701465600,
            "title": "One-Time Gift",
            "attributed_to": "Jane Smith",
            "frequency": "One-Time",
            "frequency_type": "Single",
            "fund": "Missions Fund",
            "campus": null,
            "currency": "USD",
            "payment_amount": "50.00",
            "payment_method": {
               "type": "PayPal",
               "provider": "PayPal",
               "last4": null
            }
        }
    }"""
}

/**
 * The download URL is fixed and does not depend on any input.
 */
public fun getGivingHistoryDownload(): String {
    return """{
        "data": {
            "attributes": {
                "download_url": "https://statements.app.example/7c562a787e4e1ec27b41c7b034d1c2949101c73fab38b1e1f8c60698e92b498e.pdf"
            }
        }
    }"""
}

/**
 * Passing nulls makes the single listed method use the fallback expiration label and name.
 */
public fun getGivingPaymentMethods(): String {
    return """{
    "data": [
    ${givingPaymentMethodData(null, null)}
    ]
  }"""
}

/**
 * Always reports available, with every title, message and action field null.
 */
public fun getGivingStatusMock(): String {
    return """{
        "is_available": true,
        "title": null,
        "message": null,
        "action_title": null,
        "action_url": null
    }"""
}

/**
 * One subscription with a fixed amount of "10.00".
 */
public fun getGivingSubscriptions(): String {
    return """{
"data": [${givingSubscriptionData("10.00")}]
}"""
}

/**
 * Only the first campus follows the preferred argument; every other campus is always false, so at
 * most one is preferred. The id "30" entry has a null street2 while the rest use "", which covers
 * both shapes.
 */
public fun givingCampuses(preferred: Boolean): String {
    return """{
    "data": [
        {
            "id": "2",
            "type": "campus",
            "attributes": {
                "name": "Albany",
                "code": "ALB",
                "preferred": $preferred,
                "location": {
                    "street1": "100 Example Rd",
                    "street2": "",
                    "city": "Latham",
                    "county": "Albany",
                    "state": "NY",
                    "country": "US",
                    "postal_code": "12110-3632",
                    "latitude": 42.74141,
                    "longitude": -73.77836
                }
            }
        },
        {
            "id": "3",
            "type": "campus",
            "attributes": {
                "name": "Broadway and Britton",
                "code": "BNB",
                "preferred": false,
                "location": {
                    "street1": "200 Sample Ave",
                    "street2": "",
                    "city": "Oklahoma City",
                    "county": "Oklahoma",
                    "state": "OK",
                    "country": "US",
                    "postal_code": "73114-3703",
                    "latitude": 35.562966,
                    "longitude": -97.515428
                }
            }
        },
        {
            "id": "14",
            "type": "campus",
            "attributes": {
                "name": "Broken Arrow",
                "code": "BAO",
                "preferred": false,
                "location": {
                    "street1": "300 Placeholder St",
                    "street2": "",
                    "city": "Broken Arrow",
                    "county": "Wagoner",
                    "state": "OK",
                    "country": "US",
                    "postal_code": "74014-6718",
                    "latitude": 36.062335,
                    "longitude": -95.760009
                }
            }
        },
        {
            "id": "29",
            "type": "campus",
            "attributes": {
                "name": "Catoosa",
                "code": "CTA",
                "preferred": false,
                "location": {
                    "street1": "400 Demo Pl",
                    "street2": "",
                    "city": "Catoosa",
                    "county": "Wagoner",
                    "state": "OK",
                    "country": "US",
                    "postal_code": "74015-3200",
                    "latitude": 36.161615,
                    "longitude": -95.758856
                }
            }
        },
        {
            "id": "38",
            "type": "campus",
            "attributes": {
                "name": "Colorado Springs",
                "code": "NCS",
                "preferred": false,
                "location": {
                    "street1": "500 Mock Pkwy",
                    "street2": "",
                    "city": "Colorado Springs",
                    "county": "El Paso",
                    "state": "CO",
                    "country": "US",
                    "postal_code": "80923-6270",
                    "latitude": 38.92667,
                    "longitude": -104.7422
                }
            }
        },
        {
            "id": "6",
            "type": "campus",
            "attributes": {
                "name": "Edmond",
                "code": "EDM",
                "preferred": false,
                "location": {
                    "street1": "600 Test St",
                    "street2": "",
                    "city": "Edmond",
                    "county": "Oklahoma",
                    "state": "OK",
                    "country": "US",
                    "postal_code": "73034-7550",
                    "latitude": 35.64981,
                    "longitude": -97.421739
                }
            }
        },
        {
            "id": "27",
            "type": "campus",
            "attributes": {
                "name": "Fort Smith",
                "code": "FTS",
                "preferred": false,
                "location": {
                    "street1": "700 Fixture St",
                    "street2": "",
                    "city": "Fort Smith",
                    "county": "Sebastian",
                    "state": "AR",
                    "country": "US",
                    "postal_code": "72904-5007",
                    "latitude": 35.3974,
                    "longitude": -94.363966
                }
            }
        },
        {
            "id": "30",
            "type": "campus",
            "attributes": {
                "name": "Harbor.Community Online",
                "code": "INT",
                "preferred": false,
                "location": {
                    "street1": "600 Test St",
                    "street2": null,
                    "city": "Edmond",
                    "county": "Oklahoma",
                    "state": "OK",
                    "country": "US",
                    "postal_code": "73034-7550",
                    "latitude": 35.6531,
                    "longitude": -97.42176
                }
            }
        },
        {
            "id": "10",
            "type": "campus",
            "attributes": {
                "name": "Oklahoma City",
                "code": "OKC",
                "preferred": false,
                "location": {
                    "street1": "800 Stub St",
                    "street2": "",
                    "city": "Edmond",
                    "county": "Oklahoma",
                    "state": "OK",
                    "country": "US",
                    "postal_code": "73012-4140",
                    "latitude": 35.654783,
                    "longitude": -97.547888
                }
            }
        }
    ]
}"""
}

/**
 * Every entry is identical except for id.
 */
private fun givingCurrencyMock(id: Int): String {
    return """
        {
        "id": $id,
        "country": "United States of America",
        "name": "Dollars",
        "code": "USD",
        "symbol": "$",
        "american_express_support": true
    }
    """
}

public fun givingDonation(body: String): String {
    // ignoreUnknownKeys lets extra request fields through, but malformed JSON still throws
    // SerializationException.
    val jsonSettings = Json { ignoreUnknownKeys = true }
    val bodyParsed = jsonSettings.decodeFromString<GivingDonationRequest>(body)

    val amount = bodyParsed.amount
    // A missing payment date becomes null and takes the error path below.
    val paymentDate = bodyParsed.paymentDate?.toLong()
    val currentTimeInEpoch = Clock.System.now().epochSeconds
    val frequency = bodyParsed.frequency

    // A missing or empty amount, or a missing date, returns an error body with status 400 instead
    // of throwing, so the result is a normal string either way.
    if (amount == null || amount.isEmpty()
        || paymentDate == null
    ) {
        return """{
            "errors": [{
                "status": 400,
                "title": "Something Went Wrong", 
                "detail": ""
            }]
        }"""
    }

    // paymentDate is compared with the current epoch seconds. The comparison is strict, so a
    // date equal to now reads "received"; only a later one reads "scheduled".
    val isFutureTransaction = paymentDate > currentTimeInEpoch

    // In "$${amount}" the first "$" is literal and the rest interpolates, so an amount of "25"
    // renders as "$25". The format field carries a {0} placeholder, and values maps "{0}" to that
    // same rendered amount.
    return """{
    "data": {
        "attributes": {
            "title": "Thank you for your generosity!",
            "body": "Your gift of $${amount} has been ${if (isFutureTransaction) "scheduled" else "received"}.",
            "format": "Your gift of {0} has been ${if (isFutureTransaction) "scheduled" else "received"}.",
            "email_body": "We sent a confirmation email to me@user.example",
            "email_format": "We sent a confirmation email to {0}",
            "transaction_id": 7793261,
            "client_secret": null,
            "subscription": {
                "id": 1
            },
            "cta": {
                "cta_image_url": {
                    "mobile": "https://interactive-images.app.example/giving/Confirmation-OneTime-Mobile.jpeg",
                    "tablet": "https://interactive-images.app.example/giving/Confirmation-OneTime-Tablet.jpeg"
                },
                "cta_card_title": "Make your gift recurring",
                "cta_button_title": "${if (frequency == "One-Time") "Set Up Now" else "Learn More"}",
                "cta_action_type": "OPEN_RECURRING",
                "cta_action_url": "",
                "cta_dismiss_button_text": "Done"
            },
            "email": "me@user.example",
            "values": {
                "{0}": "$${amount}"
            }
        }
    }
    }"""
}

/**
 * Fields that decode as null fall back to the defaults inside givingPaymentMethodData.
 */
public fun givingPaymentMethod(body: String = "{}"): String {
    val jsonSettings = Json { ignoreUnknownKeys = true }
    val newCard = jsonSettings.decodeFromString<GivingPaymentMethodRequest>(body)

    return """{
        "data": ${givingPaymentMethodData(newCard.name, newCard.expiration)}
    }"""
}

/**
 * Only expiration_label and name vary; every other field is fixed. Non-null arguments are inserted
 * as-is between quotes.
 */
public fun givingPaymentMethodData(name: String?, expiration: String?): String {
    return """{
  "id": "123",
  "attributes": {
    "payment_type": "Visa",
    "payment_method_type": "Credit Card",
    "display_label": "Visa - ****1234",
    "last_4": "1234",
    "exp_month": 12,
    "exp_year": 2025,
    "is_default": true,
    "op_1": "2025-12-31",
    "expiration_label": "${expiration ?: "12/2025"}",
    "name": "${name ?: "John Doe's Credit Card 4242"}"
  }
}"""
}

/**
 * localeCountry is split on commas, and ApiError is thrown only when an entry exactly equals the
 * literal below. The match is case-sensitive and entries are not trimmed, so a leading space
 * prevents it. A null localeCountry always succeeds.
 */
@Throws(ApiError::class)
public fun givingSetupIntent(localeCountry: String?): String {
    if (localeCountry != null) {
        for (country in localeCountry.split(",")) {
            if (country == "us_bank_accounttttt") {
                throw ApiError("", "")
            }
        }
    }

    return """{
    "data": {
        "type": "setup_intent",
           "attributes": {
             "client_secret": "sk_test_secret_placeholder",
             "customer_id": "cus_1234567890"
           }
        }
    }"""
}

/**
 * This reuses GivingDonationRequest and reads only amount from it.
 */
public fun givingSubscription(body: String = "{}"): String {
    val jsonSettings = Json { ignoreUnknownKeys = true }
    val bodyParsed = jsonSettings.decodeFromString<GivingDonationRequest>(body)
    return """{
        "data": ${givingSubscriptionData(bodyParsed.amount)}
    }"""
}

/**
 * A null amount renders through the template as the quoted text "null", not as JSON null. Dates
 * are epoch seconds; the next payment is 30 days from now, so the gift stays upcoming.
 */
public fun givingSubscriptionData(amount: String?): String {
    return """{
  "id": "12345",
  "attributes": {
    "person_id": 987654321,
    "is_owned_by_user": true,
    "payment_method": {
      "id": 5678,
      "apple_pay": false,
      "google_pay": true
    },
    "amount": "$amount",
    "currency": "USD",
    "frequency": "Monthly",
    "fund": "Tithe",
    "campus": "Downtown Campus",
    "is_active": true,
    "last_payment_date": 1704067200,
    "next_payment_date": ${Clock.System.now().epochSeconds + 30 * 86_400},
    "start_date": 1701475200,
    "email": "user@example.com"
  }
}"""
}
