/*
 * Plain value pair of an abbreviation and its name, with data-class equality and copy.
 */
package church.life.lccommon.network.lc.model

data class NamedAbbreviation(val abbreviation: String, val name: String)
