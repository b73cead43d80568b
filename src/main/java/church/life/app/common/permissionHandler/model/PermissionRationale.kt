/*
 * Immutable title and description text pair, compared by value as a data class.
 */
package church.life.app.common.permissionHandler.model

data class PermissionRationale(
    val title: String,
    val description: String
)
