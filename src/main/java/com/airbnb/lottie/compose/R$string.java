/*
 * Maps string resource names to integer identifiers through static fields, giving code a named
 * handle for each text resource instead of a raw number. Every member is a plain int field.
 */
package com.airbnb.lottie.compose;

/**
 * Declared final, so the set of names cannot be extended by subclassing. The class declares no
 * constructor, so Java supplies a public no-argument one.
 */
public final class R$string {
  /**
   * Not final, so each value is read from the field at run time rather than inlined where it is
   * used, and it cannot serve as a switch case label.
   */
  public static int abc_action_bar_home_description = 0x7f14000c;

  public static int abc_action_bar_up_description = 0x7f14000d;

  public static int abc_action_menu_overflow_description = 0x7f14000e;

  public static int abc_action_mode_done = 0x7f14000f;

  public static int abc_activity_chooser_view_see_all = 0x7f140010;

  public static int abc_activitychooserview_choose_application = 0x7f140011;

  public static int abc_capital_off = 0x7f140012;

  public static int abc_capital_on = 0x7f140013;

  public static int abc_menu_alt_shortcut_label = 0x7f140014;

  public static int abc_menu_ctrl_shortcut_label = 0x7f140015;

  public static int abc_menu_delete_shortcut_label = 0x7f140016;

  public static int abc_menu_enter_shortcut_label = 0x7f140017;

  public static int abc_menu_function_shortcut_label = 0x7f140018;

  public static int abc_menu_meta_shortcut_label = 0x7f140019;

  public static int abc_menu_shift_shortcut_label = 0x7f14001a;

  public static int abc_menu_space_shortcut_label = 0x7f14001b;

  public static int abc_menu_sym_shortcut_label = 0x7f14001c;

  public static int abc_prepend_shortcut_label = 0x7f14001d;

  public static int abc_search_hint = 0x7f14001e;

  public static int abc_searchview_description_clear = 0x7f14001f;

  public static int abc_searchview_description_query = 0x7f140020;

  public static int abc_searchview_description_search = 0x7f140021;

  public static int abc_searchview_description_submit = 0x7f140022;

  public static int abc_searchview_description_voice = 0x7f140023;

  public static int abc_shareactionprovider_share_with = 0x7f140024;

  public static int abc_shareactionprovider_share_with_application = 0x7f140025;

  public static int abc_toolbar_collapse_description = 0x7f140026;

  /**
   * Numbering jumps here from 0x7f140026 to 0x7f140114, so values are ordered but not contiguous.
   * Nothing can be derived by counting from a neighbour.
   */
  public static int close_drawer = 0x7f140114;

  public static int close_sheet = 0x7f140115;

  public static int default_error_message = 0x7f140151;

  public static int default_popup_window_title = 0x7f140152;

  public static int dropdown_menu = 0x7f140170;

  public static int in_progress = 0x7f140308;

  public static int indeterminate = 0x7f14030a;

  public static int navigation_menu = 0x7f140510;

  public static int not_selected = 0x7f140519;

  public static int off = 0x7f14051e;

  public static int search_menu_title = 0x7f140561;

  public static int selected = 0x7f140565;

  public static int status_bar_notification_info_overflow = 0x7f1405b8;

  public static int tab = 0x7f1407c6;

  /**
   * The last field holds the highest value in the class, 0x7f1407d0. All values here are distinct,
   * so each name maps to exactly one identifier.
   */
  public static int template_percent = 0x7f1407d0;
}
