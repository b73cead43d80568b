/*
 * Seven bare constants with no fields or behaviour; declaration order fixes their ordinals.
 */
package app.card.validation

/**
 * The card networks that IssuerRegistry tells apart by IIN range.
 */
enum class Issuer {
    Type1,
    Type2,
    Type3,
    Type4,
    Type5,
    Type6,
    Type7,
}
