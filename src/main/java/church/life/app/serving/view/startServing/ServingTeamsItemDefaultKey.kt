/*
 * A key function that ignores its argument and always returns null.
 */
package church.life.app.serving.view.startServing

internal val ServingTeamsItemDefaultKey: (Any?) -> Any? = { null }
