/*
 * Names the four screens of the giving feature.
 */
package church.life.lc_common.model.giving

enum class GivingScreen {
    FORM,
    SCHEDULE,
    PROCESSING,
    RESULT,
}
