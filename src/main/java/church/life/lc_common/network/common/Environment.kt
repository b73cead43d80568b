/*
 * Lists the three deployment environments a caller can choose between.
 */
package church.life.lc_common.network.common

enum class Environment {
  PRODUCTION,
  STAGING,
  DEVELOPMENT
}
