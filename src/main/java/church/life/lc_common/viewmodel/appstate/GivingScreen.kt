/*
 * The five screens of the giving flow, from intro through to result.
 */
package church.life.lc_common.viewmodel.appstate

enum class GivingScreen {
    INTRO,
    FORM,
    SCHEDULE,
    PROCESSING,
    RESULT,
}
