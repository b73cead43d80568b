/*
 * Converts a MediaType into the LcSeriesType whose constant has the matching name, with one case
 * per constant.
 */
package church.life.lccommon.network.lc.model

import church.life.lccommon.model.media.MediaType

fun MediaType.toLcSeriesType(): LcSeriesType {
    // The when has no else branch, so a MediaType constant added later stops compilation here
    // until it gets its own mapping.
    return when (this) {
        MediaType.MESSAGES -> LcSeriesType.MESSAGES
        MediaType.WORSHIP -> LcSeriesType.WORSHIP
        MediaType.LIFEGROUPS -> LcSeriesType.LIFEGROUPS
        MediaType.STORIES -> LcSeriesType.STORIES
        MediaType.LEADERSHIP_PODCAST -> LcSeriesType.LEADERSHIP_PODCAST
        MediaType.SWITCH -> LcSeriesType.SWITCH
        MediaType.LOOP -> LcSeriesType.LOOP
        MediaType.KONNECT -> LcSeriesType.KONNECT
        MediaType.CROSSTOWN -> LcSeriesType.CROSSTOWN
        MediaType.EARLY_CHILDHOOD -> LcSeriesType.EARLY_CHILDHOOD
    }
}
