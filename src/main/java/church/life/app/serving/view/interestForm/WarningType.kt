/*
 * Closed set of three interest-form warning states; being sealed, a when over them can be
 * exhaustive.
 */
package church.life.app.serving.view.interestForm

sealed class WarningType {
    data object Default: WarningType()
    data object InfoLooksGood: WarningType()
    data object MissingInfo: WarningType()
}
