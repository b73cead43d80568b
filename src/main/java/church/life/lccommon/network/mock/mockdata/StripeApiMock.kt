package church.life.lccommon.network.mock.mockdata

/**
 * A verified US bank account, as a bank token or payment method reply carries it.
 */
fun getBankAccount() = """{
        "id": "ba_1234567890",
        "object": "bank_account",
        "account_holder_type": "individual",
        "bank_name": "STRIPE TEST BANK",
        "country": "US",
        "currency": "usd",
        "last4": "6789",
        "routing_number": "110000000",
        "status": "verified"
    }"""
