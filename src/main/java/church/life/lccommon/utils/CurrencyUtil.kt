/*
 * Holds a minimum and a maximum amount for each listed currency code. The maximum is 999999.99
 * unless an entry supplies its own, as INR does.
 */
package church.life.lccommon.utils

enum class CurrencyUtil(
    val minimumAmount: Double,
    val maximumAmount: Double = 999999.99,
){
    USD(1.0),
    AED(2.0),
    AUD(0.5),
    BGN(1.0),
    BRL(0.5),
    CAD(0.5),
    CHF(0.5),
    CZK(15.0),
    DKK(2.5),
    EUR(0.5),
    GBP(0.3),
    HKD(4.0),
    HUF(175.0),
    INR(0.5, 9999999.99),
    JPY(50.0),
    MXN(10.0),
    MYR(2.0),
    NOK(3.0),
    NZD(0.5),
    PLN(2.0),
    RON(2.0),
    SEK(3.0),
    SGD(0.5),
    THB(10.0),
}
