/*
 * One life groups card slide image, given as a nullable URL set or an optional resource.
 */
package church.life.app.lifegroups.model

import church.life.lccommon.model.UrlSet

data class LifeGroupsCardSlide(val imageUrl: UrlSet?, val imageRes: Int? = null)
