/*
 * Holds one named int value per drawable entry as static fields, with no behavior beyond holding
 * them. Of the 108 fields, 62 are inline compile-time constants and 46 are blank finals assigned
 * in the static block at the end. Every value starts with 0x7f08. The low bits rise strictly in
 * declaration order from 0x0006 to 0x011e, so each static assignment fills a slot between the
 * inline neighbours around its declaration.
 */
package res.ids;

/**
 * The class is final and has no methods. Callers read values as Drawables.name, and only reads of
 * the blank finals force this class to initialize.
 */
public final class Drawables {
  /**
   * The very first value, 0x7f080006, is a blank final, so it is resolved at run time even though
   * the next field, 0x7f080007, is inlined at compile time.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  public static final int abc_action_bar_item_background_material = 0x7f080007;
  /**
   * Three blank finals in a row take 0x7f080008 through 0x7f08000a. Like every blank final here,
   * they cannot be used in switch case labels or annotation values.
   */
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  public static final int abc_btn_check_material_anim;
  /**
   * The two numbered entries take consecutive values 0x7f08000b and 0x7f08000c, as do the radio
   * and switch pairs further down.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_material_anim;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;
  /**
   * Three blank finals take 0x7f080015 to 0x7f080017, followed by the inline 0x7f080018. A reader
   * must check each field's declaration to know whether it is inlined.
   */
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material = 0x7f080018;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;
  public static final int abc_ic_clear_material = 0x7f08001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material = 0x7f08001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material = 0x7f080022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material = 0x7f080026;
  public static final int abc_ic_star_black_16dp = 0x7f080027;
  public static final int abc_ic_star_black_36dp = 0x7f080028;
  public static final int abc_ic_star_black_48dp = 0x7f080029;
  public static final int abc_ic_star_half_black_16dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002b;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002c;
  public static final int abc_ic_voice_search_api_material = 0x7f08002d;
  public static final int abc_item_background_holo_dark = 0x7f08002e;
  public static final int abc_item_background_holo_light = 0x7f08002f;
  public static final int abc_list_divider_material = 0x7f080030;
  /**
   * A single blank final, 0x7f080031, sits between the inline 0x7f080030 above and 0x7f080032
   * below.
   */
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo = 0x7f080032;
  public static final int abc_list_longpressed_holo = 0x7f080033;
  public static final int abc_list_pressed_holo_dark = 0x7f080034;
  public static final int abc_list_pressed_holo_light = 0x7f080035;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080036;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080037;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080038;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080039;
  public static final int abc_list_selector_holo_dark = 0x7f08003a;
  public static final int abc_list_selector_holo_light = 0x7f08003b;
  /**
   * Five blank finals in a row take 0x7f08003c to 0x7f080040, followed by inline values from
   * 0x7f080041.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080041;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080043;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080044;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080045;
  /**
   * The longest blank-final runs: eight fields from 0x7f080046 to 0x7f08004d, then the inline
   * 0x7f08004e, then twelve more from 0x7f08004f to 0x7f08005a.
   */
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004e;
  public static final int abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl_dark;
  public static final int abc_text_select_handle_left_mtrl_light;
  public static final int abc_text_select_handle_middle_mtrl_dark;
  public static final int abc_text_select_handle_middle_mtrl_light;
  public static final int abc_text_select_handle_right_mtrl_dark;
  public static final int abc_text_select_handle_right_mtrl_light;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;
  /**
   * After 0x7f08005b the low bits jump to 0x0080, skipping 36 values. Values are not dense and
   * cannot index an array by subtracting 0x7f080006 without gaps.
   */
  public static final int abc_vector_test = 0x7f08005b;
  public static final int btn_checkbox_checked_mtrl = 0x7f080080;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080081;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080082;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080083;
  public static final int btn_radio_off_mtrl = 0x7f080084;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080085;
  public static final int btn_radio_on_mtrl = 0x7f080086;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080087;
  /**
   * A further jump, from 0x0087 to 0x00d7. The twelve values from 0x7f0800d7 to 0x7f0800e2 are
   * contiguous inline constants.
   */
  public static final int notification_action_background = 0x7f0800d7;
  public static final int notification_bg = 0x7f0800d8;
  public static final int notification_bg_low = 0x7f0800d9;
  public static final int notification_bg_low_normal = 0x7f0800da;
  public static final int notification_bg_low_pressed = 0x7f0800db;
  public static final int notification_bg_normal = 0x7f0800dc;
  public static final int notification_bg_normal_pressed = 0x7f0800dd;
  public static final int notification_icon_background = 0x7f0800de;
  public static final int notification_template_icon_bg = 0x7f0800df;
  public static final int notification_template_icon_low_bg = 0x7f0800e0;
  public static final int notification_tile_bg = 0x7f0800e1;
  public static final int notify_panel_notification_icon_bg = 0x7f0800e2;
  /**
   * The last jump, to 0x011d. These two are the highest values in the table and are both inline.
   */
  public static final int tooltip_frame_dark = 0x7f08011d;
  public static final int tooltip_frame_light = 0x7f08011e;

  static {
    // Each of the 46 blank finals must be assigned exactly once here for the class to compile. The
    // assignments run once, during class initialization, and none depends on another, so their
    // order is free.
    abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    abc_btn_borderless_material = 0x7f080008;
    abc_btn_check_material = 0x7f080009;
    abc_btn_check_material_anim = 0x7f08000a;
    abc_btn_colored_material = 0x7f08000d;
    abc_btn_default_mtrl_shape = 0x7f08000e;
    abc_btn_radio_material = 0x7f08000f;
    abc_btn_radio_material_anim = 0x7f080010;
    abc_cab_background_internal_bg = 0x7f080015;
    abc_cab_background_top_material = 0x7f080016;
    abc_cab_background_top_mtrl_alpha = 0x7f080017;
    abc_dialog_material_background = 0x7f080019;
    abc_edit_text_material = 0x7f08001a;
    abc_ic_ab_back_material = 0x7f08001b;
    abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;
    abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;
    abc_ic_menu_cut_mtrl_alpha = 0x7f080021;
    abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;
    abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;
    abc_ic_menu_share_mtrl_alpha = 0x7f080025;
    abc_list_divider_mtrl_alpha = 0x7f080031;
    abc_menu_hardkey_panel_mtrl_mult = 0x7f08003c;
    abc_popup_background_mtrl_mult = 0x7f08003d;
    abc_ratingbar_indicator_material = 0x7f08003e;
    abc_ratingbar_material = 0x7f08003f;
    abc_ratingbar_small_material = 0x7f080040;
    abc_seekbar_thumb_material = 0x7f080046;
    abc_seekbar_tick_mark_material = 0x7f080047;
    abc_seekbar_track_material = 0x7f080048;
    abc_spinner_mtrl_am_alpha = 0x7f080049;
    abc_spinner_textfield_background_material = 0x7f08004a;
    abc_switch_thumb_material = 0x7f08004b;
    abc_switch_track_mtrl_alpha = 0x7f08004c;
    abc_tab_indicator_material = 0x7f08004d;
    // This line takes 0x7f08004f. The value 0x7f08004e skipped just before it belongs to the
    // inline abc_tab_indicator_mtrl_alpha, not to a field set in this block.
    abc_text_cursor_material = 0x7f08004f;
    abc_text_select_handle_left_mtrl_dark = 0x7f080050;
    abc_text_select_handle_left_mtrl_light = 0x7f080051;
    abc_text_select_handle_middle_mtrl_dark = 0x7f080052;
    abc_text_select_handle_middle_mtrl_light = 0x7f080053;
    abc_text_select_handle_right_mtrl_dark = 0x7f080054;
    abc_text_select_handle_right_mtrl_light = 0x7f080055;
    abc_textfield_activated_mtrl_alpha = 0x7f080056;
    abc_textfield_default_mtrl_alpha = 0x7f080057;
    abc_textfield_search_activated_mtrl_alpha = 0x7f080058;
    abc_textfield_search_default_mtrl_alpha = 0x7f080059;
    // The final assignment, 0x7f08005a, sits directly below the inline abc_vector_test at
    // 0x7f08005b. It closes the range where blank finals appear; every later field is inline.
    abc_textfield_search_material = 0x7f08005a;
  }
}
