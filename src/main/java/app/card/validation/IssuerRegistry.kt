/*
 * Maps a card number to an issuer entry by its first six digits and validates the number against
 * that entry. isValid strips non-digits and findIssuer turns the leading six digits into an Int.
 * findIssuer returns the first entry whose range holds that Int, and the entry's validator then
 * checks the number. customIssuers is shared, mutable state that is searched before the built-in
 * list on every lookup. Every built-in entry checks length and then Luhn, and the length check
 * looks the issuer up again through this object.
 */
package app.card.validation

object IssuerRegistry {
    /**
     * An entry added here takes precedence over any built-in range it overlaps, and all callers
     * see changes at once.
     */
    var customIssuers: MutableList<IssuerData> = mutableListOf()

    /**
     * Expands to CVC lengths 3 and 4 for the two entries that use it.
     */
    private val defaultRange = 3..4

    /**
     * Ranges overlap and the first match wins, so order matters: prefix 622200 falls in both
     * 622126..622925 (Type3) and 620000..629999 (Type5), and the Type3 entry is returned because
     * it is listed first. Luhn runs only on numbers whose length is allowed.
     */
    private val issuers = listOf(
        IssuerData(
            340000..349999,
            Issuer.Type1,
            panLengths = listOf(15),
            cvcLengths = defaultRange.toList(),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            370000..379999,
            Issuer.Type1,
            panLengths = listOf(15),
            cvcLengths = defaultRange.toList(),
            panValidator = PanLengthValidator and LuhnValidator,
        ),

        IssuerData(
            300000..305999,
            Issuer.Type2,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            309500..309599,
            Issuer.Type2,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            360000..369999,
            Issuer.Type2,
            panLengths = (14..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            380000..399999,
            Issuer.Type2,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),

        IssuerData(
            601100..601199,
            Issuer.Type3,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            622126..622925,
            Issuer.Type3,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            624000..626999,
            Issuer.Type3,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            628200..628899,
            Issuer.Type3,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            640000..659999,
            Issuer.Type3,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),

        IssuerData(
            352800..358999,
            Issuer.Type4,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),

        IssuerData(
            620000..629999,
            Issuer.Type5,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            810000..819999,
            Issuer.Type5,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),

        IssuerData(
            222100..272099,
            Issuer.Type6,
            panLengths = (16..16).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            510000..559999,
            Issuer.Type6,
            panLengths = (16..16).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            500000..509999,
            Issuer.Type6,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            560000..699999,
            Issuer.Type6,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            675900..675999,
            Issuer.Type6,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            676770..676770,
            Issuer.Type6,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
        IssuerData(
            676774..676774,
            Issuer.Type6,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),

        IssuerData(
            400000..499999,
            Issuer.Type7,
            panLengths = (16..19).toList(),
            cvcLengths = listOf(3),
            panValidator = PanLengthValidator and LuhnValidator,
        ),
    )

    /**
     * Returns the first 6 digits of the given card number.
     * @param pan The credit card number as a [String].
     * @return The first 6 digits as a [String]. If the card number has fewer than 6 digits, it will return
     * a [String] consisting of the card number padded on the left with zeros.
     */
    fun leadingSixDigits(pan: String): String =
        if (pan.length < 6) pan.padStart(6, '0') else pan.take(6)

    /**
     * Finds the issuer data for a given card number.
     * @param cardNumber The credit card number as a [String].
     * @return The [IssuerData] object for the detected issuer, or `null` if no match is found.
     */
    fun findIssuer(cardNumber: String): IssuerData? {
        // Numbers shorter than six digits are zero-padded on the left, so an empty string becomes
        // 0 and "4242" becomes 4242, and neither is in any built-in range. toInt throws
        // NumberFormatException if those six characters are not all digits, so the input must
        // already be digits only, as isValid ensures.
        val cardPrefix = leadingSixDigits(cardNumber).toInt()
        // The plus builds a combined list with custom entries first on each call; firstOrNull
        // gives null when no range contains the prefix.
        return (customIssuers + issuers).firstOrNull { cardPrefix in it.iinRange }
    }

    /**
     * Example: "4111 1111 1111 1111" becomes 4111111111111111, prefix 411111 matches the
     * 400000..499999 entry, length 16 is allowed and the Luhn total is 30, so the result is true.
     * A null or digit-free input becomes an empty string and returns false.
     */
    fun isValid(pan: String?): Boolean {
        val panString = digitsOnly(pan)
        val issuerData = findIssuer(panString) ?: return false
        // PanLengthValidator repeats findIssuer on the same digits, so it matches this same entry
        // while customIssuers is unchanged.
        return issuerData.panValidator.isValid(panString)
    }

    /**
     * Drops spaces, dashes and any other non-digit characters; null maps to an empty string.
     */
    private fun digitsOnly(str: String?): String = str?.filter { it.isDigit() } ?: ""
}
