package church.life.lccommon.network.mock.mockdata

/**
 * Every e-mail has an account, signed up with a password.
 */
fun emailExistsData(email: String) = """{
        "exists": true,
        "email": "$email",
        "providers": ["auth0"],
        "is_social": false
    }"""
