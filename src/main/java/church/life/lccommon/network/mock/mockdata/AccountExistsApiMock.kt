package church.life.lccommon.network.mock.mockdata

/**
 * The addresses of the mock's own users: the profile's, the sign-in's blocked one and the test
 * users the profile mock knows by token.
 */
private val mockUserEmails = setOf(
    "me@user.example",
    "banned.user@app.example",
    "testing.check-in@mail.example",
    "testing.serving-schedule@mail.example",
)

/**
 * Each of the mock's own users has an account, signed up with a password; any other address has
 * none.
 */
fun emailExistsData(email: String) = """{
        "exists": ${email.lowercase() in mockUserEmails},
        "email": "$email",
        "providers": ["auth0"],
        "is_social": false
    }"""
