/*
 * Holds integer identifiers for layout resources as static fields, one per layout name, so other
 * code can refer to a layout by name instead of by a bare number. The class has no methods and no
 * logic.
 */
package com.airbnb.lottie.compose;

/**
 * Final, so no subclass can add to or hide these names, and every field is reached through the
 * class itself.
 */
public final class R$layout {
  /**
   * Each field is static but not final, so it is not a compile-time constant: it cannot be a
   * switch case label, and code elsewhere could reassign it at run time.
   */
  public static int abc_action_bar_title_item = 0x7f0d0000;

  public static int abc_action_bar_up_container = 0x7f0d0001;

  public static int abc_action_menu_item_layout = 0x7f0d0002;

  public static int abc_action_menu_layout = 0x7f0d0003;

  public static int abc_action_mode_bar = 0x7f0d0004;

  public static int abc_action_mode_close_item_material = 0x7f0d0005;

  public static int abc_activity_chooser_view = 0x7f0d0006;

  public static int abc_activity_chooser_view_list_item = 0x7f0d0007;

  public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;

  public static int abc_alert_dialog_material = 0x7f0d0009;

  public static int abc_alert_dialog_title_material = 0x7f0d000a;

  public static int abc_cascading_menu_item_layout = 0x7f0d000b;

  public static int abc_dialog_title_material = 0x7f0d000c;

  public static int abc_expanded_menu_layout = 0x7f0d000d;

  public static int abc_list_menu_item_checkbox = 0x7f0d000e;

  public static int abc_list_menu_item_icon = 0x7f0d000f;

  public static int abc_list_menu_item_layout = 0x7f0d0010;

  public static int abc_list_menu_item_radio = 0x7f0d0011;

  public static int abc_popup_menu_header_item_layout = 0x7f0d0012;

  public static int abc_popup_menu_item_layout = 0x7f0d0013;

  public static int abc_screen_content_include = 0x7f0d0014;

  public static int abc_screen_simple = 0x7f0d0015;

  public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;

  public static int abc_screen_toolbar = 0x7f0d0017;

  public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;

  public static int abc_search_view = 0x7f0d0019;

  public static int abc_select_dialog_material = 0x7f0d001a;

  public static int abc_tooltip = 0x7f0d001b;

  /**
   * Values rise with field order but are not contiguous: the previous field holds 0x7f0d001b and
   * this one holds 0x7f0d0044. An id therefore cannot be found by adding one to a neighbour.
   */
  public static int custom_dialog = 0x7f0d0044;

  public static int notification_action = 0x7f0d010e;

  public static int notification_action_tombstone = 0x7f0d010f;

  public static int notification_template_custom_big = 0x7f0d0116;

  public static int notification_template_icon_group = 0x7f0d0117;

  public static int notification_template_part_chronometer = 0x7f0d011b;

  public static int notification_template_part_time = 0x7f0d011c;

  public static int select_dialog_item_material = 0x7f0d011f;

  public static int select_dialog_multichoice_material = 0x7f0d0120;

  public static int select_dialog_singlechoice_material = 0x7f0d0121;

  /**
   * This last field holds the highest value in the class.
   */
  public static int support_simple_spinner_dropdown_item = 0x7f0d0156;
}
