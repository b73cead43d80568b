/*
 * Lists the kinds of event that can be tracked, named in mixed case with underscores, plus a
 * lowercase screen_view.
 */
package church.life.lc_common.model.tracking

enum class TrackingEvent {
    Button_Tap,
    Deep_Link_Engage,
    Giving_Breadcrumb,
    Giving_Error,
    Giving_Gave,
    Giving_Keyboard_Dismissed,
    Giving_Keyboard_Presented,
    Giving_Scheduled,
    Giving_Started,
    Giving_Value_Updated,
    Preferred_Campus_Updated,
    Selector_Dismissed,
    Selector_Presented,
    Suggested_Amounts_Given,
    Tap_Next_Steps_Item,
    View_Location,
    screen_view
}
