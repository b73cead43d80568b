// Stands in for Braintree Android v5's PostalAddress (com.braintreepayments.api.core), which no
// registry serves (Maven Central has Braintree 4.x only): the billing address a PayPal or Venmo
// account nonce carries.
package com.braintreepayments.api.core

class PostalAddress(
    val streetAddress: String? = null,
    val locality: String? = null,
    val region: String? = null,
    val postalCode: String? = null,
    val countryCodeAlpha2: String? = null,
)
