/*
 * Records a giving page-view event with the breadcrumb, the signed-in user's alias id and the
 * current environment.
 */
package church.life.app.extensions

import church.life.Settings
import church.life.app.util.AccountUtil
import church.life.lccommon.model.tracking.GivingBreadcrumb
import church.life.task.MetricsTasks

fun MetricsTasks.trackGivingPageView(breadcrumb: GivingBreadcrumb) {
    MetricsTasks.trackEvent(
            eventType = "church.life.giving.page_view",
            breadcrumb = breadcrumb.value,
            userID = AccountUtil.loggedInUser?.personAliasId.toString(),
            environment = Settings.settings().currentEnvironment())
}
