/*
 * Gives each named string resource a public static final int id, the value that platform lookups
 * such as Context.getString(int) take in place of the text. The class holds no behaviour or state:
 * callers read a constant and pass it to a lookup. The ids run without a gap from 0x7f120000 to
 * 0x7f1208bb in the order the names are listed. That makes 2236 distinct constants, all sharing
 * the high half 0x7f12 and differing only in the low 16 bits. Each is a compile-time constant, so
 * any class that uses one gets the number copied into its own compiled code.
 */
package solrivo;

import androidx.annotation.StringRes;

/**
 * The class is final, has only static members and has a private constructor, so it cannot be
 * subclassed or instantiated. It works purely as a namespace, and code reaches each id as
 * R$string.name.
 */
public final class R$string {
  @StringRes
  public static final int GOOGLE_MAPS_API_KEY = 0x7f120000;

  /**
   * Like every constant here, this field holds only the id, 0x7f120001, never the text behind it.
   * Whatever the resource contains is read through a lookup such as getString, so changing that
   * text leaves this number unchanged.
   */
  @StringRes
  public static final int SA_SCHEME = 0x7f120001;

  @StringRes
  public static final int SA_SERVER_URL = 0x7f120002;

  /**
   * The three upper-case names come first because 'G' (71) and 'S' (83) have lower character codes
   * than 'a' (97). The first lower-case name therefore lands at offset 3, value 0x7f120003.
   */
  @StringRes
  public static final int abc_action_bar_home_description = 0x7f120003;

  @StringRes
  public static final int abc_action_bar_up_description = 0x7f120004;

  @StringRes
  public static final int abc_action_menu_overflow_description = 0x7f120005;

  @StringRes
  public static final int abc_action_mode_done = 0x7f120006;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = 0x7f120007;

  @StringRes
  public static final int abc_activitychooserview_choose_application = 0x7f120008;

  @StringRes
  public static final int abc_capital_off = 0x7f120009;

  @StringRes
  public static final int abc_capital_on = 0x7f12000a;

  @StringRes
  public static final int abc_menu_alt_shortcut_label = 0x7f12000b;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000c;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 0x7f12000d;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 0x7f12000e;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 0x7f12000f;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 0x7f120010;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 0x7f120011;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 0x7f120012;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 0x7f120013;

  @StringRes
  public static final int abc_prepend_shortcut_label = 0x7f120014;

  @StringRes
  public static final int abc_search_hint = 0x7f120015;

  @StringRes
  public static final int abc_searchview_description_clear = 0x7f120016;

  @StringRes
  public static final int abc_searchview_description_query = 0x7f120017;

  @StringRes
  public static final int abc_searchview_description_search = 0x7f120018;

  @StringRes
  public static final int abc_searchview_description_submit = 0x7f120019;

  @StringRes
  public static final int abc_searchview_description_voice = 0x7f12001a;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 0x7f12001b;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 0x7f12001c;

  @StringRes
  public static final int abc_toolbar_collapse_description = 0x7f12001d;

  /**
   * Offset and value convert directly: 0x7f12001e minus the base 0x7f120000 is 0x1e, so this is
   * entry 30 counting from zero, the 31st constant.
   */
  @StringRes
  public static final int about_us = 0x7f12001e;

  @StringRes
  public static final int accept = 0x7f12001f;

  @StringRes
  public static final int accept_d = 0x7f120020;

  @StringRes
  public static final int accompany_day = 0x7f120021;

  @StringRes
  public static final int accompany_day_cp = 0x7f120022;

  @StringRes
  public static final int account_password = 0x7f120023;

  @StringRes
  public static final int account_settings = 0x7f120024;

  @StringRes
  public static final int achievement_badge = 0x7f120025;

  @StringRes
  public static final int achievement_badges = 0x7f120026;

  @StringRes
  public static final int active_barrage_text = 0x7f120027;

  @StringRes
  public static final int activity = 0x7f120028;

  @StringRes
  public static final int activity_badge = 0x7f120029;

  @StringRes
  public static final int activity_bubble_expired_tips = 0x7f12002a;

  @StringRes
  public static final int activity_left_d = 0x7f12002b;

  @StringRes
  public static final int activity_msg = 0x7f12002c;

  @StringRes
  public static final int add_black = 0x7f12002d;

  @StringRes
  public static final int add_black_list = 0x7f12002e;

  @StringRes
  public static final int add_cp = 0x7f12002f;

  @StringRes
  public static final int add_focus = 0x7f120030;

  @StringRes
  public static final int add_new_photo = 0x7f120031;

  @StringRes
  public static final int add_relationship_tab = 0x7f120032;

  @StringRes
  public static final int add_this_room_wish_gift = 0x7f120033;

  @StringRes
  public static final int adjust_join_live = 0x7f120034;

  @StringRes
  public static final int adjust_publish_moment = 0x7f120035;

  @StringRes
  public static final int adjust_register_success = 0x7f120036;

  @StringRes
  public static final int adjust_start_live = 0x7f120037;

  @StringRes
  public static final int adjust_token = 0x7f120038;

  @StringRes
  public static final int admin = 0x7f120039;

  @StringRes
  public static final int age = 0x7f12003a;

  @StringRes
  public static final int agree = 0x7f12003b;

  @StringRes
  public static final int agree_and_continue2 = 0x7f12003c;

  @StringRes
  public static final int album = 0x7f12003d;

  @StringRes
  public static final int album_empty_hint = 0x7f12003e;

  @StringRes
  public static final int album_empty_text = 0x7f12003f;

  @StringRes
  public static final int album_name_all = 0x7f120040;

  @StringRes
  public static final int all_mic = 0x7f120041;

  @StringRes
  public static final int all_red_envelope = 0x7f120042;

  @StringRes
  public static final int allow_permission = 0x7f120043;

  @StringRes
  public static final int alread_vip_center_blacklist_tips = 0x7f120044;

  @StringRes
  public static final int already_apply_to_join_family = 0x7f120045;

  @StringRes
  public static final int already_focus = 0x7f120046;

  @StringRes
  public static final int already_have_privilege = 0x7f120047;

  @StringRes
  public static final int amount = 0x7f120048;

  @StringRes
  public static final int anchor_notice = 0x7f120049;

  @StringRes
  public static final int androidx_startup = 0x7f12004a;

  @StringRes
  public static final int announcement = 0x7f12004b;

  @StringRes
  public static final int anonymity = 0x7f12004c;

  @StringRes
  public static final int anonymity_score = 0x7f12004d;

  @StringRes
  public static final int app = 0x7f12004e;

  /**
   * Referencing classes inline this value as the literal 0x7f12004f when they are compiled. If the
   * number here changes, code compiled earlier keeps the old value until it is recompiled. Its
   * offset 0x4f is 79, the 80th entry.
   */
  @StringRes
  public static final int app_name = 0x7f12004f;

  @StringRes
  public static final int appbar_scrolling_view_behavior = 0x7f120050;

  @StringRes
  public static final int apply_date_s = 0x7f120051;

  @StringRes
  public static final int apply_join_mic = 0x7f120052;

  @StringRes
  public static final int apply_mic_already = 0x7f120053;

  @StringRes
  public static final int apply_users = 0x7f120054;

  @StringRes
  public static final int applying = 0x7f120055;

  @StringRes
  public static final int aquarius = 0x7f120056;

  @StringRes
  public static final int aries = 0x7f120057;

  @StringRes
  public static final int around = 0x7f120058;

  @StringRes
  public static final int around_friend_subtitle = 0x7f120059;

  @StringRes
  public static final int around_friend_title = 0x7f12005a;

  @StringRes
  public static final int at_me_notifications = 0x7f12005b;

  @StringRes
  public static final int audience = 0x7f12005c;

  @StringRes
  public static final int audience_interests_tool_panel = 0x7f12005d;

  @StringRes
  public static final int audience_task_tips = 0x7f12005e;

  @StringRes
  public static final int auto_light_up = 0x7f12005f;

  @StringRes
  public static final int auto_light_up_service_content_1 = 0x7f120060;

  @StringRes
  public static final int auto_light_up_service_content_2 = 0x7f120061;

  @StringRes
  public static final int auto_light_up_service_desc_title_1 = 0x7f120062;

  @StringRes
  public static final int auto_light_up_service_desc_title_2 = 0x7f120063;

  @StringRes
  public static final int auto_light_up_service_title = 0x7f120064;

  @StringRes
  public static final int auto_light_up_title = 0x7f120065;

  @StringRes
  public static final int auto_sending = 0x7f120066;

  @StringRes
  public static final int auto_sending_input_hint = 0x7f120067;

  @StringRes
  public static final int auto_sending_number_more_than_99 = 0x7f120068;

  @StringRes
  public static final int auto_sending_number_unvalid = 0x7f120069;

  @StringRes
  public static final int auto_sending_text = 0x7f12006a;

  @StringRes
  public static final int away = 0x7f12006b;

  @StringRes
  public static final int back_coin_d = 0x7f12006c;

  @StringRes
  public static final int back_gift = 0x7f12006d;

  @StringRes
  public static final int back_gift_first = 0x7f12006e;

  @StringRes
  public static final int back_gift_second = 0x7f12006f;

  @StringRes
  public static final int backpack = 0x7f120070;

  @StringRes
  public static final int badge = 0x7f120071;

  @StringRes
  public static final int ban_to_post = 0x7f120072;

  @StringRes
  public static final int banner_adapter_null_error = 0x7f120073;

  @StringRes
  public static final int banner_adapter_use_error = 0x7f120074;

  @StringRes
  public static final int barrage_input_emoji = 0x7f120075;

  @StringRes
  public static final int basic_info = 0x7f120076;

  @StringRes
  public static final int basic_settings = 0x7f120077;

  @StringRes
  public static final int beauty_big_eyes = 0x7f120078;

  @StringRes
  public static final int beauty_bright_eyes = 0x7f120079;

  @StringRes
  public static final int beauty_chin = 0x7f12007a;

  @StringRes
  public static final int beauty_mouth_type = 0x7f12007b;

  @StringRes
  public static final int beauty_narrow_face = 0x7f12007c;

  @StringRes
  public static final int beauty_reset = 0x7f12007d;

  @StringRes
  public static final int beauty_ruddy = 0x7f12007e;

  @StringRes
  public static final int beauty_sharpen = 0x7f12007f;

  @StringRes
  public static final int beauty_slim_face = 0x7f120080;

  @StringRes
  public static final int beauty_slim_nose = 0x7f120081;

  @StringRes
  public static final int beauty_small_face = 0x7f120082;

  @StringRes
  public static final int beauty_smooth_skin = 0x7f120083;

  @StringRes
  public static final int beauty_white_skin = 0x7f120084;

  @StringRes
  public static final int beauty_white_teeth = 0x7f120085;

  @StringRes
  public static final int bind_success = 0x7f120086;

  @StringRes
  public static final int bind_your_mobile_phone_number_with_confidence_we_will_protect = 0x7f120087;

  @StringRes
  public static final int binding_mobile_phone_number_required_before_setting_password = 0x7f120088;

  @StringRes
  public static final int birthday_tips = 0x7f120089;

  @StringRes
  public static final int birthday_tips_content = 0x7f12008a;

  @StringRes
  public static final int black_list_title = 0x7f12008b;

  @StringRes
  public static final int black_toast_tips = 0x7f12008c;

  @StringRes
  public static final int blacklist_nums = 0x7f12008d;

  @StringRes
  public static final int blacklisted_time = 0x7f12008e;

  @StringRes
  public static final int blank = 0x7f12008f;

  @StringRes
  public static final int blind_box_barrage_text = 0x7f120090;

  @StringRes
  public static final int blindbox_blindbox_send_tip = 0x7f120091;

  @StringRes
  public static final int blindbox_click_try = 0x7f120092;

  @StringRes
  public static final int blindbox_send_msg = 0x7f120093;

  @StringRes
  public static final int block_for_login = 0x7f120094;

  @StringRes
  public static final int block_success = 0x7f120095;

  @StringRes
  public static final int body_shape = 0x7f120096;

  @StringRes
  public static final int bottom_sheet_behavior = 0x7f120097;

  @StringRes
  public static final int bottomsheet_action_collapse = 0x7f120098;

  @StringRes
  public static final int bottomsheet_action_expand = 0x7f120099;

  @StringRes
  public static final int bottomsheet_action_expand_halfway = 0x7f12009a;

  @StringRes
  public static final int bottomsheet_drag_handle_clicked = 0x7f12009b;

  @StringRes
  public static final int bottomsheet_drag_handle_content_description = 0x7f12009c;

  @StringRes
  public static final int bound_mobile_phone_number = 0x7f12009d;

  @StringRes
  public static final int boy = 0x7f12009e;

  @StringRes
  public static final int btn_line_login = 0x7f12009f;

  @StringRes
  public static final int bubble = 0x7f1200a0;

  @StringRes
  public static final int bugly_id = 0x7f1200a1;

  @StringRes
  public static final int buy = 0x7f1200a2;

  @StringRes
  public static final int buy_in_failure = 0x7f1200a3;

  @StringRes
  public static final int buy_in_failure_retry = 0x7f1200a4;

  @StringRes
  public static final int buy_in_success = 0x7f1200a5;

  @StringRes
  public static final int buy_map_service_success = 0x7f1200a6;

  @StringRes
  public static final int buy_no_price = 0x7f1200a7;

  @StringRes
  public static final int buy_no_price_vip = 0x7f1200a8;

  @StringRes
  public static final int buy_no_product = 0x7f1200a9;

  @StringRes
  public static final int buy_success = 0x7f1200aa;

  @StringRes
  public static final int buy_vip_month = 0x7f1200ab;

  @StringRes
  public static final int buy_with_d_coin = 0x7f1200ac;

  @StringRes
  public static final int cache_cleared = 0x7f1200ad;

  @StringRes
  public static final int call_notification_answer_action = 0x7f1200ae;

  @StringRes
  public static final int call_notification_answer_video_action = 0x7f1200af;

  @StringRes
  public static final int call_notification_decline_action = 0x7f1200b0;

  @StringRes
  public static final int call_notification_hang_up_action = 0x7f1200b1;

  @StringRes
  public static final int call_notification_incoming_text = 0x7f1200b2;

  @StringRes
  public static final int call_notification_ongoing_text = 0x7f1200b3;

  @StringRes
  public static final int call_notification_screening_text = 0x7f1200b4;

  @StringRes
  public static final int camera_not_allow = 0x7f1200b5;

  @StringRes
  public static final int can_not_add_relation_to_myself = 0x7f1200b6;

  @StringRes
  public static final int can_not_party_because_pk = 0x7f1200b7;

  @StringRes
  public static final int can_not_pk_because_party = 0x7f1200b8;

  @StringRes
  public static final int can_not_satisfy_applying_family = 0x7f1200b9;

  @StringRes
  public static final int can_open_mic_because_close_by_admin = 0x7f1200ba;

  @StringRes
  public static final int can_speak_d = 0x7f1200bb;

  /**
   * Compile-time constants can serve as switch case labels, and because no two values here are
   * equal, labels drawn from this class never collide. This one is 0x7f1200bc, offset 188.
   */
  @StringRes
  public static final int cancel = 0x7f1200bc;

  @StringRes
  public static final int cancel_account = 0x7f1200bd;

  @StringRes
  public static final int cancel_apply_mic_hint = 0x7f1200be;

  @StringRes
  public static final int cancel_black_list = 0x7f1200bf;

  @StringRes
  public static final int cancel_current_live_with_pk_d = 0x7f1200c0;

  @StringRes
  public static final int cancel_focus_success = 0x7f1200c1;

  @StringRes
  public static final int cancel_focus_tip = 0x7f1200c2;

  @StringRes
  public static final int cancel_match_confirm_hint = 0x7f1200c3;

  @StringRes
  public static final int cancel_pk_num_exhaust = 0x7f1200c4;

  @StringRes
  public static final int cancel_pk_num_exhaust_2 = 0x7f1200c5;

  @StringRes
  public static final int cancel_send1 = 0x7f1200c6;

  @StringRes
  public static final int cancel_send2 = 0x7f1200c7;

  @StringRes
  public static final int cancel_sticky_on_top = 0x7f1200c8;

  @StringRes
  public static final int cancel_wear = 0x7f1200c9;

  @StringRes
  public static final int cancer = 0x7f1200ca;

  @StringRes
  public static final int cant_leave_room_now = 0x7f1200cb;

  @StringRes
  public static final int cant_send_text_because_close = 0x7f1200cc;

  @StringRes
  public static final int cant_send_text_because_need_focus = 0x7f1200cd;

  @StringRes
  public static final int capricornus = 0x7f1200ce;

  @StringRes
  public static final int car = 0x7f1200cf;

  @StringRes
  public static final int cfm_resend_msg = 0x7f1200d0;

  @StringRes
  public static final int change = 0x7f1200d1;

  @StringRes
  public static final int change_blindbox_number_tip = 0x7f1200d2;

  @StringRes
  public static final int change_bound_mobile_phone_number = 0x7f1200d3;

  @StringRes
  public static final int change_connect_type = 0x7f1200d4;

  @StringRes
  public static final int change_cover = 0x7f1200d5;

  @StringRes
  public static final int change_location = 0x7f1200d6;

  @StringRes
  public static final int character_counter_content_description = 0x7f1200d7;

  @StringRes
  public static final int character_counter_overflowed_content_description = 0x7f1200d8;

  @StringRes
  public static final int character_counter_pattern = 0x7f1200d9;

  @StringRes
  public static final int charge_tip = 0x7f1200da;

  @StringRes
  public static final int charm_level = 0x7f1200db;

  @StringRes
  public static final int charm_value = 0x7f1200dc;

  @StringRes
  public static final int charts_msg = 0x7f1200dd;

  @StringRes
  public static final int chat_cancel_pin = 0x7f1200de;

  @StringRes
  public static final int chat_cfm_clear_msg_tip = 0x7f1200df;

  @StringRes
  public static final int chat_change_photo = 0x7f1200e0;

  @StringRes
  public static final int chat_clear_msg_record = 0x7f1200e1;

  @StringRes
  public static final int chat_edit_notes = 0x7f1200e2;

  @StringRes
  public static final int chat_friends_address_list = 0x7f1200e3;

  @StringRes
  public static final int chat_hi = 0x7f1200e4;

  @StringRes
  public static final int chat_me_receive_diamond = 0x7f1200e5;

  @StringRes
  public static final int chat_msg_not_disturb = 0x7f1200e6;

  @StringRes
  public static final int chat_online_contribute_count = 0x7f1200e7;

  @StringRes
  public static final int chat_permis_check_task = 0x7f1200e8;

  @StringRes
  public static final int chat_permis_have = 0x7f1200e9;

  @StringRes
  public static final int chat_permis_not_enough = 0x7f1200ea;

  @StringRes
  public static final int chat_permis_not_enough_fist = 0x7f1200eb;

  @StringRes
  public static final int chat_permis_send_gift = 0x7f1200ec;

  @StringRes
  public static final int chat_pin = 0x7f1200ed;

  @StringRes
  public static final int chat_report_user = 0x7f1200ee;

  @StringRes
  public static final int chat_room = 0x7f1200ef;

  @StringRes
  public static final int chat_room_already_run = 0x7f1200f0;

  @StringRes
  public static final int chat_room_close = 0x7f1200f1;

  @StringRes
  public static final int chat_room_cover = 0x7f1200f2;

  @StringRes
  public static final int chat_room_focus_msg_for_mic = 0x7f1200f3;

  @StringRes
  public static final int chat_room_focus_msg_for_owner = 0x7f1200f4;

  @StringRes
  public static final int chat_room_info = 0x7f1200f5;

  @StringRes
  public static final int chat_room_input_tips = 0x7f1200f6;

  @StringRes
  public static final int chat_room_label = 0x7f1200f7;

  @StringRes
  public static final int chat_room_name = 0x7f1200f8;

  @StringRes
  public static final int chat_room_receive_diamond = 0x7f1200f9;

  @StringRes
  public static final int chat_room_title_hint = 0x7f1200fa;

  @StringRes
  public static final int chat_send_gift = 0x7f1200fb;

  @StringRes
  public static final int chat_send_gift_tips = 0x7f1200fc;

  @StringRes
  public static final int chat_setting = 0x7f1200fd;

  @StringRes
  public static final int chat_tips = 0x7f1200fe;

  @StringRes
  public static final int chat_wink_message = 0x7f1200ff;

  @StringRes
  public static final int chat_with_us = 0x7f120100;

  @StringRes
  public static final int check = 0x7f120101;

  @StringRes
  public static final int check_detail = 0x7f120102;

  @StringRes
  public static final int check_him = 0x7f120103;

  @StringRes
  public static final int check_intimacy = 0x7f120104;

  @StringRes
  public static final int check_more = 0x7f120105;

  @StringRes
  public static final int check_privilege = 0x7f120106;

  @StringRes
  public static final int check_user_info = 0x7f120107;

  @StringRes
  public static final int cherish_task_finish = 0x7f120108;

  @StringRes
  public static final int circle_input_hint = 0x7f120109;

  @StringRes
  public static final int circle_max = 0x7f12010a;

  @StringRes
  public static final int circle_max_input = 0x7f12010b;

  @StringRes
  public static final int circle_max_pictures = 0x7f12010c;

  @StringRes
  public static final int circle_publish = 0x7f12010d;

  @StringRes
  public static final int circle_publish_exit_tip = 0x7f12010e;

  @StringRes
  public static final int circle_publish_title = 0x7f12010f;

  @StringRes
  public static final int circle_upload_fail = 0x7f120110;

  @StringRes
  public static final int circle_upload_net_error = 0x7f120111;

  @StringRes
  public static final int clear = 0x7f120112;

  @StringRes
  public static final int clear_cache = 0x7f120113;

  @StringRes
  public static final int clear_charm_value = 0x7f120114;

  @StringRes
  public static final int clear_history_confirm_title = 0x7f120115;

  @StringRes
  public static final int clear_history_title = 0x7f120116;

  @StringRes
  public static final int clear_text_end_icon_content_description = 0x7f120117;

  @StringRes
  public static final int clearing_cache_take_some_time_please_wait_patiently = 0x7f120118;

  @StringRes
  public static final int click_again_quit_app = 0x7f120119;

  @StringRes
  public static final int click_backpack = 0x7f12011a;

  @StringRes
  public static final int click_to_end_send = 0x7f12011b;

  @StringRes
  public static final int click_to_refresh = 0x7f12011c;

  @StringRes
  public static final int click_too_fast = 0x7f12011d;

  @StringRes
  public static final int close_drawer = 0x7f12011e;

  @StringRes
  public static final int close_location_permission_need_setting = 0x7f12011f;

  @StringRes
  public static final int close_mic = 0x7f120120;

  @StringRes
  public static final int close_party_link = 0x7f120121;

  @StringRes
  public static final int close_score = 0x7f120122;

  @StringRes
  public static final int close_sheet = 0x7f120123;

  @StringRes
  public static final int close_to_hide_big_head = 0x7f120124;

  @StringRes
  public static final int coin_tip_one = 0x7f120125;

  @StringRes
  public static final int coin_tip_three = 0x7f120126;

  @StringRes
  public static final int coin_tip_two = 0x7f120127;

  @StringRes
  public static final int coins_you_have = 0x7f120128;

  @StringRes
  public static final int collect_d_d = 0x7f120129;

  /**
   * A long run of names sharing one prefix still gets one id per name, with nothing grouping them
   * beyond their place in the list. This run starts at offset 0x12a, which is 298.
   */
  @StringRes
  public static final int com_facebook_device_auth_instructions = 0x7f12012a;

  @StringRes
  public static final int com_facebook_image_download_unknown_error = 0x7f12012b;

  @StringRes
  public static final int com_facebook_internet_permission_error_message = 0x7f12012c;

  @StringRes
  public static final int com_facebook_internet_permission_error_title = 0x7f12012d;

  @StringRes
  public static final int com_facebook_like_button_liked = 0x7f12012e;

  @StringRes
  public static final int com_facebook_like_button_not_liked = 0x7f12012f;

  @StringRes
  public static final int com_facebook_loading = 0x7f120130;

  @StringRes
  public static final int com_facebook_loginview_cancel_action = 0x7f120131;

  @StringRes
  public static final int com_facebook_loginview_log_in_button = 0x7f120132;

  @StringRes
  public static final int com_facebook_loginview_log_in_button_continue = 0x7f120133;

  @StringRes
  public static final int com_facebook_loginview_log_in_button_long = 0x7f120134;

  @StringRes
  public static final int com_facebook_loginview_log_out_action = 0x7f120135;

  @StringRes
  public static final int com_facebook_loginview_log_out_button = 0x7f120136;

  @StringRes
  public static final int com_facebook_loginview_logged_in_as = 0x7f120137;

  @StringRes
  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f120138;

  @StringRes
  public static final int com_facebook_send_button_text = 0x7f120139;

  @StringRes
  public static final int com_facebook_share_button_text = 0x7f12013a;

  @StringRes
  public static final int com_facebook_smart_device_instructions = 0x7f12013b;

  @StringRes
  public static final int com_facebook_smart_device_instructions_or = 0x7f12013c;

  @StringRes
  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f12013d;

  @StringRes
  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f12013e;

  @StringRes
  public static final int com_facebook_smart_login_confirmation_title = 0x7f12013f;

  @StringRes
  public static final int com_facebook_tooltip_default = 0x7f120140;

  @StringRes
  public static final int coming_soon = 0x7f120141;

  @StringRes
  public static final int coming_tip = 0x7f120142;

  @StringRes
  public static final int comma = 0x7f120143;

  @StringRes
  public static final int comment_notifications = 0x7f120144;

  @StringRes
  public static final int comment_score = 0x7f120145;

  @StringRes
  public static final int comment_success = 0x7f120146;

  @StringRes
  public static final int comment_tab_title = 0x7f120147;

  @StringRes
  public static final int commit = 0x7f120148;

  @StringRes
  public static final int common_google_play_services_enable_button = 0x7f120149;

  @StringRes
  public static final int common_google_play_services_enable_text = 0x7f12014a;

  @StringRes
  public static final int common_google_play_services_enable_title = 0x7f12014b;

  @StringRes
  public static final int common_google_play_services_install_button = 0x7f12014c;

  @StringRes
  public static final int common_google_play_services_install_text = 0x7f12014d;

  @StringRes
  public static final int common_google_play_services_install_title = 0x7f12014e;

  @StringRes
  public static final int common_google_play_services_notification_channel_name = 0x7f12014f;

  @StringRes
  public static final int common_google_play_services_notification_ticker = 0x7f120150;

  @StringRes
  public static final int common_google_play_services_unknown_issue = 0x7f120151;

  @StringRes
  public static final int common_google_play_services_unsupported_text = 0x7f120152;

  @StringRes
  public static final int common_google_play_services_update_button = 0x7f120153;

  @StringRes
  public static final int common_google_play_services_update_text = 0x7f120154;

  @StringRes
  public static final int common_google_play_services_update_title = 0x7f120155;

  @StringRes
  public static final int common_google_play_services_updating_text = 0x7f120156;

  @StringRes
  public static final int common_google_play_services_wear_update_text = 0x7f120157;

  @StringRes
  public static final int common_open_on_phone = 0x7f120158;

  @StringRes
  public static final int common_signin_button_text = 0x7f120159;

  @StringRes
  public static final int common_signin_button_text_long = 0x7f12015a;

  @StringRes
  public static final int communicate_info_1 = 0x7f12015b;

  @StringRes
  public static final int communicate_info_1_long = 0x7f12015c;

  @StringRes
  public static final int communicate_info_2 = 0x7f12015d;

  @StringRes
  public static final int communicate_info_2_long = 0x7f12015e;

  @StringRes
  public static final int communicate_info_3 = 0x7f12015f;

  @StringRes
  public static final int communicate_info_3_long = 0x7f120160;

  @StringRes
  public static final int communicate_info_4 = 0x7f120161;

  @StringRes
  public static final int communicate_info_4_long = 0x7f120162;

  @StringRes
  public static final int confidentiality = 0x7f120163;

  /**
   * Similar names such as confirm, confirm2 and confirm_ok are separate constants with separate
   * ids: 0x7f120164, 0x7f120165 and 0x7f12016f. A lookup through one never returns the text of
   * another.
   */
  @StringRes
  public static final int confirm = 0x7f120164;

  @StringRes
  public static final int confirm2 = 0x7f120165;

  @StringRes
  public static final int confirm_add_black = 0x7f120166;

  @StringRes
  public static final int confirm_cancel_apply_party = 0x7f120167;

  @StringRes
  public static final int confirm_cancel_pin_msg = 0x7f120168;

  @StringRes
  public static final int confirm_cancel_pk = 0x7f120169;

  @StringRes
  public static final int confirm_delete_moment = 0x7f12016a;

  @StringRes
  public static final int confirm_delete_this_msg = 0x7f12016b;

  @StringRes
  public static final int confirm_exit_family_hint = 0x7f12016c;

  @StringRes
  public static final int confirm_exit_family_s = 0x7f12016d;

  @StringRes
  public static final int confirm_exit_party_connect = 0x7f12016e;

  @StringRes
  public static final int confirm_ok = 0x7f12016f;

  @StringRes
  public static final int confirm_pin_msg = 0x7f120170;

  @StringRes
  public static final int confirm_remove_black = 0x7f120171;

  @StringRes
  public static final int confirm_to_close = 0x7f120172;

  @StringRes
  public static final int confirm_to_join_s_family = 0x7f120173;

  @StringRes
  public static final int confirm_to_quick_his_fans_group = 0x7f120174;

  @StringRes
  public static final int confirm_whether_to_block = 0x7f120175;

  @StringRes
  public static final int connect_add_relationship = 0x7f120176;

  @StringRes
  public static final int connect_failed_1 = 0x7f120177;

  @StringRes
  public static final int connect_gift_level = 0x7f120178;

  @StringRes
  public static final int connect_setting = 0x7f120179;

  @StringRes
  public static final int contact_service = 0x7f12017a;

  @StringRes
  public static final int contact_us = 0x7f12017b;

  @StringRes
  public static final int content_expand = 0x7f12017c;

  @StringRes
  public static final int content_shrink = 0x7f12017d;

  @StringRes
  public static final int contribute_value = 0x7f12017e;

  @StringRes
  public static final int contribution_value = 0x7f12017f;

  @StringRes
  public static final int copied = 0x7f120180;

  @StringRes
  public static final int copy_link = 0x7f120181;

  @StringRes
  public static final int copy_success = 0x7f120182;

  @StringRes
  public static final int core_career = 0x7f120183;

  @StringRes
  public static final int core_city = 0x7f120184;

  @StringRes
  public static final int core_complete_other_data = 0x7f120185;

  @StringRes
  public static final int core_county_and_area = 0x7f120186;

  @StringRes
  public static final int core_hint_out_status = 0x7f120187;

  @StringRes
  public static final int core_homeland = 0x7f120188;

  @StringRes
  public static final int core_input_invite_code = 0x7f120189;

  @StringRes
  public static final int core_input_signature = 0x7f12018a;

  @StringRes
  public static final int core_invite_code = 0x7f12018b;

  @StringRes
  public static final int core_invite_code_option = 0x7f12018c;

  @StringRes
  public static final int core_love_status = 0x7f12018d;

  @StringRes
  public static final int core_must_select_one_more_status = 0x7f12018e;

  @StringRes
  public static final int core_my_career = 0x7f12018f;

  @StringRes
  public static final int core_my_homeland = 0x7f120190;

  @StringRes
  public static final int core_nick = 0x7f120191;

  @StringRes
  public static final int core_out_status = 0x7f120192;

  @StringRes
  public static final int core_please_input_nick = 0x7f120193;

  @StringRes
  public static final int core_please_input_nick_d = 0x7f120194;

  @StringRes
  public static final int core_please_input_s_with_max_d_token = 0x7f120195;

  @StringRes
  public static final int core_select_birthday = 0x7f120196;

  @StringRes
  public static final int core_select_career = 0x7f120197;

  @StringRes
  public static final int core_select_height_weight = 0x7f120198;

  @StringRes
  public static final int core_select_homeland = 0x7f120199;

  @StringRes
  public static final int core_select_love_status = 0x7f12019a;

  @StringRes
  public static final int core_select_my_career = 0x7f12019b;

  @StringRes
  public static final int core_select_my_homeland = 0x7f12019c;

  @StringRes
  public static final int core_select_status = 0x7f12019d;

  @StringRes
  public static final int core_select_type = 0x7f12019e;

  @StringRes
  public static final int core_signature = 0x7f12019f;

  @StringRes
  public static final int core_type_get_failure = 0x7f1201a0;

  @StringRes
  public static final int core_type_get_failure_2 = 0x7f1201a1;

  @StringRes
  public static final int core_want_type = 0x7f1201a2;

  @StringRes
  public static final int core_want_type_2 = 0x7f1201a3;

  @StringRes
  public static final int cost_effective = 0x7f1201a4;

  @StringRes
  public static final int count_down_s = 0x7f1201a5;

  @StringRes
  public static final int count_s = 0x7f1201a6;

  @StringRes
  public static final int cp_success = 0x7f1201a7;

  @StringRes
  public static final int create_family = 0x7f1201a8;

  @StringRes
  public static final int create_family_success_hint = 0x7f1201a9;

  @StringRes
  public static final int cur_privilege = 0x7f1201aa;

  @StringRes
  public static final int cur_rank_d = 0x7f1201ab;

  @StringRes
  public static final int current_location = 0x7f1201ac;

  @StringRes
  public static final int custom_filter = 0x7f1201ad;

  @StringRes
  public static final int d_age = 0x7f1201ae;

  @StringRes
  public static final int d_auto_next_round = 0x7f1201af;

  @StringRes
  public static final int d_bean = 0x7f1201b0;

  @StringRes
  public static final int d_coin = 0x7f1201b1;

  @StringRes
  public static final int d_coin_num = 0x7f1201b2;

  @StringRes
  public static final int d_comment = 0x7f1201b3;

  @StringRes
  public static final int d_d_start_sell = 0x7f1201b4;

  @StringRes
  public static final int d_day = 0x7f1201b5;

  @StringRes
  public static final int d_friend_around = 0x7f1201b6;

  @StringRes
  public static final int d_handsome_pass_by = 0x7f1201b7;

  @StringRes
  public static final int d_height = 0x7f1201b8;

  @StringRes
  public static final int d_jump_over = 0x7f1201b9;

  @StringRes
  public static final int d_like = 0x7f1201ba;

  @StringRes
  public static final int d_pass_by_minutes = 0x7f1201bb;

  @StringRes
  public static final int d_people = 0x7f1201bc;

  @StringRes
  public static final int d_rainbow_coin = 0x7f1201bd;

  @StringRes
  public static final int d_remain_reply = 0x7f1201be;

  @StringRes
  public static final int d_stars = 0x7f1201bf;

  @StringRes
  public static final int d_unlock_need_level = 0x7f1201c0;

  @StringRes
  public static final int d_weight = 0x7f1201c1;

  @StringRes
  public static final int daily_task = 0x7f1201c2;

  @StringRes
  public static final int danmu_hint = 0x7f1201c3;

  @StringRes
  public static final int day = 0x7f1201c4;

  @StringRes
  public static final int day_ago = 0x7f1201c5;

  @StringRes
  public static final int day_d = 0x7f1201c6;

  @StringRes
  public static final int day_ranking = 0x7f1201c7;

  @StringRes
  public static final int deal_error = 0x7f1201c8;

  @StringRes
  public static final int decal = 0x7f1201c9;

  @StringRes
  public static final int default_bubble = 0x7f1201ca;

  @StringRes
  public static final int default_bubble_room = 0x7f1201cb;

  @StringRes
  public static final int default_error_message = 0x7f1201cc;

  @StringRes
  public static final int default_popup_window_title = 0x7f1201cd;

  @StringRes
  public static final int default_sign = 0x7f1201ce;

  @StringRes
  public static final int default_sort = 0x7f1201cf;

  @StringRes
  public static final int default_web_client_id = 0x7f1201d0;

  @StringRes
  public static final int delete = 0x7f1201d1;

  @StringRes
  public static final int delete_account = 0x7f1201d2;

  @StringRes
  public static final int delete_comment_hint = 0x7f1201d3;

  @StringRes
  public static final int delete_photo_hint = 0x7f1201d4;

  @StringRes
  public static final int delete_score_hint = 0x7f1201d5;

  @StringRes
  public static final int delete_user_score_hint = 0x7f1201d6;

  @StringRes
  public static final int delete_video_tips = 0x7f1201d7;

  @StringRes
  public static final int deleting = 0x7f1201d8;

  @StringRes
  public static final int dest_title = 0x7f1201d9;

  @StringRes
  public static final int detail = 0x7f1201da;

  @StringRes
  public static final int disagree = 0x7f1201db;

  @StringRes
  public static final int disagree_s_apply_family = 0x7f1201dc;

  @StringRes
  public static final int disturb_tips = 0x7f1201dd;

  @StringRes
  public static final int disturb_toast_tips = 0x7f1201de;

  /**
   * Digits inside a name belong to the identifier and have no arithmetic link to the id. This
   * constant is 0x7f1201df, offset 479, which has nothing to do with the 105 in its name.
   */
  @StringRes
  public static final int domain_name_parse_error_105 = 0x7f1201df;

  @StringRes
  public static final int done = 0x7f1201e0;

  @StringRes
  public static final int dress = 0x7f1201e1;

  @StringRes
  public static final int dress_tool_panel = 0x7f1201e2;

  @StringRes
  public static final int dress_up_mall = 0x7f1201e3;

  @StringRes
  public static final int dropdown_menu = 0x7f1201e4;

  @StringRes
  public static final int duration_too_short = 0x7f1201e5;

  @StringRes
  public static final int dynamics = 0x7f1201e6;

  @StringRes
  public static final int each_focus = 0x7f1201e7;

  @StringRes
  public static final int each_focused = 0x7f1201e8;

  @StringRes
  public static final int edit = 0x7f1201e9;

  @StringRes
  public static final int edit_album_d_d = 0x7f1201ea;

  @StringRes
  public static final int edit_album_hint = 0x7f1201eb;

  @StringRes
  public static final int edit_info = 0x7f1201ec;

  @StringRes
  public static final int edit_volume = 0x7f1201ed;

  @StringRes
  public static final int edit_with_gift_text = 0x7f1201ee;

  @StringRes
  public static final int effect_beauty = 0x7f1201ef;

  @StringRes
  public static final int effect_filter = 0x7f1201f0;

  @StringRes
  public static final int empty_hint = 0x7f1201f1;

  @StringRes
  public static final int empty_moment_hint = 0x7f1201f2;

  @StringRes
  public static final int empty_score_content_hint = 0x7f1201f3;

  @StringRes
  public static final int en_rank = 0x7f1201f4;

  @StringRes
  public static final int end = 0x7f1201f5;

  @StringRes
  public static final int end_tips = 0x7f1201f6;

  @StringRes
  public static final int enter_bay_window_tips = 0x7f1201f7;

  @StringRes
  public static final int enter_room = 0x7f1201f8;

  @StringRes
  public static final int enter_room_with_car = 0x7f1201f9;

  @StringRes
  public static final int error = 0x7f1201fa;

  @StringRes
  public static final int error_a11y_label = 0x7f1201fb;

  @StringRes
  public static final int error_icon_content_description = 0x7f1201fc;

  @StringRes
  public static final int error_image_select_max_size = 0x7f1201fd;

  @StringRes
  public static final int error_type_conflict = 0x7f1201fe;

  @StringRes
  public static final int error_video_select_max_duration = 0x7f1201ff;

  @StringRes
  public static final int error_video_select_max_size = 0x7f120200;

  @StringRes
  public static final int exit_already = 0x7f120201;

  @StringRes
  public static final int exit_chat_room_confirm_title = 0x7f120202;

  @StringRes
  public static final int exit_chat_room_on_mic_confirm_title = 0x7f120203;

  @StringRes
  public static final int exit_family = 0x7f120204;

  @StringRes
  public static final int exit_login = 0x7f120205;

  @StringRes
  public static final int exit_login_tip = 0x7f120206;

  @StringRes
  public static final int exit_video_r_tips = 0x7f120207;

  @StringRes
  public static final int exit_video_record_tips = 0x7f120208;

  @StringRes
  public static final int exo_controls_cc_disabled_description = 0x7f120209;

  @StringRes
  public static final int exo_controls_cc_enabled_description = 0x7f12020a;

  @StringRes
  public static final int exo_controls_custom_playback_speed = 0x7f12020b;

  @StringRes
  public static final int exo_controls_fastforward_description = 0x7f12020c;

  @StringRes
  public static final int exo_controls_fullscreen_enter_description = 0x7f12020d;

  @StringRes
  public static final int exo_controls_fullscreen_exit_description = 0x7f12020e;

  @StringRes
  public static final int exo_controls_hide = 0x7f12020f;

  @StringRes
  public static final int exo_controls_next_description = 0x7f120210;

  @StringRes
  public static final int exo_controls_overflow_hide_description = 0x7f120211;

  @StringRes
  public static final int exo_controls_overflow_show_description = 0x7f120212;

  @StringRes
  public static final int exo_controls_pause_description = 0x7f120213;

  @StringRes
  public static final int exo_controls_play_description = 0x7f120214;

  @StringRes
  public static final int exo_controls_playback_speed = 0x7f120215;

  @StringRes
  public static final int exo_controls_previous_description = 0x7f120216;

  @StringRes
  public static final int exo_controls_repeat_all_description = 0x7f120217;

  @StringRes
  public static final int exo_controls_repeat_off_description = 0x7f120218;

  @StringRes
  public static final int exo_controls_repeat_one_description = 0x7f120219;

  @StringRes
  public static final int exo_controls_rewind_description = 0x7f12021a;

  @StringRes
  public static final int exo_controls_seek_bar_description = 0x7f12021b;

  @StringRes
  public static final int exo_controls_settings_description = 0x7f12021c;

  @StringRes
  public static final int exo_controls_show = 0x7f12021d;

  @StringRes
  public static final int exo_controls_shuffle_off_description = 0x7f12021e;

  @StringRes
  public static final int exo_controls_shuffle_on_description = 0x7f12021f;

  @StringRes
  public static final int exo_controls_stop_description = 0x7f120220;

  @StringRes
  public static final int exo_controls_time_placeholder = 0x7f120221;

  @StringRes
  public static final int exo_controls_vr_description = 0x7f120222;

  @StringRes
  public static final int exo_download_completed = 0x7f120223;

  @StringRes
  public static final int exo_download_description = 0x7f120224;

  @StringRes
  public static final int exo_download_downloading = 0x7f120225;

  @StringRes
  public static final int exo_download_failed = 0x7f120226;

  @StringRes
  public static final int exo_download_notification_channel_name = 0x7f120227;

  @StringRes
  public static final int exo_download_paused = 0x7f120228;

  @StringRes
  public static final int exo_download_paused_for_network = 0x7f120229;

  @StringRes
  public static final int exo_download_paused_for_wifi = 0x7f12022a;

  @StringRes
  public static final int exo_download_removing = 0x7f12022b;

  @StringRes
  public static final int exo_item_list = 0x7f12022c;

  @StringRes
  public static final int exo_track_bitrate = 0x7f12022d;

  @StringRes
  public static final int exo_track_mono = 0x7f12022e;

  @StringRes
  public static final int exo_track_resolution = 0x7f12022f;

  @StringRes
  public static final int exo_track_role_alternate = 0x7f120230;

  @StringRes
  public static final int exo_track_role_closed_captions = 0x7f120231;

  @StringRes
  public static final int exo_track_role_commentary = 0x7f120232;

  @StringRes
  public static final int exo_track_role_supplementary = 0x7f120233;

  @StringRes
  public static final int exo_track_selection_auto = 0x7f120234;

  @StringRes
  public static final int exo_track_selection_none = 0x7f120235;

  @StringRes
  public static final int exo_track_selection_title_audio = 0x7f120236;

  @StringRes
  public static final int exo_track_selection_title_text = 0x7f120237;

  @StringRes
  public static final int exo_track_selection_title_video = 0x7f120238;

  @StringRes
  public static final int exo_track_stereo = 0x7f120239;

  @StringRes
  public static final int exo_track_surround = 0x7f12023a;

  @StringRes
  public static final int exo_track_surround_5_point_1 = 0x7f12023b;

  @StringRes
  public static final int exo_track_surround_7_point_1 = 0x7f12023c;

  @StringRes
  public static final int exo_track_unknown = 0x7f12023d;

  @StringRes
  public static final int exo_track_unknown_name = 0x7f12023e;

  @StringRes
  public static final int expired_fans_group_tips = 0x7f12023f;

  @StringRes
  public static final int exposed_dropdown_menu_content_description = 0x7f120240;

  @StringRes
  public static final int fab_transformation_scrim_behavior = 0x7f120241;

  @StringRes
  public static final int fab_transformation_sheet_behavior = 0x7f120242;

  @StringRes
  public static final int facebook = 0x7f120243;

  @StringRes
  public static final int facebook_app_id = 0x7f120244;

  @StringRes
  public static final int facebook_client_token = 0x7f120245;

  @StringRes
  public static final int fading = 0x7f120246;

  @StringRes
  public static final int fading_desc = 0x7f120247;

  @StringRes
  public static final int fading_title = 0x7f120248;

  @StringRes
  public static final int faile = 0x7f120249;

  @StringRes
  public static final int fair_free_num = 0x7f12024a;

  @StringRes
  public static final int fair_msg_text = 0x7f12024b;

  @StringRes
  public static final int fair_vip_tips = 0x7f12024c;

  @StringRes
  public static final int fairness = 0x7f12024d;

  @StringRes
  public static final int family = 0x7f12024e;

  @StringRes
  public static final int family_apply_join = 0x7f12024f;

  @StringRes
  public static final int family_applying = 0x7f120250;

  @StringRes
  public static final int family_charm_ranking = 0x7f120251;

  @StringRes
  public static final int family_cover = 0x7f120252;

  @StringRes
  public static final int family_deputy_patriarch = 0x7f120253;

  @StringRes
  public static final int family_desc = 0x7f120254;

  @StringRes
  public static final int family_desc_short = 0x7f120255;

  @StringRes
  public static final int family_guard_ranking = 0x7f120256;

  @StringRes
  public static final int family_is_applying_please_wait = 0x7f120257;

  @StringRes
  public static final int family_joined = 0x7f120258;

  @StringRes
  public static final int family_management = 0x7f120259;

  @StringRes
  public static final int family_management_applying_member = 0x7f12025a;

  @StringRes
  public static final int family_management_info_edit = 0x7f12025b;

  @StringRes
  public static final int family_management_member_manage = 0x7f12025c;

  @StringRes
  public static final int family_member = 0x7f12025d;

  @StringRes
  public static final int family_member2 = 0x7f12025e;

  @StringRes
  public static final int family_member_list = 0x7f12025f;

  @StringRes
  public static final int family_member_ranking_day = 0x7f120260;

  @StringRes
  public static final int family_member_ranking_month = 0x7f120261;

  @StringRes
  public static final int family_member_ranking_week = 0x7f120262;

  @StringRes
  public static final int family_name = 0x7f120263;

  @StringRes
  public static final int family_name_hint = 0x7f120264;

  @StringRes
  public static final int family_name_short = 0x7f120265;

  @StringRes
  public static final int family_page_title_moment = 0x7f120266;

  @StringRes
  public static final int family_page_title_ranking = 0x7f120267;

  @StringRes
  public static final int family_patriarch = 0x7f120268;

  @StringRes
  public static final int family_patriarch_2 = 0x7f120269;

  @StringRes
  public static final int family_ranking_day = 0x7f12026a;

  @StringRes
  public static final int family_ranking_month = 0x7f12026b;

  @StringRes
  public static final int family_ranking_week = 0x7f12026c;

  @StringRes
  public static final int family_recruitment_ranking = 0x7f12026d;

  @StringRes
  public static final int family_role_and_join_date = 0x7f12026e;

  @StringRes
  public static final int family_vitality_ranking = 0x7f12026f;

  @StringRes
  public static final int fan_club_change_msg_text = 0x7f120270;

  @StringRes
  public static final int fan_club_intimacy = 0x7f120271;

  @StringRes
  public static final int fan_club_join_msg_text = 0x7f120272;

  @StringRes
  public static final int fan_club_lightup_msg_text = 0x7f120273;

  @StringRes
  public static final int fans_count_d = 0x7f120274;

  @StringRes
  public static final int fans_group_benefit = 0x7f120275;

  @StringRes
  public static final int fans_group_bubble = 0x7f120276;

  @StringRes
  public static final int fans_group_empty_hint = 0x7f120277;

  @StringRes
  public static final int fans_group_expired = 0x7f120278;

  @StringRes
  public static final int fans_group_function_title = 0x7f120279;

  @StringRes
  public static final int fans_group_gift = 0x7f12027a;

  @StringRes
  public static final int fans_group_my_level_function_title = 0x7f12027b;

  @StringRes
  public static final int fans_group_nameplate = 0x7f12027c;

  @StringRes
  public static final int fans_group_tag = 0x7f12027d;

  @StringRes
  public static final int fans_notify_tips = 0x7f12027e;

  @StringRes
  public static final int fans_number_d = 0x7f12027f;

  @StringRes
  public static final int fantastic_nick = 0x7f120280;

  @StringRes
  public static final int fb_live_hash_tag = 0x7f120281;

  @StringRes
  public static final int fb_live_self_hash_tag = 0x7f120282;

  @StringRes
  public static final int fb_uninstalled = 0x7f120283;

  @StringRes
  public static final int fcm_fallback_notification_channel_label = 0x7f120284;

  @StringRes
  public static final int feature = 0x7f120285;

  @StringRes
  public static final int feature_label = 0x7f120286;

  @StringRes
  public static final int filter_encoding = 0x7f120287;

  @StringRes
  public static final int filter_name1 = 0x7f120288;

  @StringRes
  public static final int filter_name2 = 0x7f120289;

  @StringRes
  public static final int filter_name3 = 0x7f12028a;

  @StringRes
  public static final int filter_name4 = 0x7f12028b;

  @StringRes
  public static final int filter_name5 = 0x7f12028c;

  @StringRes
  public static final int filter_name6 = 0x7f12028d;

  @StringRes
  public static final int filter_now = 0x7f12028e;

  @StringRes
  public static final int filter_search = 0x7f12028f;

  @StringRes
  public static final int filter_switcher = 0x7f120290;

  @StringRes
  public static final int filter_title = 0x7f120291;

  @StringRes
  public static final int find_friend_add_section = 0x7f120292;

  @StringRes
  public static final int find_friend_invite_section = 0x7f120293;

  @StringRes
  public static final int finish_record_hint = 0x7f120294;

  @StringRes
  public static final int first_change_price = 0x7f120295;

  @StringRes
  public static final int first_share_tips = 0x7f120296;

  @StringRes
  public static final int flash = 0x7f120297;

  @StringRes
  public static final int flash_num = 0x7f120298;

  @StringRes
  public static final int focus = 0x7f120299;

  @StringRes
  public static final int focus_back = 0x7f12029a;

  @StringRes
  public static final int focus_now = 0x7f12029b;

  @StringRes
  public static final int focus_success = 0x7f12029c;

  @StringRes
  public static final int focus_tips = 0x7f12029d;

  @StringRes
  public static final int focus_title = 0x7f12029e;

  @StringRes
  public static final int follow = 0x7f12029f;

  @StringRes
  public static final int follow_notifications = 0x7f1202a0;

  @StringRes
  public static final int forced_logout_prompt = 0x7f1202a1;

  @StringRes
  public static final int free_flower = 0x7f1202a2;

  @StringRes
  public static final int friend = 0x7f1202a3;

  @StringRes
  public static final int friend_honme_tips = 0x7f1202a4;

  @StringRes
  public static final int friend_value = 0x7f1202a5;

  @StringRes
  public static final int friend_value_desc_content_1 = 0x7f1202a6;

  @StringRes
  public static final int friend_value_desc_content_2 = 0x7f1202a7;

  @StringRes
  public static final int friend_value_desc_title = 0x7f1202a8;

  @StringRes
  public static final int friend_value_task = 0x7f1202a9;

  @StringRes
  public static final int friend_value_task_progress_s_s = 0x7f1202aa;

  @StringRes
  public static final int friendship_d = 0x7f1202ab;

  @StringRes
  public static final int friendship_task = 0x7f1202ac;

  @StringRes
  public static final int from_s = 0x7f1202ad;

  @StringRes
  public static final int fun_a_time = 0x7f1202ae;

  @StringRes
  public static final int gcm_defaultSenderId = 0x7f1202af;

  @StringRes
  public static final int gemini = 0x7f1202b0;

  @StringRes
  public static final int get_award = 0x7f1202b1;

  @StringRes
  public static final int get_mic = 0x7f1202b2;

  @StringRes
  public static final int get_red_packet = 0x7f1202b3;

  @StringRes
  public static final int get_red_packet_button = 0x7f1202b4;

  @StringRes
  public static final int get_red_packet_gift = 0x7f1202b5;

  @StringRes
  public static final int get_reward_coin_d = 0x7f1202b6;

  @StringRes
  public static final int gift = 0x7f1202b7;

  @StringRes
  public static final int gift_get_it_now = 0x7f1202b8;

  @StringRes
  public static final int gift_name_x = 0x7f1202b9;

  @StringRes
  public static final int gift_pay_cancel = 0x7f1202ba;

  @StringRes
  public static final int gift_pay_success = 0x7f1202bb;

  @StringRes
  public static final int gift_received = 0x7f1202bc;

  @StringRes
  public static final int gift_wall = 0x7f1202bd;

  @StringRes
  public static final int gift_web_receive_success = 0x7f1202be;

  @StringRes
  public static final int girl = 0x7f1202bf;

  @StringRes
  public static final int give = 0x7f1202c0;

  @StringRes
  public static final int give_away = 0x7f1202c1;

  @StringRes
  public static final int give_msg_text = 0x7f1202c2;

  @StringRes
  public static final int give_success = 0x7f1202c3;

  @StringRes
  public static final int glory_wall = 0x7f1202c4;

  @StringRes
  public static final int go_ahead = 0x7f1202c5;

  @StringRes
  public static final int go_check = 0x7f1202c6;

  @StringRes
  public static final int go_look = 0x7f1202c7;

  @StringRes
  public static final int go_next_round = 0x7f1202c8;

  @StringRes
  public static final int go_to = 0x7f1202c9;

  @StringRes
  public static final int go_to_chat = 0x7f1202ca;

  @StringRes
  public static final int go_to_live = 0x7f1202cb;

  @StringRes
  public static final int go_to_settings = 0x7f1202cc;

  @StringRes
  public static final int google_api_key = 0x7f1202cd;

  @StringRes
  public static final int google_app_id = 0x7f1202ce;

  @StringRes
  public static final int google_crash_reporting_api_key = 0x7f1202cf;

  @StringRes
  public static final int google_storage_bucket = 0x7f1202d0;

  /**
   * This mixed-case name follows google_storage_bucket because, at the fourth character, 'o' (111)
   * comes before 't' (116). Its id is 0x7f1202d1, offset 721.
   */
  @StringRes
  public static final int gotoChat = 0x7f1202d1;

  @StringRes
  public static final int gpaji = 0x7f1202d2;

  @StringRes
  public static final int gpawv_name = 0x7f1202d3;

  @StringRes
  public static final int gpaww_name = 0x7f1202d4;

  @StringRes
  public static final int gpawws_name = 0x7f1202d5;

  @StringRes
  public static final int gpej = 0x7f1202d6;

  @StringRes
  public static final int gpjsi = 0x7f1202d7;

  @StringRes
  public static final int gprji = 0x7f1202d8;

  @StringRes
  public static final int gpsjcowa = 0x7f1202d9;

  @StringRes
  public static final int gpsje = 0x7f1202da;

  @StringRes
  public static final int grab_gift_info = 0x7f1202db;

  @StringRes
  public static final int grab_red_packet = 0x7f1202dc;

  @StringRes
  public static final int grab_red_packet_enter_room = 0x7f1202dd;

  @StringRes
  public static final int grab_red_packet_fail = 0x7f1202de;

  @StringRes
  public static final int grab_red_packet_success = 0x7f1202df;

  @StringRes
  public static final int grab_red_packet_surprised = 0x7f1202e0;

  @StringRes
  public static final int grid_type = 0x7f1202e1;

  @StringRes
  public static final int group_purchasing_share = 0x7f1202e2;

  @StringRes
  public static final int guard_level = 0x7f1202e3;

  @StringRes
  public static final int guard_level_s = 0x7f1202e4;

  @StringRes
  public static final int guard_value = 0x7f1202e5;

  @StringRes
  public static final int handsome_boy_chatting = 0x7f1202e6;

  @StringRes
  public static final int have_no_badge_now = 0x7f1202e7;

  @StringRes
  public static final int have_no_gift_now = 0x7f1202e8;

  @StringRes
  public static final int have_not_use_qsing_fb_friend = 0x7f1202e9;

  @StringRes
  public static final int he_do_not_have_score = 0x7f1202ea;

  @StringRes
  public static final int he_is = 0x7f1202eb;

  @StringRes
  public static final int height = 0x7f1202ec;

  @StringRes
  public static final int hide_active_time_hint = 0x7f1202ed;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1202ee;

  @StringRes
  public static final int hide_distance_hint = 0x7f1202ef;

  @StringRes
  public static final int hide_head = 0x7f1202f0;

  @StringRes
  public static final int hide_ip_hint = 0x7f1202f1;

  @StringRes
  public static final int hide_score_hint = 0x7f1202f2;

  @StringRes
  public static final int hint_my_attributes = 0x7f1202f3;

  @StringRes
  public static final int hint_my_body_shape = 0x7f1202f4;

  @StringRes
  public static final int hint_my_features = 0x7f1202f5;

  @StringRes
  public static final int hint_my_hobby = 0x7f1202f6;

  @StringRes
  public static final int hint_my_like_type = 0x7f1202f7;

  @StringRes
  public static final int hint_my_like_type2 = 0x7f1202f8;

  @StringRes
  public static final int his_body_type = 0x7f1202f9;

  @StringRes
  public static final int his_star = 0x7f1202fa;

  @StringRes
  public static final int history_activity = 0x7f1202fb;

  @StringRes
  public static final int home_page = 0x7f1202fc;

  @StringRes
  public static final int hongbao_from = 0x7f1202fd;

  @StringRes
  public static final int honor = 0x7f1202fe;

  @StringRes
  public static final int honor_level_title = 0x7f1202ff;

  @StringRes
  public static final int honor_medal = 0x7f120300;

  @StringRes
  public static final int host_decline_your_apply = 0x7f120301;

  @StringRes
  public static final int hot = 0x7f120302;

  @StringRes
  public static final int hot_game_js = 0x7f120303;

  @StringRes
  public static final int hot_living_now = 0x7f120304;

  @StringRes
  public static final int hot_recommend = 0x7f120305;

  @StringRes
  public static final int hot_topic = 0x7f120306;

  @StringRes
  public static final int hot_user_recommend = 0x7f120307;

  @StringRes
  public static final int hour = 0x7f120308;

  @StringRes
  public static final int hour_ago = 0x7f120309;

  @StringRes
  public static final int hour_d = 0x7f12030a;

  @StringRes
  public static final int hsing_net_fail = 0x7f12030b;

  @StringRes
  public static final int i_am_here = 0x7f12030c;

  @StringRes
  public static final int i_know = 0x7f12030d;

  @StringRes
  public static final int i_want = 0x7f12030e;

  @StringRes
  public static final int i_want_open_live_too = 0x7f12030f;

  @StringRes
  public static final int i_want_this_gift = 0x7f120310;

  @StringRes
  public static final int i_want_to_score = 0x7f120311;

  @StringRes
  public static final int i_want_too = 0x7f120312;

  @StringRes
  public static final int iab_error = 0x7f120313;

  @StringRes
  public static final int icon_content_description = 0x7f120314;

  @StringRes
  public static final int id_s = 0x7f120315;

  @StringRes
  public static final int if_black_s = 0x7f120316;

  @StringRes
  public static final int if_block_s = 0x7f120317;

  @StringRes
  public static final int if_kick_s_time = 0x7f120318;

  @StringRes
  public static final int if_set_s_to_manager = 0x7f120319;

  @StringRes
  public static final int if_unset_s_to_manager = 0x7f12031a;

  @StringRes
  public static final int ijkplayer_dummy = 0x7f12031b;

  @StringRes
  public static final int im_active_at = 0x7f12031c;

  @StringRes
  public static final int im_bubble = 0x7f12031d;

  @StringRes
  public static final int im_chat_send_msg = 0x7f12031e;

  @StringRes
  public static final int im_click_view = 0x7f12031f;

  @StringRes
  public static final int im_fair_msg_for_other = 0x7f120320;

  @StringRes
  public static final int im_fair_msg_for_self = 0x7f120321;

  @StringRes
  public static final int im_give_cp_receive = 0x7f120322;

  @StringRes
  public static final int im_give_cp_reject = 0x7f120323;

  @StringRes
  public static final int im_give_cp_wait_receive = 0x7f120324;

  @StringRes
  public static final int im_location = 0x7f120325;

  @StringRes
  public static final int im_mic_default = 0x7f120326;

  @StringRes
  public static final int im_mic_press = 0x7f120327;

  @StringRes
  public static final int im_photo = 0x7f120328;

  @StringRes
  public static final int im_popup_item_bubble = 0x7f120329;

  @StringRes
  public static final int im_popup_item_copy = 0x7f12032a;

  @StringRes
  public static final int im_popup_item_delete = 0x7f12032b;

  @StringRes
  public static final int im_popup_item_quote = 0x7f12032c;

  @StringRes
  public static final int im_popup_item_revoke = 0x7f12032d;

  @StringRes
  public static final int im_popup_item_translation = 0x7f12032e;

  @StringRes
  public static final int im_receive_cp_receive = 0x7f12032f;

  @StringRes
  public static final int im_receive_cp_reject = 0x7f120330;

  @StringRes
  public static final int im_receive_cp_wait_receive = 0x7f120331;

  @StringRes
  public static final int im_send_msg = 0x7f120332;

  @StringRes
  public static final int im_setting_enter = 0x7f120333;

  @StringRes
  public static final int im_setting_nick = 0x7f120334;

  @StringRes
  public static final int im_setting_remark = 0x7f120335;

  @StringRes
  public static final int im_snap_album_tip = 0x7f120336;

  @StringRes
  public static final int im_snap_expired = 0x7f120337;

  @StringRes
  public static final int im_snap_image = 0x7f120338;

  @StringRes
  public static final int im_snap_pop_tip = 0x7f120339;

  @StringRes
  public static final int im_snap_video_for_other = 0x7f12033a;

  @StringRes
  public static final int im_snap_video_for_self = 0x7f12033b;

  @StringRes
  public static final int im_sound = 0x7f12033c;

  @StringRes
  public static final int im_system_msg_title = 0x7f12033d;

  @StringRes
  public static final int im_video = 0x7f12033e;

  @StringRes
  public static final int imageview_description = 0x7f12033f;

  /**
   * This name sits after imageview_description, since "im" sorts before "in". It sits before
   * in_progress because 'C' (67) has a lower code than '_' (95). Its value is 0x7f120340, offset
   * 832.
   */
  @StringRes
  public static final int inChatRooming = 0x7f120340;

  @StringRes
  public static final int in_progress = 0x7f120341;

  @StringRes
  public static final int in_room_can_not_execute = 0x7f120342;

  @StringRes
  public static final int indeterminate = 0x7f120343;

  @StringRes
  public static final int indicator_color_error = 0x7f120344;

  @StringRes
  public static final int indicator_null_error = 0x7f120345;

  @StringRes
  public static final int input_number_no_more_than999 = 0x7f120346;

  @StringRes
  public static final int input_too_long_basic = 0x7f120347;

  @StringRes
  public static final int ins_uninstalled = 0x7f120348;

  @StringRes
  public static final int instagram = 0x7f120349;

  @StringRes
  public static final int interact_comment = 0x7f12034a;

  @StringRes
  public static final int interact_like = 0x7f12034b;

  @StringRes
  public static final int interact_mention_and_comment = 0x7f12034c;

  @StringRes
  public static final int interact_mention_me = 0x7f12034d;

  @StringRes
  public static final int interact_message = 0x7f12034e;

  @StringRes
  public static final int interact_msg_update_tips = 0x7f12034f;

  @StringRes
  public static final int intimacy_value = 0x7f120350;

  @StringRes
  public static final int intimacy_will_decr_tips = 0x7f120351;

  @StringRes
  public static final int invite_again = 0x7f120352;

  @StringRes
  public static final int invite_can_not_lock_room = 0x7f120353;

  @StringRes
  public static final int invite_connecting = 0x7f120354;

  @StringRes
  public static final int invite_mic = 0x7f120355;

  @StringRes
  public static final int invite_reply_can_not_lock_room = 0x7f120356;

  @StringRes
  public static final int invite_you_to_join_mic_d = 0x7f120357;

  @StringRes
  public static final int inviting_d = 0x7f120358;

  @StringRes
  public static final int is_on_mic_already = 0x7f120359;

  @StringRes
  public static final int is_opening = 0x7f12035a;

  @StringRes
  public static final int item_package = 0x7f12035b;

  @StringRes
  public static final int item_user_card_background = 0x7f12035c;

  @StringRes
  public static final int item_user_card_pendant = 0x7f12035d;

  @StringRes
  public static final int item_user_page_background = 0x7f12035e;

  @StringRes
  public static final int item_user_page_pendant = 0x7f12035f;

  @StringRes
  public static final int item_view_role_description = 0x7f120360;

  @StringRes
  public static final int join = 0x7f120361;

  @StringRes
  public static final int join_activity_for_pendant = 0x7f120362;

  @StringRes
  public static final int join_family = 0x7f120363;

  @StringRes
  public static final int join_fans_group = 0x7f120364;

  @StringRes
  public static final int join_fans_group_tips = 0x7f120365;

  @StringRes
  public static final int join_now = 0x7f120366;

  @StringRes
  public static final int join_rt_num = 0x7f120367;

  @StringRes
  public static final int jump_ad = 0x7f120368;

  @StringRes
  public static final int jump_other_room_tip = 0x7f120369;

  @StringRes
  public static final int jump_page = 0x7f12036a;

  @StringRes
  public static final int just_now = 0x7f12036b;

  @StringRes
  public static final int kick_mic = 0x7f12036c;

  @StringRes
  public static final int kick_out_from_family = 0x7f12036d;

  @StringRes
  public static final int kick_out_mic_success = 0x7f12036e;

  @StringRes
  public static final int kick_out_tips = 0x7f12036f;

  @StringRes
  public static final int kick_room = 0x7f120370;

  @StringRes
  public static final int kick_room_type_1 = 0x7f120371;

  @StringRes
  public static final int kick_room_type_12 = 0x7f120372;

  @StringRes
  public static final int kick_room_type_5 = 0x7f120373;

  @StringRes
  public static final int kick_s_out_from_family = 0x7f120374;

  @StringRes
  public static final int kind_reminder_title = 0x7f120375;

  @StringRes
  public static final int kind_tips = 0x7f120376;

  @StringRes
  public static final int kiss_price_text = 0x7f120377;

  @StringRes
  public static final int kiss_text = 0x7f120378;

  @StringRes
  public static final int know = 0x7f120379;

  @StringRes
  public static final int kroom_owner = 0x7f12037a;

  /**
   * One id stands for every configured variant of a string. The platform picks the text for the
   * current configuration at lookup time, so text fetched before a locale change keeps the earlier
   * translation.
   */
  @StringRes
  public static final int lang_en = 0x7f12037b;

  @StringRes
  public static final int lang_select = 0x7f12037c;

  @StringRes
  public static final int lang_vi = 0x7f12037d;

  @StringRes
  public static final int lang_zh = 0x7f12037e;

  @StringRes
  public static final int leave_mic = 0x7f12037f;

  @StringRes
  public static final int leave_mic_confirm_title = 0x7f120380;

  @StringRes
  public static final int leo = 0x7f120381;

  @StringRes
  public static final int level_s = 0x7f120382;

  @StringRes
  public static final int libra = 0x7f120383;

  @StringRes
  public static final int light_up_fans_group = 0x7f120384;

  @StringRes
  public static final int light_up_fans_group_button = 0x7f120385;

  @StringRes
  public static final int like_features = 0x7f120386;

  @StringRes
  public static final int like_notifications = 0x7f120387;

  @StringRes
  public static final int like_preferences = 0x7f120388;

  @StringRes
  public static final int like_tab_title = 0x7f120389;

  @StringRes
  public static final int like_type = 0x7f12038a;

  @StringRes
  public static final int line = 0x7f12038b;

  @StringRes
  public static final int line_uninstalled = 0x7f12038c;

  @StringRes
  public static final int list_type = 0x7f12038d;

  @StringRes
  public static final int lit = 0x7f12038e;

  @StringRes
  public static final int live_action_close = 0x7f12038f;

  @StringRes
  public static final int live_action_mini = 0x7f120390;

  @StringRes
  public static final int live_admin_setting_title = 0x7f120391;

  @StringRes
  public static final int live_allow_comments = 0x7f120392;

  @StringRes
  public static final int live_allow_comments_sub = 0x7f120393;

  @StringRes
  public static final int live_already_invited = 0x7f120394;

  @StringRes
  public static final int live_already_on_seat = 0x7f120395;

  @StringRes
  public static final int live_anchor_avatar = 0x7f120396;

  @StringRes
  public static final int live_anchor_close_live_tip = 0x7f120397;

  @StringRes
  public static final int live_anchor_close_speech = 0x7f120398;

  @StringRes
  public static final int live_anchor_open_speech = 0x7f120399;

  @StringRes
  public static final int live_anchor_rank = 0x7f12039a;

  @StringRes
  public static final int live_as_gift = 0x7f12039b;

  @StringRes
  public static final int live_black = 0x7f12039c;

  @StringRes
  public static final int live_black_label = 0x7f12039d;

  @StringRes
  public static final int live_block = 0x7f12039e;

  @StringRes
  public static final int live_block_anchor_tips = 0x7f12039f;

  @StringRes
  public static final int live_block_black = 0x7f1203a0;

  @StringRes
  public static final int live_block_label = 0x7f1203a1;

  @StringRes
  public static final int live_cancel_admin = 0x7f1203a2;

  @StringRes
  public static final int live_cancel_black = 0x7f1203a3;

  @StringRes
  public static final int live_cancel_no_speaking = 0x7f1203a4;

  @StringRes
  public static final int live_change_background = 0x7f1203a5;

  @StringRes
  public static final int live_change_cover = 0x7f1203a6;

  @StringRes
  public static final int live_chat_stream_ended = 0x7f1203a7;

  @StringRes
  public static final int live_clarity_360 = 0x7f1203a8;

  @StringRes
  public static final int live_clarity_480 = 0x7f1203a9;

  @StringRes
  public static final int live_clarity_720 = 0x7f1203aa;

  @StringRes
  public static final int live_clarity_settings = 0x7f1203ab;

  @StringRes
  public static final int live_clear_screen = 0x7f1203ac;

  @StringRes
  public static final int live_connector_open = 0x7f1203ad;

  @StringRes
  public static final int live_contribute = 0x7f1203ae;

  @StringRes
  public static final int live_cover_modify_success = 0x7f1203af;

  @StringRes
  public static final int live_duration = 0x7f1203b0;

  @StringRes
  public static final int live_end_follow = 0x7f1203b1;

  @StringRes
  public static final int live_finish_live = 0x7f1203b2;

  @StringRes
  public static final int live_focus_anchor_text = 0x7f1203b3;

  @StringRes
  public static final int live_function_setting = 0x7f1203b4;

  @StringRes
  public static final int live_gift_backpack_empty = 0x7f1203b5;

  @StringRes
  public static final int live_gift_coins = 0x7f1203b6;

  @StringRes
  public static final int live_guard_rank = 0x7f1203b7;

  @StringRes
  public static final int live_guide = 0x7f1203b8;

  @StringRes
  public static final int live_host_invite_you_join_party = 0x7f1203b9;

  @StringRes
  public static final int live_image_mirroring = 0x7f1203ba;

  @StringRes
  public static final int live_image_mirroring_close = 0x7f1203bb;

  @StringRes
  public static final int live_image_mirroring_open = 0x7f1203bc;

  @StringRes
  public static final int live_input_password_sub_title = 0x7f1203bd;

  @StringRes
  public static final int live_input_password_title = 0x7f1203be;

  @StringRes
  public static final int live_item_all = 0x7f1203bf;

  @StringRes
  public static final int live_item_fans = 0x7f1203c0;

  @StringRes
  public static final int live_level = 0x7f1203c1;

  @StringRes
  public static final int live_level_s = 0x7f1203c2;

  @StringRes
  public static final int live_live_stream_ended = 0x7f1203c3;

  @StringRes
  public static final int live_lock_edit_pwd = 0x7f1203c4;

  @StringRes
  public static final int live_lock_mode = 0x7f1203c5;

  @StringRes
  public static final int live_lock_room = 0x7f1203c6;

  @StringRes
  public static final int live_lock_room_success = 0x7f1203c7;

  @StringRes
  public static final int live_lock_set_pw = 0x7f1203c8;

  @StringRes
  public static final int live_lock_tip = 0x7f1203c9;

  @StringRes
  public static final int live_mall = 0x7f1203ca;

  @StringRes
  public static final int live_manager = 0x7f1203cb;

  @StringRes
  public static final int live_manager_num = 0x7f1203cc;

  @StringRes
  public static final int live_manager_rules = 0x7f1203cd;

  @StringRes
  public static final int live_manager_search_hint = 0x7f1203ce;

  @StringRes
  public static final int live_mic_apply_invite = 0x7f1203cf;

  @StringRes
  public static final int live_mic_apply_msg = 0x7f1203d0;

  @StringRes
  public static final int live_mic_apply_switch = 0x7f1203d1;

  @StringRes
  public static final int live_mini_window = 0x7f1203d2;

  @StringRes
  public static final int live_msg_enter_room = 0x7f1203d3;

  @StringRes
  public static final int live_my_gifts = 0x7f1203d4;

  @StringRes
  public static final int live_no_speaking = 0x7f1203d5;

  @StringRes
  public static final int live_number_of_gift_givers = 0x7f1203d6;

  @StringRes
  public static final int live_number_of_new_fans = 0x7f1203d7;

  @StringRes
  public static final int live_number_of_viewers = 0x7f1203d8;

  @StringRes
  public static final int live_occupied_the_cover = 0x7f1203d9;

  @StringRes
  public static final int live_on_mic_manager = 0x7f1203da;

  @StringRes
  public static final int live_online_audience = 0x7f1203db;

  @StringRes
  public static final int live_online_contribute_count = 0x7f1203dc;

  @StringRes
  public static final int live_online_count = 0x7f1203dd;

  @StringRes
  public static final int live_party_accept = 0x7f1203de;

  @StringRes
  public static final int live_party_apply = 0x7f1203df;

  @StringRes
  public static final int live_party_apply_mode = 0x7f1203e0;

  @StringRes
  public static final int live_party_applying = 0x7f1203e1;

  @StringRes
  public static final int live_party_applying_join = 0x7f1203e2;

  @StringRes
  public static final int live_party_mic_connect = 0x7f1203e3;

  @StringRes
  public static final int live_party_reject = 0x7f1203e4;

  @StringRes
  public static final int live_party_show_live_label = 0x7f1203e5;

  @StringRes
  public static final int live_party_type_mic = 0x7f1203e6;

  @StringRes
  public static final int live_party_type_video = 0x7f1203e7;

  @StringRes
  public static final int live_party_video_connect = 0x7f1203e8;

  @StringRes
  public static final int live_password_input_tip = 0x7f1203e9;

  @StringRes
  public static final int live_post_gift = 0x7f1203ea;

  @StringRes
  public static final int live_props = 0x7f1203eb;

  @StringRes
  public static final int live_rainbow_rank = 0x7f1203ec;

  @StringRes
  public static final int live_rank_day = 0x7f1203ed;

  @StringRes
  public static final int live_rank_month = 0x7f1203ee;

  @StringRes
  public static final int live_rank_week = 0x7f1203ef;

  @StringRes
  public static final int live_remind = 0x7f1203f0;

  @StringRes
  public static final int live_report = 0x7f1203f1;

  @StringRes
  public static final int live_room_already_run = 0x7f1203f2;

  @StringRes
  public static final int live_room_name_hint = 0x7f1203f3;

  @StringRes
  public static final int live_room_rank = 0x7f1203f4;

  @StringRes
  public static final int live_room_rank_all = 0x7f1203f5;

  @StringRes
  public static final int live_send_gift_coins_insufficient = 0x7f1203f6;

  @StringRes
  public static final int live_send_gift_count_insufficient = 0x7f1203f7;

  @StringRes
  public static final int live_service = 0x7f1203f8;

  @StringRes
  public static final int live_session = 0x7f1203f9;

  @StringRes
  public static final int live_set_admin = 0x7f1203fa;

  @StringRes
  public static final int live_set_notice = 0x7f1203fb;

  @StringRes
  public static final int live_setting_anchor_info = 0x7f1203fc;

  @StringRes
  public static final int live_setting_cover = 0x7f1203fd;

  @StringRes
  public static final int live_setting_id = 0x7f1203fe;

  @StringRes
  public static final int live_setting_label = 0x7f1203ff;

  @StringRes
  public static final int live_setting_live_info = 0x7f120400;

  @StringRes
  public static final int live_setting_title = 0x7f120401;

  @StringRes
  public static final int live_setting_topic = 0x7f120402;

  @StringRes
  public static final int live_speech_authority = 0x7f120403;

  @StringRes
  public static final int live_speech_authority_title = 0x7f120404;

  @StringRes
  public static final int live_speech_only_fans = 0x7f120405;

  @StringRes
  public static final int live_start_live = 0x7f120406;

  @StringRes
  public static final int live_start_live_protocol = 0x7f120407;

  @StringRes
  public static final int live_start_live_tips = 0x7f120408;

  @StringRes
  public static final int live_streaming_agreement_and_conduct_guidelines = 0x7f120409;

  @StringRes
  public static final int live_task = 0x7f12040a;

  @StringRes
  public static final int live_task_tips = 0x7f12040b;

  @StringRes
  public static final int live_text_add = 0x7f12040c;

  @StringRes
  public static final int live_text_chat_room = 0x7f12040d;

  @StringRes
  public static final int live_text_chat_room_floating = 0x7f12040e;

  @StringRes
  public static final int live_text_custom = 0x7f12040f;

  @StringRes
  public static final int live_text_edit = 0x7f120410;

  @StringRes
  public static final int live_text_focus = 0x7f120411;

  @StringRes
  public static final int live_text_popular = 0x7f120412;

  @StringRes
  public static final int live_text_privacy = 0x7f120413;

  @StringRes
  public static final int live_text_rank = 0x7f120414;

  @StringRes
  public static final int live_text_remove = 0x7f120415;

  @StringRes
  public static final int live_tip_cancel_admin = 0x7f120416;

  @StringRes
  public static final int live_tip_cancel_black = 0x7f120417;

  @StringRes
  public static final int live_tip_cancel_block = 0x7f120418;

  @StringRes
  public static final int live_to = 0x7f120419;

  @StringRes
  public static final int live_unlock_room = 0x7f12041a;

  @StringRes
  public static final int live_watching_fans = 0x7f12041b;

  @StringRes
  public static final int live_who_room_name = 0x7f12041c;

  @StringRes
  public static final int live_you_been_block = 0x7f12041d;

  @StringRes
  public static final int living_notice = 0x7f12041e;

  @StringRes
  public static final int living_room_title = 0x7f12041f;

  @StringRes
  public static final int living_title = 0x7f120420;

  @StringRes
  public static final int load_fail = 0x7f120421;

  @StringRes
  public static final int load_more_reload = 0x7f120422;

  @StringRes
  public static final int load_no_more = 0x7f120423;

  @StringRes
  public static final int loading = 0x7f120424;

  @StringRes
  public static final int loading_again = 0x7f120425;

  @StringRes
  public static final int loading_hardly = 0x7f120426;

  @StringRes
  public static final int loading_pic_failure = 0x7f120427;

  @StringRes
  public static final int location = 0x7f120428;

  @StringRes
  public static final int location_changed = 0x7f120429;

  @StringRes
  public static final int location_service_mine_page = 0x7f12042a;

  @StringRes
  public static final int lock = 0x7f12042b;

  @StringRes
  public static final int lock_mic = 0x7f12042c;

  @StringRes
  public static final int lock_room_can_not_pk = 0x7f12042d;

  @StringRes
  public static final int login_agree = 0x7f12042e;

  @StringRes
  public static final int login_and = 0x7f12042f;

  @StringRes
  public static final int login_auth_phone_num = 0x7f120430;

  @StringRes
  public static final int login_birthday_input = 0x7f120431;

  @StringRes
  public static final int login_birthday_title = 0x7f120432;

  @StringRes
  public static final int login_by_facebook = 0x7f120433;

  @StringRes
  public static final int login_by_google = 0x7f120434;

  @StringRes
  public static final int login_by_phone_title = 0x7f120435;

  @StringRes
  public static final int login_by_uid_title = 0x7f120436;

  @StringRes
  public static final int login_enter_app = 0x7f120437;

  @StringRes
  public static final int login_fail = 0x7f120438;

  @StringRes
  public static final int login_failed_by_google = 0x7f120439;

  @StringRes
  public static final int login_failed_by_line = 0x7f12043a;

  @StringRes
  public static final int login_forget_password = 0x7f12043b;

  @StringRes
  public static final int login_gay_type = 0x7f12043c;

  @StringRes
  public static final int login_height_and_weight = 0x7f12043d;

  @StringRes
  public static final int login_height_and_weight_input = 0x7f12043e;

  @StringRes
  public static final int login_input_personal_data = 0x7f12043f;

  @StringRes
  public static final int login_login = 0x7f120440;

  @StringRes
  public static final int login_login_or_register = 0x7f120441;

  @StringRes
  public static final int login_my_body_type_title = 0x7f120442;

  @StringRes
  public static final int login_my_feature_title = 0x7f120443;

  @StringRes
  public static final int login_my_like_type_title = 0x7f120444;

  @StringRes
  public static final int login_next_step = 0x7f120445;

  @StringRes
  public static final int login_nick_input = 0x7f120446;

  @StringRes
  public static final int login_please_input_password = 0x7f120447;

  @StringRes
  public static final int login_please_input_phone_num = 0x7f120448;

  @StringRes
  public static final int login_please_select = 0x7f120449;

  @StringRes
  public static final int login_reset_password = 0x7f12044a;

  @StringRes
  public static final int login_select_country = 0x7f12044b;

  @StringRes
  public static final int login_set_password = 0x7f12044c;

  @StringRes
  public static final int login_set_password_hint = 0x7f12044d;

  @StringRes
  public static final int login_skip = 0x7f12044e;

  @StringRes
  public static final int login_upload_personal_head = 0x7f12044f;

  @StringRes
  public static final int logouting = 0x7f120450;

  @StringRes
  public static final int long_press_send_gift_constantly = 0x7f120451;

  @StringRes
  public static final int lucky_gift_tag = 0x7f120452;

  /**
   * This entry, offset 0x453 (1107), falls just before the midpoint of the 2236 ids. Any value
   * from this class stays inside the one 0x7f12xxxx block.
   */
  @StringRes
  public static final int m3_exceed_max_badge_text_suffix = 0x7f120453;

  @StringRes
  public static final int m3_ref_typeface_brand_medium = 0x7f120454;

  @StringRes
  public static final int m3_ref_typeface_brand_regular = 0x7f120455;

  @StringRes
  public static final int m3_ref_typeface_plain_medium = 0x7f120456;

  @StringRes
  public static final int m3_ref_typeface_plain_regular = 0x7f120457;

  @StringRes
  public static final int m3_sys_motion_easing_emphasized = 0x7f120458;

  @StringRes
  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f120459;

  @StringRes
  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f12045a;

  @StringRes
  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f12045b;

  @StringRes
  public static final int m3_sys_motion_easing_legacy = 0x7f12045c;

  @StringRes
  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f12045d;

  @StringRes
  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f12045e;

  @StringRes
  public static final int m3_sys_motion_easing_linear = 0x7f12045f;

  @StringRes
  public static final int m3_sys_motion_easing_standard = 0x7f120460;

  @StringRes
  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f120461;

  @StringRes
  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120462;

  @StringRes
  public static final int m3c_bottom_sheet_collapse_description = 0x7f120463;

  @StringRes
  public static final int m3c_bottom_sheet_dismiss_description = 0x7f120464;

  @StringRes
  public static final int m3c_bottom_sheet_drag_handle_description = 0x7f120465;

  @StringRes
  public static final int m3c_bottom_sheet_expand_description = 0x7f120466;

  @StringRes
  public static final int m3c_bottom_sheet_pane_title = 0x7f120467;

  @StringRes
  public static final int m3c_date_input_headline = 0x7f120468;

  @StringRes
  public static final int m3c_date_input_headline_description = 0x7f120469;

  @StringRes
  public static final int m3c_date_input_invalid_for_pattern = 0x7f12046a;

  @StringRes
  public static final int m3c_date_input_invalid_not_allowed = 0x7f12046b;

  @StringRes
  public static final int m3c_date_input_invalid_year_range = 0x7f12046c;

  @StringRes
  public static final int m3c_date_input_label = 0x7f12046d;

  @StringRes
  public static final int m3c_date_input_no_input_description = 0x7f12046e;

  @StringRes
  public static final int m3c_date_input_title = 0x7f12046f;

  @StringRes
  public static final int m3c_date_picker_headline = 0x7f120470;

  @StringRes
  public static final int m3c_date_picker_headline_description = 0x7f120471;

  @StringRes
  public static final int m3c_date_picker_navigate_to_year_description = 0x7f120472;

  @StringRes
  public static final int m3c_date_picker_no_selection_description = 0x7f120473;

  @StringRes
  public static final int m3c_date_picker_scroll_to_earlier_years = 0x7f120474;

  @StringRes
  public static final int m3c_date_picker_scroll_to_later_years = 0x7f120475;

  @StringRes
  public static final int m3c_date_picker_switch_to_calendar_mode = 0x7f120476;

  @StringRes
  public static final int m3c_date_picker_switch_to_day_selection = 0x7f120477;

  @StringRes
  public static final int m3c_date_picker_switch_to_input_mode = 0x7f120478;

  @StringRes
  public static final int m3c_date_picker_switch_to_next_month = 0x7f120479;

  @StringRes
  public static final int m3c_date_picker_switch_to_previous_month = 0x7f12047a;

  @StringRes
  public static final int m3c_date_picker_switch_to_year_selection = 0x7f12047b;

  @StringRes
  public static final int m3c_date_picker_title = 0x7f12047c;

  @StringRes
  public static final int m3c_date_picker_today_description = 0x7f12047d;

  @StringRes
  public static final int m3c_date_picker_year_picker_pane_title = 0x7f12047e;

  @StringRes
  public static final int m3c_date_range_input_invalid_range_input = 0x7f12047f;

  @StringRes
  public static final int m3c_date_range_input_title = 0x7f120480;

  @StringRes
  public static final int m3c_date_range_picker_day_in_range = 0x7f120481;

  @StringRes
  public static final int m3c_date_range_picker_end_headline = 0x7f120482;

  @StringRes
  public static final int m3c_date_range_picker_scroll_to_next_month = 0x7f120483;

  @StringRes
  public static final int m3c_date_range_picker_scroll_to_previous_month = 0x7f120484;

  @StringRes
  public static final int m3c_date_range_picker_start_headline = 0x7f120485;

  @StringRes
  public static final int m3c_date_range_picker_title = 0x7f120486;

  @StringRes
  public static final int m3c_dialog = 0x7f120487;

  @StringRes
  public static final int m3c_dropdown_menu_collapsed = 0x7f120488;

  @StringRes
  public static final int m3c_dropdown_menu_expanded = 0x7f120489;

  @StringRes
  public static final int m3c_dropdown_menu_toggle = 0x7f12048a;

  @StringRes
  public static final int m3c_search_bar_search = 0x7f12048b;

  @StringRes
  public static final int m3c_snackbar_dismiss = 0x7f12048c;

  @StringRes
  public static final int m3c_suggestions_available = 0x7f12048d;

  @StringRes
  public static final int m3c_time_picker_am = 0x7f12048e;

  @StringRes
  public static final int m3c_time_picker_hour = 0x7f12048f;

  @StringRes
  public static final int m3c_time_picker_hour_24h_suffix = 0x7f120490;

  @StringRes
  public static final int m3c_time_picker_hour_selection = 0x7f120491;

  @StringRes
  public static final int m3c_time_picker_hour_suffix = 0x7f120492;

  @StringRes
  public static final int m3c_time_picker_hour_text_field = 0x7f120493;

  @StringRes
  public static final int m3c_time_picker_minute = 0x7f120494;

  @StringRes
  public static final int m3c_time_picker_minute_selection = 0x7f120495;

  @StringRes
  public static final int m3c_time_picker_minute_suffix = 0x7f120496;

  @StringRes
  public static final int m3c_time_picker_minute_text_field = 0x7f120497;

  @StringRes
  public static final int m3c_time_picker_period_toggle_description = 0x7f120498;

  @StringRes
  public static final int m3c_time_picker_pm = 0x7f120499;

  @StringRes
  public static final int m3c_tooltip_long_press_label = 0x7f12049a;

  @StringRes
  public static final int m3c_tooltip_pane_description = 0x7f12049b;

  @StringRes
  public static final int madals_wall = 0x7f12049c;

  @StringRes
  public static final int main_bottom_tab_discover = 0x7f12049d;

  @StringRes
  public static final int main_bottom_tab_live = 0x7f12049e;

  @StringRes
  public static final int main_bottom_tab_make_friends = 0x7f12049f;

  @StringRes
  public static final int main_bottom_tab_message = 0x7f1204a0;

  @StringRes
  public static final int main_bottom_tab_mine = 0x7f1204a1;

  @StringRes
  public static final int mall = 0x7f1204a2;

  @StringRes
  public static final int mall_mine_page = 0x7f1204a3;

  @StringRes
  public static final int mall_transaction_record = 0x7f1204a4;

  @StringRes
  public static final int manage_tool_panel = 0x7f1204a5;

  @StringRes
  public static final int many_boy_are_there = 0x7f1204a6;

  @StringRes
  public static final int map_find_people = 0x7f1204a7;

  @StringRes
  public static final int map_service = 0x7f1204a8;

  @StringRes
  public static final int map_service_privilege_01 = 0x7f1204a9;

  @StringRes
  public static final int map_service_privilege_02 = 0x7f1204aa;

  @StringRes
  public static final int map_service_privilege_03 = 0x7f1204ab;

  @StringRes
  public static final int map_service_privilege_04 = 0x7f1204ac;

  @StringRes
  public static final int match = 0x7f1204ad;

  @StringRes
  public static final int match_dating = 0x7f1204ae;

  @StringRes
  public static final int match_friend_tips = 0x7f1204af;

  @StringRes
  public static final int match_open_vip_unlimited = 0x7f1204b0;

  @StringRes
  public static final int match_pk = 0x7f1204b1;

  @StringRes
  public static final int match_success = 0x7f1204b2;

  @StringRes
  public static final int match_today_times_tip = 0x7f1204b3;

  @StringRes
  public static final int match_un_control = 0x7f1204b4;

  @StringRes
  public static final int matching_can_not_lock_room = 0x7f1204b5;

  @StringRes
  public static final int matching_d = 0x7f1204b6;

  @StringRes
  public static final int matching_overtime = 0x7f1204b7;

  @StringRes
  public static final int material_clock_display_divider = 0x7f1204b8;

  @StringRes
  public static final int material_clock_toggle_content_description = 0x7f1204b9;

  @StringRes
  public static final int material_hour_24h_suffix = 0x7f1204ba;

  @StringRes
  public static final int material_hour_selection = 0x7f1204bb;

  @StringRes
  public static final int material_hour_suffix = 0x7f1204bc;

  @StringRes
  public static final int material_minute_selection = 0x7f1204bd;

  @StringRes
  public static final int material_minute_suffix = 0x7f1204be;

  @StringRes
  public static final int material_motion_easing_accelerated = 0x7f1204bf;

  @StringRes
  public static final int material_motion_easing_decelerated = 0x7f1204c0;

  @StringRes
  public static final int material_motion_easing_emphasized = 0x7f1204c1;

  @StringRes
  public static final int material_motion_easing_linear = 0x7f1204c2;

  @StringRes
  public static final int material_motion_easing_standard = 0x7f1204c3;

  @StringRes
  public static final int material_slider_range_end = 0x7f1204c4;

  @StringRes
  public static final int material_slider_range_start = 0x7f1204c5;

  @StringRes
  public static final int material_slider_value = 0x7f1204c6;

  @StringRes
  public static final int material_timepicker_am = 0x7f1204c7;

  @StringRes
  public static final int material_timepicker_clock_mode_description = 0x7f1204c8;

  @StringRes
  public static final int material_timepicker_hour = 0x7f1204c9;

  @StringRes
  public static final int material_timepicker_minute = 0x7f1204ca;

  @StringRes
  public static final int material_timepicker_pm = 0x7f1204cb;

  @StringRes
  public static final int material_timepicker_select_time = 0x7f1204cc;

  @StringRes
  public static final int material_timepicker_text_input_mode_description = 0x7f1204cd;

  @StringRes
  public static final int max_at_limit_tips = 0x7f1204ce;

  @StringRes
  public static final int max_feature_hint = 0x7f1204cf;

  @StringRes
  public static final int max_friendship_level = 0x7f1204d0;

  @StringRes
  public static final int max_hobbies_hint = 0x7f1204d1;

  @StringRes
  public static final int max_type_hint = 0x7f1204d2;

  @StringRes
  public static final int me_get_red_packet_too = 0x7f1204d3;

  @StringRes
  public static final int me_visit = 0x7f1204d4;

  @StringRes
  public static final int media_image_pick_limit_tip = 0x7f1204d5;

  @StringRes
  public static final int media_pick_tip = 0x7f1204d6;

  @StringRes
  public static final int media_selected_confirm = 0x7f1204d7;

  @StringRes
  public static final int media_video_pick_limit_tip = 0x7f1204d8;

  @StringRes
  public static final int member_d = 0x7f1204d9;

  @StringRes
  public static final int member_week_ranking = 0x7f1204da;

  @StringRes
  public static final int mention_repeating = 0x7f1204db;

  @StringRes
  public static final int message = 0x7f1204dc;

  @StringRes
  public static final int message_dialog_title = 0x7f1204dd;

  @StringRes
  public static final int message_notification_settings = 0x7f1204de;

  @StringRes
  public static final int messenger = 0x7f1204df;

  @StringRes
  public static final int messenger_send_button_text = 0x7f1204e0;

  @StringRes
  public static final int messenger_uninstalled = 0x7f1204e1;

  @StringRes
  public static final int min_ago = 0x7f1204e2;

  @StringRes
  public static final int mini_tip = 0x7f1204e3;

  @StringRes
  public static final int minute = 0x7f1204e4;

  @StringRes
  public static final int minute_d = 0x7f1204e5;

  @StringRes
  public static final int modify_success = 0x7f1204e6;

  @StringRes
  public static final int moment_publishing = 0x7f1204e7;

  @StringRes
  public static final int moment_topic_browse_d = 0x7f1204e8;

  @StringRes
  public static final int moment_topic_num_d = 0x7f1204e9;

  @StringRes
  public static final int moment_topic_type_hot = 0x7f1204ea;

  @StringRes
  public static final int moment_topic_type_recent = 0x7f1204eb;

  @StringRes
  public static final int more = 0x7f1204ec;

  @StringRes
  public static final int more_free_task = 0x7f1204ed;

  @StringRes
  public static final int more_friend_value_unlock_right = 0x7f1204ee;

  @StringRes
  public static final int more_gift = 0x7f1204ef;

  @StringRes
  public static final int more_login_type = 0x7f1204f0;

  @StringRes
  public static final int more_privacy_service = 0x7f1204f1;

  @StringRes
  public static final int more_recom = 0x7f1204f2;

  @StringRes
  public static final int more_tool_panel = 0x7f1204f3;

  @StringRes
  public static final int more_vip_privilege = 0x7f1204f4;

  @StringRes
  public static final int mtrl_badge_numberless_content_description = 0x7f1204f5;

  @StringRes
  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1204f6;

  @StringRes
  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1204f7;

  @StringRes
  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1204f8;

  @StringRes
  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1204f9;

  @StringRes
  public static final int mtrl_checkbox_button_path_checked = 0x7f1204fa;

  @StringRes
  public static final int mtrl_checkbox_button_path_group_name = 0x7f1204fb;

  @StringRes
  public static final int mtrl_checkbox_button_path_name = 0x7f1204fc;

  @StringRes
  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1204fd;

  @StringRes
  public static final int mtrl_checkbox_state_description_checked = 0x7f1204fe;

  @StringRes
  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1204ff;

  @StringRes
  public static final int mtrl_checkbox_state_description_unchecked = 0x7f120500;

  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 0x7f120501;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120502;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120503;

  @StringRes
  public static final int mtrl_picker_a11y_next_month = 0x7f120504;

  @StringRes
  public static final int mtrl_picker_a11y_prev_month = 0x7f120505;

  @StringRes
  public static final int mtrl_picker_announce_current_range_selection = 0x7f120506;

  @StringRes
  public static final int mtrl_picker_announce_current_selection = 0x7f120507;

  @StringRes
  public static final int mtrl_picker_announce_current_selection_none = 0x7f120508;

  @StringRes
  public static final int mtrl_picker_cancel = 0x7f120509;

  @StringRes
  public static final int mtrl_picker_confirm = 0x7f12050a;

  @StringRes
  public static final int mtrl_picker_date_header_selected = 0x7f12050b;

  @StringRes
  public static final int mtrl_picker_date_header_title = 0x7f12050c;

  @StringRes
  public static final int mtrl_picker_date_header_unselected = 0x7f12050d;

  @StringRes
  public static final int mtrl_picker_day_of_week_column_header = 0x7f12050e;

  @StringRes
  public static final int mtrl_picker_end_date_description = 0x7f12050f;

  @StringRes
  public static final int mtrl_picker_invalid_format = 0x7f120510;

  @StringRes
  public static final int mtrl_picker_invalid_format_example = 0x7f120511;

  @StringRes
  public static final int mtrl_picker_invalid_format_use = 0x7f120512;

  @StringRes
  public static final int mtrl_picker_invalid_range = 0x7f120513;

  @StringRes
  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f120514;

  @StringRes
  public static final int mtrl_picker_navigate_to_year_description = 0x7f120515;

  @StringRes
  public static final int mtrl_picker_out_of_range = 0x7f120516;

  @StringRes
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120517;

  @StringRes
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120518;

  @StringRes
  public static final int mtrl_picker_range_header_selected = 0x7f120519;

  @StringRes
  public static final int mtrl_picker_range_header_title = 0x7f12051a;

  @StringRes
  public static final int mtrl_picker_range_header_unselected = 0x7f12051b;

  @StringRes
  public static final int mtrl_picker_save = 0x7f12051c;

  @StringRes
  public static final int mtrl_picker_start_date_description = 0x7f12051d;

  @StringRes
  public static final int mtrl_picker_text_input_date_hint = 0x7f12051e;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12051f;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120520;

  @StringRes
  public static final int mtrl_picker_text_input_day_abbr = 0x7f120521;

  @StringRes
  public static final int mtrl_picker_text_input_month_abbr = 0x7f120522;

  @StringRes
  public static final int mtrl_picker_text_input_year_abbr = 0x7f120523;

  @StringRes
  public static final int mtrl_picker_today_description = 0x7f120524;

  @StringRes
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120525;

  @StringRes
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120526;

  @StringRes
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120527;

  @StringRes
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120528;

  @StringRes
  public static final int mtrl_switch_thumb_group_name = 0x7f120529;

  @StringRes
  public static final int mtrl_switch_thumb_path_checked = 0x7f12052a;

  @StringRes
  public static final int mtrl_switch_thumb_path_morphing = 0x7f12052b;

  @StringRes
  public static final int mtrl_switch_thumb_path_name = 0x7f12052c;

  @StringRes
  public static final int mtrl_switch_thumb_path_pressed = 0x7f12052d;

  @StringRes
  public static final int mtrl_switch_thumb_path_unchecked = 0x7f12052e;

  @StringRes
  public static final int mtrl_switch_track_decoration_path = 0x7f12052f;

  @StringRes
  public static final int mtrl_switch_track_path = 0x7f120530;

  @StringRes
  public static final int mtrl_timepicker_cancel = 0x7f120531;

  @StringRes
  public static final int mtrl_timepicker_confirm = 0x7f120532;

  @StringRes
  public static final int my_attributes = 0x7f120533;

  @StringRes
  public static final int my_body_shape = 0x7f120534;

  @StringRes
  public static final int my_fans = 0x7f120535;

  @StringRes
  public static final int my_fans_d = 0x7f120536;

  @StringRes
  public static final int my_fans_group_list_level_d_need_score_d = 0x7f120537;

  @StringRes
  public static final int my_fans_group_num_d = 0x7f120538;

  @StringRes
  public static final int my_fans_group_title = 0x7f120539;

  @StringRes
  public static final int my_features = 0x7f12053a;

  @StringRes
  public static final int my_focus = 0x7f12053b;

  @StringRes
  public static final int my_group = 0x7f12053c;

  @StringRes
  public static final int my_hobby = 0x7f12053d;

  @StringRes
  public static final int my_level = 0x7f12053e;

  @StringRes
  public static final int my_like_type = 0x7f12053f;

  @StringRes
  public static final int my_location_s = 0x7f120540;

  @StringRes
  public static final int my_nick = 0x7f120541;

  @StringRes
  public static final int my_pack = 0x7f120542;

  @StringRes
  public static final int my_package_mine_page = 0x7f120543;

  @StringRes
  public static final int myself = 0x7f120544;

  @StringRes
  public static final int nav_app_bar_navigate_up_description = 0x7f120545;

  @StringRes
  public static final int nav_app_bar_open_drawer_description = 0x7f120546;

  @StringRes
  public static final int nav_to_new_page_title = 0x7f120547;

  @StringRes
  public static final int navigation = 0x7f120548;

  @StringRes
  public static final int navigation_menu = 0x7f120549;

  @StringRes
  public static final int need_at_list = 0x7f12054a;

  @StringRes
  public static final int need_d_friendship_for_upgrade = 0x7f12054b;

  @StringRes
  public static final int need_location_hint = 0x7f12054c;

  @StringRes
  public static final int need_location_permission_hint = 0x7f12054d;

  @StringRes
  public static final int need_size_hint = 0x7f12054e;

  @StringRes
  public static final int net_error = 0x7f12054f;

  @StringRes
  public static final int net_is_invalid_tip = 0x7f120550;

  @StringRes
  public static final int net_time_out_retry = 0x7f120551;

  @StringRes
  public static final int new_fans = 0x7f120552;

  @StringRes
  public static final int new_message_at_me = 0x7f120553;

  @StringRes
  public static final int new_message_unread = 0x7f120554;

  @StringRes
  public static final int new_recommend = 0x7f120555;

  @StringRes
  public static final int new_text = 0x7f120556;

  @StringRes
  public static final int next = 0x7f120557;

  @StringRes
  public static final int next_friend_value_level_d = 0x7f120558;

  @StringRes
  public static final int next_one_update = 0x7f120559;

  @StringRes
  public static final int next_step1 = 0x7f12055a;

  /**
   * A plain int such as 0 is not one of these ids; none here equals 0, the value
   * Resources.getIdentifier returns for a missing name. Passing an id that the resource table
   * lacks to getString throws Resources.NotFoundException rather than returning null. This
   * constant is 0x7f12055b, offset 1371.
   */
  @StringRes
  public static final int no = 0x7f12055b;

  @StringRes
  public static final int no_available_mic = 0x7f12055c;

  @StringRes
  public static final int no_data = 0x7f12055d;

  @StringRes
  public static final int no_fans_group_tips = 0x7f12055e;

  @StringRes
  public static final int no_fans_live_tips = 0x7f12055f;

  @StringRes
  public static final int no_google_map_app = 0x7f120560;

  @StringRes
  public static final int no_limit = 0x7f120561;

  @StringRes
  public static final int no_live_tips = 0x7f120562;

  @StringRes
  public static final int no_mic_user_for_send_gift = 0x7f120563;

  @StringRes
  public static final int no_more_data = 0x7f120564;

  @StringRes
  public static final int no_more_live = 0x7f120565;

  @StringRes
  public static final int no_more_recommend = 0x7f120566;

  @StringRes
  public static final int no_net = 0x7f120567;

  @StringRes
  public static final int no_recent_photos_sent = 0x7f120568;

  @StringRes
  public static final int no_s = 0x7f120569;

  @StringRes
  public static final int no_show_in_seven_days = 0x7f12056a;

  @StringRes
  public static final int no_support_media_type = 0x7f12056b;

  @StringRes
  public static final int no_url = 0x7f12056c;

  @StringRes
  public static final int no_user_reply = 0x7f12056d;

  @StringRes
  public static final int no_user_score_me = 0x7f12056e;

  @StringRes
  public static final int no_user_score_other = 0x7f12056f;

  @StringRes
  public static final int not_enough_level_fans_group_tips = 0x7f120570;

  @StringRes
  public static final int not_lit = 0x7f120571;

  @StringRes
  public static final int not_selected = 0x7f120572;

  @StringRes
  public static final int not_supported_message = 0x7f120573;

  @StringRes
  public static final int not_vip_tips = 0x7f120574;

  @StringRes
  public static final int notice_setting = 0x7f120575;

  @StringRes
  public static final int notice_to_fans_text = 0x7f120576;

  @StringRes
  public static final int notification_error_ssl_cert_invalid = 0x7f120577;

  @StringRes
  public static final int notification_settings = 0x7f120578;

  @StringRes
  public static final int notification_sound = 0x7f120579;

  @StringRes
  public static final int notification_vibration = 0x7f12057a;

  @StringRes
  public static final int notify_check = 0x7f12057b;

  @StringRes
  public static final int notify_fans_broadcast = 0x7f12057c;

  @StringRes
  public static final int notify_fans_broadcast_text = 0x7f12057d;

  @StringRes
  public static final int notify_new_message_received = 0x7f12057e;

  @StringRes
  public static final int now_update = 0x7f12057f;

  @StringRes
  public static final int num_d = 0x7f120580;

  @StringRes
  public static final int number_cant_be_null = 0x7f120581;

  @StringRes
  public static final int official_customer_service = 0x7f120582;

  @StringRes
  public static final int official_red_packet_desc1 = 0x7f120583;

  @StringRes
  public static final int official_red_packet_desc2 = 0x7f120584;

  @StringRes
  public static final int official_red_packet_desc3 = 0x7f120585;

  @StringRes
  public static final int official_red_packet_desc4 = 0x7f120586;

  /**
   * Worked conversion for this entry: 0x7f120587 minus 0x7f120000 gives 0x587. That is 5*256 +
   * 8*16 + 7, which is 1415.
   */
  @StringRes
  public static final int ok = 0x7f120587;

  @StringRes
  public static final int on_mic_bay_window_tips = 0x7f120588;

  @StringRes
  public static final int one_hundred_meter = 0x7f120589;

  @StringRes
  public static final int ongoing = 0x7f12058a;

  @StringRes
  public static final int online = 0x7f12058b;

  @StringRes
  public static final int online_fans = 0x7f12058c;

  @StringRes
  public static final int online_fans_subtitle = 0x7f12058d;

  @StringRes
  public static final int only_show_20 = 0x7f12058e;

  @StringRes
  public static final int op_too_frequent = 0x7f12058f;

  @StringRes
  public static final int open = 0x7f120590;

  @StringRes
  public static final int open_2 = 0x7f120591;

  @StringRes
  public static final int open_chat_room_on_mic_confirm_title = 0x7f120592;

  @StringRes
  public static final int open_flash_promise = 0x7f120593;

  @StringRes
  public static final int open_map_service_subtitle = 0x7f120594;

  @StringRes
  public static final int open_map_service_title = 0x7f120595;

  @StringRes
  public static final int open_mic = 0x7f120596;

  @StringRes
  public static final int open_notifactions_setting_title = 0x7f120597;

  @StringRes
  public static final int open_notifcations_setting_tip = 0x7f120598;

  @StringRes
  public static final int open_room_in_chat = 0x7f120599;

  @StringRes
  public static final int open_room_in_video = 0x7f12059a;

  @StringRes
  public static final int open_talk_room_tip1 = 0x7f12059b;

  @StringRes
  public static final int open_talk_room_tip2 = 0x7f12059c;

  @StringRes
  public static final int open_to_show_big_head = 0x7f12059d;

  @StringRes
  public static final int open_vip_button = 0x7f12059e;

  @StringRes
  public static final int open_vip_explore_more_user = 0x7f12059f;

  @StringRes
  public static final int open_vip_for_all_visit_me = 0x7f1205a0;

  @StringRes
  public static final int open_vip_for_more_album_photo_d = 0x7f1205a1;

  @StringRes
  public static final int open_vip_for_pendant = 0x7f1205a2;

  @StringRes
  public static final int open_vip_for_sticky_moment = 0x7f1205a3;

  @StringRes
  public static final int open_vip_hint_1 = 0x7f1205a4;

  @StringRes
  public static final int open_vip_hint_2 = 0x7f1205a5;

  @StringRes
  public static final int open_vip_hint_3 = 0x7f1205a6;

  @StringRes
  public static final int open_vip_title = 0x7f1205a7;

  @StringRes
  public static final int open_vip_to_check_more = 0x7f1205a8;

  @StringRes
  public static final int open_vip_to_wink = 0x7f1205a9;

  @StringRes
  public static final int open_vip_to_wink_toast = 0x7f1205aa;

  @StringRes
  public static final int open_vip_unlock_feature = 0x7f1205ab;

  @StringRes
  public static final int open_vip_unlock_feature_subtitle = 0x7f1205ac;

  @StringRes
  public static final int operate_success = 0x7f1205ad;

  @StringRes
  public static final int orig_video = 0x7f1205ae;

  @StringRes
  public static final int original_sound = 0x7f1205af;

  @StringRes
  public static final int other_group = 0x7f1205b0;

  @StringRes
  public static final int other_tool_panel = 0x7f1205b1;

  @StringRes
  public static final int over_max_number = 0x7f1205b2;

  @StringRes
  public static final int owner_interests_tool_panel = 0x7f1205b3;

  @StringRes
  public static final int parse_error = 0x7f1205b4;

  @StringRes
  public static final int party_apply = 0x7f1205b5;

  @StringRes
  public static final int party_apply_switch_close = 0x7f1205b6;

  @StringRes
  public static final int party_apply_switch_open = 0x7f1205b7;

  @StringRes
  public static final int party_apply_tips = 0x7f1205b8;

  @StringRes
  public static final int party_connecting = 0x7f1205b9;

  @StringRes
  public static final int pass = 0x7f1205ba;

  @StringRes
  public static final int pass_by_chat = 0x7f1205bb;

  @StringRes
  public static final int pass_by_subtitle = 0x7f1205bc;

  @StringRes
  public static final int pass_by_title = 0x7f1205bd;

  @StringRes
  public static final int pass_by_visit_you = 0x7f1205be;

  @StringRes
  public static final int pass_s_apply_family = 0x7f1205bf;

  @StringRes
  public static final int password_error_401_and_404 = 0x7f1205c0;

  @StringRes
  public static final int password_toggle_content_description = 0x7f1205c1;

  @StringRes
  public static final int password_too_simple = 0x7f1205c2;

  @StringRes
  public static final int path_password_eye = 0x7f1205c3;

  @StringRes
  public static final int path_password_eye_mask_strike_through = 0x7f1205c4;

  @StringRes
  public static final int path_password_eye_mask_visible = 0x7f1205c5;

  @StringRes
  public static final int path_password_strike_through = 0x7f1205c6;

  @StringRes
  public static final int patriarch_can_not_exit_family = 0x7f1205c7;

  @StringRes
  public static final int pay_domain = 0x7f1205c8;

  @StringRes
  public static final int pendant = 0x7f1205c9;

  @StringRes
  public static final int pendant_tag_activity = 0x7f1205ca;

  @StringRes
  public static final int pendant_tag_vip = 0x7f1205cb;

  @StringRes
  public static final int permanent = 0x7f1205cc;

  @StringRes
  public static final int permission_camera_tip = 0x7f1205cd;

  @StringRes
  public static final int permission_explain = 0x7f1205ce;

  @StringRes
  public static final int permission_setting = 0x7f1205cf;

  @StringRes
  public static final int permissionx_access_background_location = 0x7f1205d0;

  @StringRes
  public static final int permissionx_body_sensor_background = 0x7f1205d1;

  @StringRes
  public static final int permissionx_manage_external_storage = 0x7f1205d2;

  @StringRes
  public static final int permissionx_post_notification = 0x7f1205d3;

  @StringRes
  public static final int permissionx_request_install_packages = 0x7f1205d4;

  @StringRes
  public static final int permissionx_system_alert_window = 0x7f1205d5;

  @StringRes
  public static final int permissionx_write_settings = 0x7f1205d6;

  @StringRes
  public static final int personal_info = 0x7f1205d7;

  @StringRes
  public static final int phone_number = 0x7f1205d8;

  @StringRes
  public static final int photo_album = 0x7f1205d9;

  @StringRes
  public static final int photo_picker_select = 0x7f1205da;

  @StringRes
  public static final int photograph = 0x7f1205db;

  @StringRes
  public static final int pick_media = 0x7f1205dc;

  @StringRes
  public static final int pick_media_btn = 0x7f1205dd;

  @StringRes
  public static final int pisces = 0x7f1205de;

  @StringRes
  public static final int pk_cancel = 0x7f1205df;

  @StringRes
  public static final int pk_cancel_and_restart_match = 0x7f1205e0;

  @StringRes
  public static final int pk_closed_abnormally = 0x7f1205e1;

  @StringRes
  public static final int pk_invite_friend = 0x7f1205e2;

  @StringRes
  public static final int pk_invite_tip = 0x7f1205e3;

  @StringRes
  public static final int pk_inviting = 0x7f1205e4;

  @StringRes
  public static final int pk_lose = 0x7f1205e5;

  @StringRes
  public static final int pk_match_people_num = 0x7f1205e6;

  @StringRes
  public static final int pk_mode_invite = 0x7f1205e7;

  @StringRes
  public static final int pk_mode_match = 0x7f1205e8;

  @StringRes
  public static final int pk_mode_select = 0x7f1205e9;

  @StringRes
  public static final int pk_not_disturb = 0x7f1205ea;

  @StringRes
  public static final int pk_off_sound = 0x7f1205eb;

  @StringRes
  public static final int pk_start = 0x7f1205ec;

  @StringRes
  public static final int pk_tie = 0x7f1205ed;

  @StringRes
  public static final int pk_win = 0x7f1205ee;

  @StringRes
  public static final int pking_can_not_lock_room = 0x7f1205ef;

  @StringRes
  public static final int places_autocomplete_clear_button = 0x7f1205f0;

  @StringRes
  public static final int places_autocomplete_label = 0x7f1205f1;

  @StringRes
  public static final int places_autocomplete_no_results_for_query = 0x7f1205f2;

  @StringRes
  public static final int places_autocomplete_search_hint = 0x7f1205f3;

  @StringRes
  public static final int places_cancel = 0x7f1205f4;

  @StringRes
  public static final int places_powered_by_google = 0x7f1205f5;

  @StringRes
  public static final int places_search_error = 0x7f1205f6;

  @StringRes
  public static final int places_try_again = 0x7f1205f7;

  @StringRes
  public static final int platform = 0x7f1205f8;

  @StringRes
  public static final int platform_barrage = 0x7f1205f9;

  @StringRes
  public static final int platform_terms_of_use = 0x7f1205fa;

  @StringRes
  public static final int please_input = 0x7f1205fb;

  @StringRes
  public static final int please_input_enter = 0x7f1205fc;

  @StringRes
  public static final int please_input_family_name = 0x7f1205fd;

  @StringRes
  public static final int please_input_family_nick_name = 0x7f1205fe;

  @StringRes
  public static final int please_input_user_nick = 0x7f1205ff;

  @StringRes
  public static final int please_select_gift = 0x7f120600;

  @StringRes
  public static final int please_select_target_user = 0x7f120601;

  @StringRes
  public static final int post_moment_2 = 0x7f120602;

  @StringRes
  public static final int post_score = 0x7f120603;

  @StringRes
  public static final int privacy_agreement = 0x7f120604;

  @StringRes
  public static final int privacy_policy = 0x7f120605;

  @StringRes
  public static final int privacy_setting = 0x7f120606;

  @StringRes
  public static final int privacy_setting_close_score = 0x7f120607;

  @StringRes
  public static final int privacy_setting_close_score_hint = 0x7f120608;

  @StringRes
  public static final int privacy_setting_hide_active_time = 0x7f120609;

  @StringRes
  public static final int privacy_setting_hide_active_time_subtitle = 0x7f12060a;

  @StringRes
  public static final int privacy_setting_hide_distance = 0x7f12060b;

  @StringRes
  public static final int privacy_setting_hide_distance_subtitle = 0x7f12060c;

  @StringRes
  public static final int privacy_setting_hide_enter_tip = 0x7f12060d;

  @StringRes
  public static final int privacy_setting_hide_enter_tip_subtitle = 0x7f12060e;

  @StringRes
  public static final int privacy_setting_hide_ip = 0x7f12060f;

  @StringRes
  public static final int privacy_setting_hide_ip_subtitle = 0x7f120610;

  @StringRes
  public static final int privacy_setting_hide_vip_icon = 0x7f120611;

  @StringRes
  public static final int privacy_setting_hide_vip_icon_subtitle = 0x7f120612;

  @StringRes
  public static final int privacy_setting_prevent_harassment = 0x7f120613;

  @StringRes
  public static final int privacy_setting_prevent_harassment_subtitle = 0x7f120614;

  @StringRes
  public static final int privacy_setting_search_hide = 0x7f120615;

  @StringRes
  public static final int privacy_setting_search_hide_subtitle = 0x7f120616;

  @StringRes
  public static final int privacy_setting_title = 0x7f120617;

  @StringRes
  public static final int privacy_setting_vip_privilege = 0x7f120618;

  @StringRes
  public static final int privacy_settings = 0x7f120619;

  @StringRes
  public static final int private_chat = 0x7f12061a;

  @StringRes
  public static final int project_id = 0x7f12061b;

  @StringRes
  public static final int property_setting = 0x7f12061c;

  @StringRes
  public static final int publish = 0x7f12061d;

  @StringRes
  public static final int publish_moment = 0x7f12061e;

  @StringRes
  public static final int punish_time_s = 0x7f12061f;

  @StringRes
  public static final int push = 0x7f120620;

  @StringRes
  public static final int push_log_scheme = 0x7f120621;

  @StringRes
  public static final int push_num_tips = 0x7f120622;

  @StringRes
  public static final int push_success = 0x7f120623;

  @StringRes
  public static final int qiyu_id = 0x7f120624;

  @StringRes
  public static final int question = 0x7f120625;

  @StringRes
  public static final int quote_dress = 0x7f120626;

  @StringRes
  public static final int quote_gift = 0x7f120627;

  @StringRes
  public static final int quote_im_photo = 0x7f120628;

  @StringRes
  public static final int quote_im_video = 0x7f120629;

  @StringRes
  public static final int quote_im_voice = 0x7f12062a;

  @StringRes
  public static final int radio_file = 0x7f12062b;

  @StringRes
  public static final int rainbow_bean = 0x7f12062c;

  @StringRes
  public static final int rainbow_bean_change_success = 0x7f12062d;

  @StringRes
  public static final int rainbow_coin = 0x7f12062e;

  @StringRes
  public static final int rainbow_coin_s = 0x7f12062f;

  @StringRes
  public static final int rainbow_to_cash = 0x7f120630;

  @StringRes
  public static final int range_end = 0x7f120631;

  @StringRes
  public static final int range_start = 0x7f120632;

  @StringRes
  public static final int read = 0x7f120633;

  @StringRes
  public static final int real_domain = 0x7f120634;

  @StringRes
  public static final int receive = 0x7f120635;

  @StringRes
  public static final int receive_gift_count = 0x7f120636;

  @StringRes
  public static final int receive_gift_red_packet = 0x7f120637;

  @StringRes
  public static final int receive_luck = 0x7f120638;

  @StringRes
  public static final int receive_wink = 0x7f120639;

  @StringRes
  public static final int received_some_message_from_circle = 0x7f12063a;

  @StringRes
  public static final int recharge_success = 0x7f12063b;

  @StringRes
  public static final int recom_users = 0x7f12063c;

  @StringRes
  public static final int recommend_family = 0x7f12063d;

  @StringRes
  public static final int recommend_family_title = 0x7f12063e;

  @StringRes
  public static final int record = 0x7f12063f;

  @StringRes
  public static final int recover = 0x7f120640;

  @StringRes
  public static final int recurring_subscription = 0x7f120641;

  @StringRes
  public static final int recv_free_task_success = 0x7f120642;

  @StringRes
  public static final int red_envelope = 0x7f120643;

  @StringRes
  public static final int red_packet = 0x7f120644;

  @StringRes
  public static final int red_packet_effect = 0x7f120645;

  @StringRes
  public static final int red_packet_effect_statement = 0x7f120646;

  @StringRes
  public static final int red_packet_info = 0x7f120647;

  @StringRes
  public static final int red_packet_is_all_receive = 0x7f120648;

  @StringRes
  public static final int red_packet_leave_info = 0x7f120649;

  @StringRes
  public static final int red_packet_record = 0x7f12064a;

  @StringRes
  public static final int red_packet_recv_record_desc_s = 0x7f12064b;

  @StringRes
  public static final int red_packet_return_record_desc_s = 0x7f12064c;

  @StringRes
  public static final int red_packet_s = 0x7f12064d;

  @StringRes
  public static final int red_packet_send_record_desc_s = 0x7f12064e;

  @StringRes
  public static final int redraw_run_out = 0x7f12064f;

  @StringRes
  public static final int refresh = 0x7f120650;

  @StringRes
  public static final int register_failed = 0x7f120651;

  @StringRes
  public static final int register_success = 0x7f120652;

  @StringRes
  public static final int register_time = 0x7f120653;

  @StringRes
  public static final int reject = 0x7f120654;

  @StringRes
  public static final int reject_account_permission_tip = 0x7f120655;

  @StringRes
  public static final int rejected = 0x7f120656;

  @StringRes
  public static final int relation_empty_tips = 0x7f120657;

  @StringRes
  public static final int relationship_bro = 0x7f120658;

  @StringRes
  public static final int relationship_cp = 0x7f120659;

  @StringRes
  public static final int relationship_follow = 0x7f12065a;

  @StringRes
  public static final int relationship_gift = 0x7f12065b;

  @StringRes
  public static final int relationship_intimacy = 0x7f12065c;

  @StringRes
  public static final int relationship_sis = 0x7f12065d;

  @StringRes
  public static final int relationship_tab = 0x7f12065e;

  @StringRes
  public static final int relationship_wall = 0x7f12065f;

  @StringRes
  public static final int relogin_tips = 0x7f120660;

  @StringRes
  public static final int remove_black = 0x7f120661;

  @StringRes
  public static final int renew = 0x7f120662;

  @StringRes
  public static final int repeat_buying_add_day = 0x7f120663;

  @StringRes
  public static final int reply = 0x7f120664;

  @StringRes
  public static final int reply_invite_party_now_d = 0x7f120665;

  @StringRes
  public static final int report = 0x7f120666;

  @StringRes
  public static final int report_app_name = 0x7f120667;

  @StringRes
  public static final int report_complain = 0x7f120668;

  @StringRes
  public static final int report_live_room = 0x7f120669;

  @StringRes
  public static final int report_photo = 0x7f12066a;

  @StringRes
  public static final int request_account_permission_tip = 0x7f12066b;

  @StringRes
  public static final int reset = 0x7f12066c;

  @StringRes
  public static final int reset_beauty = 0x7f12066d;

  @StringRes
  public static final int reset_password_fail = 0x7f12066e;

  @StringRes
  public static final int reset_password_success = 0x7f12066f;

  @StringRes
  public static final int resource_download_failed = 0x7f120670;

  @StringRes
  public static final int resource_not_downloaded = 0x7f120671;

  @StringRes
  public static final int resources_loading = 0x7f120672;

  @StringRes
  public static final int return_red_packet = 0x7f120673;

  @StringRes
  public static final int return_to_room = 0x7f120674;

  @StringRes
  public static final int revokeing = 0x7f120675;

  @StringRes
  public static final int revoker_msg_for_myself = 0x7f120676;

  @StringRes
  public static final int revoker_msg_for_other = 0x7f120677;

  @StringRes
  public static final int revoker_msg_reedit = 0x7f120678;

  @StringRes
  public static final int rewards_put_in_backpack = 0x7f120679;

  @StringRes
  public static final int rob = 0x7f12067a;

  @StringRes
  public static final int room = 0x7f12067b;

  @StringRes
  public static final int room_barrage = 0x7f12067c;

  @StringRes
  public static final int room_bubble = 0x7f12067d;

  @StringRes
  public static final int room_hello = 0x7f12067e;

  @StringRes
  public static final int room_info = 0x7f12067f;

  @StringRes
  public static final int room_list_decoration = 0x7f120680;

  @StringRes
  public static final int room_mic_guide = 0x7f120681;

  @StringRes
  public static final int room_notice = 0x7f120682;

  @StringRes
  public static final int room_online_num = 0x7f120683;

  @StringRes
  public static final int room_pendant = 0x7f120684;

  @StringRes
  public static final int room_push = 0x7f120685;

  @StringRes
  public static final int room_push_count = 0x7f120686;

  @StringRes
  public static final int room_rank_title = 0x7f120687;

  @StringRes
  public static final int room_say_hi = 0x7f120688;

  @StringRes
  public static final int room_start_notify_to_fans = 0x7f120689;

  @StringRes
  public static final int room_start_tool_panel = 0x7f12068a;

  @StringRes
  public static final int room_title_can_not_empty = 0x7f12068b;

  @StringRes
  public static final int room_welcome_s = 0x7f12068c;

  @StringRes
  public static final int root_dir = 0x7f12068d;

  @StringRes
  public static final int s_age = 0x7f12068e;

  @StringRes
  public static final int s_boy_near_by = 0x7f12068f;

  @StringRes
  public static final int s_coming_soon = 0x7f120690;

  @StringRes
  public static final int s_decline_your_invite = 0x7f120691;

  @StringRes
  public static final int s_end_time = 0x7f120692;

  @StringRes
  public static final int s_expires = 0x7f120693;

  @StringRes
  public static final int s_height = 0x7f120694;

  @StringRes
  public static final int s_honor_medal = 0x7f120695;

  @StringRes
  public static final int s_is_living = 0x7f120696;

  @StringRes
  public static final int s_join_date = 0x7f120697;

  @StringRes
  public static final int s_km = 0x7f120698;

  @StringRes
  public static final int s_light_out = 0x7f120699;

  @StringRes
  public static final int s_m = 0x7f12069a;

  @StringRes
  public static final int s_ongoing = 0x7f12069b;

  @StringRes
  public static final int s_rainbow_value = 0x7f12069c;

  @StringRes
  public static final int s_reply_s = 0x7f12069d;

  @StringRes
  public static final int s_s = 0x7f12069e;

  @StringRes
  public static final int s_score = 0x7f12069f;

  @StringRes
  public static final int s_send_gift_s = 0x7f1206a0;

  @StringRes
  public static final int s_unlock = 0x7f1206a1;

  @StringRes
  public static final int s_weight = 0x7f1206a2;

  @StringRes
  public static final int sagittarius = 0x7f1206a3;

  @StringRes
  public static final int same_city = 0x7f1206a4;

  @StringRes
  public static final int save = 0x7f1206a5;

  @StringRes
  public static final int save_failed = 0x7f1206a6;

  @StringRes
  public static final int save_file_fail_tip = 0x7f1206a7;

  @StringRes
  public static final int save_in_wallet = 0x7f1206a8;

  @StringRes
  public static final int save_succ = 0x7f1206a9;

  @StringRes
  public static final int save_to_local = 0x7f1206aa;

  @StringRes
  public static final int save_video_tip = 0x7f1206ab;

  @StringRes
  public static final int saving = 0x7f1206ac;

  @StringRes
  public static final int say_hi = 0x7f1206ad;

  @StringRes
  public static final int scheme = 0x7f1206ae;

  @StringRes
  public static final int score = 0x7f1206af;

  @StringRes
  public static final int score_content = 0x7f1206b0;

  @StringRes
  public static final int score_for_him = 0x7f1206b1;

  @StringRes
  public static final int score_hint = 0x7f1206b2;

  @StringRes
  public static final int score_manage = 0x7f1206b3;

  @StringRes
  public static final int score_tab_title = 0x7f1206b4;

  @StringRes
  public static final int scorpio = 0x7f1206b5;

  @StringRes
  public static final int search = 0x7f1206b6;

  @StringRes
  public static final int search_empty = 0x7f1206b7;

  @StringRes
  public static final int search_history_title = 0x7f1206b8;

  @StringRes
  public static final int search_map_all_user = 0x7f1206b9;

  @StringRes
  public static final int search_menu_title = 0x7f1206ba;

  @StringRes
  public static final int search_moment_hint = 0x7f1206bb;

  @StringRes
  public static final int search_place = 0x7f1206bc;

  @StringRes
  public static final int search_result = 0x7f1206bd;

  @StringRes
  public static final int searchbar_scrolling_view_behavior = 0x7f1206be;

  @StringRes
  public static final int searchview_clear_text_content_description = 0x7f1206bf;

  @StringRes
  public static final int searchview_navigation_content_description = 0x7f1206c0;

  @StringRes
  public static final int searh_hint = 0x7f1206c1;

  @StringRes
  public static final int seat_car = 0x7f1206c2;

  @StringRes
  public static final int sec_ago = 0x7f1206c3;

  @StringRes
  public static final int seconds = 0x7f1206c4;

  @StringRes
  public static final int select_from_album = 0x7f1206c5;

  @StringRes
  public static final int select_from_media = 0x7f1206c6;

  @StringRes
  public static final int select_location = 0x7f1206c7;

  @StringRes
  public static final int select_photo = 0x7f1206c8;

  @StringRes
  public static final int select_photos = 0x7f1206c9;

  @StringRes
  public static final int select_size_subtitle = 0x7f1206ca;

  @StringRes
  public static final int select_size_title = 0x7f1206cb;

  @StringRes
  public static final int select_video = 0x7f1206cc;

  @StringRes
  public static final int selected = 0x7f1206cd;

  @StringRes
  public static final int self = 0x7f1206ce;

  @StringRes
  public static final int send = 0x7f1206cf;

  @StringRes
  public static final int send_barrage_price = 0x7f1206d0;

  @StringRes
  public static final int send_button = 0x7f1206d1;

  @StringRes
  public static final int send_exchange = 0x7f1206d2;

  @StringRes
  public static final int send_gift = 0x7f1206d3;

  @StringRes
  public static final int send_gift_2 = 0x7f1206d4;

  @StringRes
  public static final int send_gift_barrage_text = 0x7f1206d5;

  @StringRes
  public static final int send_gift_count = 0x7f1206d6;

  @StringRes
  public static final int send_gift_for_birthday_s = 0x7f1206d7;

  @StringRes
  public static final int send_gift_for_pk_rank = 0x7f1206d8;

  @StringRes
  public static final int send_gift_next_time = 0x7f1206d9;

  @StringRes
  public static final int send_gift_red_packet = 0x7f1206da;

  @StringRes
  public static final int send_gift_text = 0x7f1206db;

  @StringRes
  public static final int send_gift_tips = 0x7f1206dc;

  @StringRes
  public static final int send_gift_to_be_cp = 0x7f1206dd;

  @StringRes
  public static final int send_location = 0x7f1206de;

  @StringRes
  public static final int send_multiple = 0x7f1206df;

  @StringRes
  public static final int send_pic_tips = 0x7f1206e0;

  @StringRes
  public static final int send_red_envelope_in_the_room = 0x7f1206e1;

  @StringRes
  public static final int send_red_envelope_s = 0x7f1206e2;

  @StringRes
  public static final int send_red_packet = 0x7f1206e3;

  @StringRes
  public static final int send_red_packet_desc = 0x7f1206e4;

  @StringRes
  public static final int send_red_packet_success = 0x7f1206e5;

  @StringRes
  public static final int send_snap_photo = 0x7f1206e6;

  @StringRes
  public static final int send_snap_video = 0x7f1206e7;

  @StringRes
  public static final int send_to = 0x7f1206e8;

  @StringRes
  public static final int send_wink = 0x7f1206e9;

  @StringRes
  public static final int send_wish_gift_hint = 0x7f1206ea;

  @StringRes
  public static final int sending_red_packet_in_room = 0x7f1206eb;

  @StringRes
  public static final int sending_red_packet_in_this_room = 0x7f1206ec;

  @StringRes
  public static final int sensors_analytics_ad_channel = 0x7f1206ed;

  @StringRes
  public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f1206ee;

  @StringRes
  public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f1206ef;

  @StringRes
  public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f1206f0;

  @StringRes
  public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f1206f1;

  @StringRes
  public static final int sensors_analytics_ad_create_link_no_network = 0x7f1206f2;

  @StringRes
  public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f1206f3;

  @StringRes
  public static final int sensors_analytics_ad_create_link_success = 0x7f1206f4;

  @StringRes
  public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f1206f5;

  @StringRes
  public static final int sensors_analytics_ad_create_link_token_missing = 0x7f1206f6;

  @StringRes
  public static final int sensors_analytics_ad_dialog_activate = 0x7f1206f7;

  @StringRes
  public static final int sensors_analytics_ad_dialog_cancel = 0x7f1206f8;

  @StringRes
  public static final int sensors_analytics_ad_dialog_content = 0x7f1206f9;

  @StringRes
  public static final int sensors_analytics_ad_dialog_ok = 0x7f1206fa;

  @StringRes
  public static final int sensors_analytics_ad_dialog_starting = 0x7f1206fb;

  @StringRes
  public static final int sensors_analytics_ad_dialog_title = 0x7f1206fc;

  @StringRes
  public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f1206fd;

  @StringRes
  public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f1206fe;

  @StringRes
  public static final int sensors_analytics_ad_error_network = 0x7f1206ff;

  @StringRes
  public static final int sensors_analytics_ad_error_project = 0x7f120700;

  @StringRes
  public static final int sensors_analytics_ad_error_request = 0x7f120701;

  @StringRes
  public static final int sensors_analytics_ad_error_retry = 0x7f120702;

  @StringRes
  public static final int sensors_analytics_ad_error_url = 0x7f120703;

  @StringRes
  public static final int sensors_analytics_ad_error_whitelist = 0x7f120704;

  @StringRes
  public static final int sensors_analytics_ad_listener = 0x7f120705;

  @StringRes
  public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f120706;

  @StringRes
  public static final int sensors_analytics_ad_whitelist_project_error = 0x7f120707;

  @StringRes
  public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f120708;

  @StringRes
  public static final int sensors_analytics_ad_whitelist_request_success = 0x7f120709;

  @StringRes
  public static final int sensors_analytics_carrier = 0x7f12070a;

  @StringRes
  public static final int sensors_analytics_carrier1 = 0x7f12070b;

  @StringRes
  public static final int sensors_analytics_carrier2 = 0x7f12070c;

  @StringRes
  public static final int sensors_analytics_carrier_mobile = 0x7f12070d;

  @StringRes
  public static final int sensors_analytics_carrier_satellite = 0x7f12070e;

  @StringRes
  public static final int sensors_analytics_carrier_telecom = 0x7f12070f;

  @StringRes
  public static final int sensors_analytics_carrier_tietong = 0x7f120710;

  @StringRes
  public static final int sensors_analytics_carrier_unicom = 0x7f120711;

  @StringRes
  public static final int sensors_analytics_carrier_unknown = 0x7f120712;

  @StringRes
  public static final int sensors_analytics_common_cancel = 0x7f120713;

  @StringRes
  public static final int sensors_analytics_common_continue = 0x7f120714;

  @StringRes
  public static final int sensors_analytics_common_no = 0x7f120715;

  @StringRes
  public static final int sensors_analytics_common_ok = 0x7f120716;

  @StringRes
  public static final int sensors_analytics_common_title = 0x7f120717;

  @StringRes
  public static final int sensors_analytics_debug_and_track = 0x7f120718;

  @StringRes
  public static final int sensors_analytics_debug_name_default = 0x7f120719;

  @StringRes
  public static final int sensors_analytics_debug_name_only = 0x7f12071a;

  @StringRes
  public static final int sensors_analytics_debug_name_track = 0x7f12071b;

  @StringRes
  public static final int sensors_analytics_debug_only = 0x7f12071c;

  @StringRes
  public static final int sensors_analytics_debug_tip_off = 0x7f12071d;

  @StringRes
  public static final int sensors_analytics_debug_tip_only = 0x7f12071e;

  @StringRes
  public static final int sensors_analytics_debug_tip_track = 0x7f12071f;

  @StringRes
  public static final int sensors_analytics_debug_view_title = 0x7f120720;

  @StringRes
  public static final int sensors_analytics_encrypt_disable = 0x7f120721;

  @StringRes
  public static final int sensors_analytics_encrypt_fail = 0x7f120722;

  @StringRes
  public static final int sensors_analytics_encrypt_key_null = 0x7f120723;

  @StringRes
  public static final int sensors_analytics_encrypt_pass = 0x7f120724;

  @StringRes
  public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f120725;

  @StringRes
  public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f120726;

  @StringRes
  public static final int sensors_analytics_heatmap = 0x7f120727;

  @StringRes
  public static final int sensors_analytics_heatmap_dialog_error = 0x7f120728;

  @StringRes
  public static final int sensors_analytics_heatmap_mobile_name = 0x7f120729;

  @StringRes
  public static final int sensors_analytics_heatmap_network_fail = 0x7f12072a;

  @StringRes
  public static final int sensors_analytics_heatmap_sdk_fail = 0x7f12072b;

  @StringRes
  public static final int sensors_analytics_heatmap_wifi_name = 0x7f12072c;

  @StringRes
  public static final int sensors_analytics_popwindow_fail = 0x7f12072d;

  @StringRes
  public static final int sensors_analytics_remote_config = 0x7f12072e;

  @StringRes
  public static final int sensors_analytics_remote_fail = 0x7f12072f;

  @StringRes
  public static final int sensors_analytics_remote_other_error = 0x7f120730;

  @StringRes
  public static final int sensors_analytics_remote_succeed = 0x7f120731;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_appid = 0x7f120732;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f120733;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f120734;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_network = 0x7f120735;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_os = 0x7f120736;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_project = 0x7f120737;

  @StringRes
  public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f120738;

  @StringRes
  public static final int sensors_analytics_remote_version_error = 0x7f120739;

  @StringRes
  public static final int sensors_analytics_remote_version_tip = 0x7f12073a;

  @StringRes
  public static final int sensors_analytics_visual = 0x7f12073b;

  @StringRes
  public static final int sensors_analytics_visual_appid_error = 0x7f12073c;

  @StringRes
  public static final int sensors_analytics_visual_cache_error = 0x7f12073d;

  @StringRes
  public static final int sensors_analytics_visual_cache_no_property_error = 0x7f12073e;

  @StringRes
  public static final int sensors_analytics_visual_code_loading = 0x7f12073f;

  @StringRes
  public static final int sensors_analytics_visual_code_title = 0x7f120740;

  @StringRes
  public static final int sensors_analytics_visual_config_error = 0x7f120741;

  @StringRes
  public static final int sensors_analytics_visual_dialog_error = 0x7f120742;

  @StringRes
  public static final int sensors_analytics_visual_event_error = 0x7f120743;

  @StringRes
  public static final int sensors_analytics_visual_getProperty_error = 0x7f120744;

  @StringRes
  public static final int sensors_analytics_visual_mobile_name = 0x7f120745;

  @StringRes
  public static final int sensors_analytics_visual_network_fail = 0x7f120746;

  @StringRes
  public static final int sensors_analytics_visual_other_error = 0x7f120747;

  @StringRes
  public static final int sensors_analytics_visual_parseProperty_error = 0x7f120748;

  @StringRes
  public static final int sensors_analytics_visual_property_error = 0x7f120749;

  @StringRes
  public static final int sensors_analytics_visual_property_switch_error = 0x7f12074a;

  @StringRes
  public static final int sensors_analytics_visual_regex_error = 0x7f12074b;

  @StringRes
  public static final int sensors_analytics_visual_sa_flutter_error = 0x7f12074c;

  @StringRes
  public static final int sensors_analytics_visual_sa_h5 = 0x7f12074d;

  @StringRes
  public static final int sensors_analytics_visual_sa_h5_error = 0x7f12074e;

  @StringRes
  public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f12074f;

  @StringRes
  public static final int sensors_analytics_visual_sdk_fail = 0x7f120750;

  @StringRes
  public static final int sensors_analytics_visual_switch_error = 0x7f120751;

  @StringRes
  public static final int sensors_analytics_visual_wifi_name = 0x7f120752;

  /**
   * The numbers in server_error_500 through server_error_606 do not appear in the ids. Those names
   * take the consecutive values 0x7f120753 through 0x7f12075a, each one step above the last, not
   * 100 or 1 apart as the names might suggest.
   */
  @StringRes
  public static final int server_error_500 = 0x7f120753;

  @StringRes
  public static final int server_error_600 = 0x7f120754;

  @StringRes
  public static final int server_error_601 = 0x7f120755;

  @StringRes
  public static final int server_error_602 = 0x7f120756;

  @StringRes
  public static final int server_error_603 = 0x7f120757;

  @StringRes
  public static final int server_error_604 = 0x7f120758;

  /**
   * Within the run above, this is 0x7f120759, offset 1881, six steps past server_error_500 at
   * offset 1875.
   */
  @StringRes
  public static final int server_error_605 = 0x7f120759;

  @StringRes
  public static final int server_error_606 = 0x7f12075a;

  @StringRes
  public static final int service_end_s = 0x7f12075b;

  @StringRes
  public static final int session_clear_msg = 0x7f12075c;

  @StringRes
  public static final int session_ignore_msg = 0x7f12075d;

  @StringRes
  public static final int session_system_notification = 0x7f12075e;

  @StringRes
  public static final int set_deputy_patriarch = 0x7f12075f;

  @StringRes
  public static final int set_down = 0x7f120760;

  @StringRes
  public static final int set_family_cover = 0x7f120761;

  @StringRes
  public static final int set_live_party = 0x7f120762;

  @StringRes
  public static final int set_live_pk = 0x7f120763;

  @StringRes
  public static final int set_room_background = 0x7f120764;

  @StringRes
  public static final int set_room_label = 0x7f120765;

  @StringRes
  public static final int set_room_notice = 0x7f120766;

  @StringRes
  public static final int set_room_notice_tip = 0x7f120767;

  @StringRes
  public static final int set_room_reset = 0x7f120768;

  @StringRes
  public static final int set_s_patriarch = 0x7f120769;

  @StringRes
  public static final int set_to_apply = 0x7f12076a;

  @StringRes
  public static final int set_up = 0x7f12076b;

  @StringRes
  public static final int set_up_avatar = 0x7f12076c;

  @StringRes
  public static final int set_wish_gift = 0x7f12076d;

  @StringRes
  public static final int setting = 0x7f12076e;

  @StringRes
  public static final int setting_2 = 0x7f12076f;

  @StringRes
  public static final int setting_bubble = 0x7f120770;

  @StringRes
  public static final int setting_head_hint = 0x7f120771;

  @StringRes
  public static final int setting_pendant = 0x7f120772;

  @StringRes
  public static final int setting_room_list_decoration = 0x7f120773;

  @StringRes
  public static final int setting_room_pendant = 0x7f120774;

  @StringRes
  public static final int share = 0x7f120775;

  @StringRes
  public static final int share_chat_room_desc = 0x7f120776;

  @StringRes
  public static final int share_fail = 0x7f120777;

  @StringRes
  public static final int share_fail_for_version = 0x7f120778;

  @StringRes
  public static final int share_family = 0x7f120779;

  @StringRes
  public static final int share_ktv_living = 0x7f12077a;

  @StringRes
  public static final int share_ktv_living_anchor = 0x7f12077b;

  @StringRes
  public static final int share_live_room_desc = 0x7f12077c;

  @StringRes
  public static final int share_living = 0x7f12077d;

  @StringRes
  public static final int share_living_anchor = 0x7f12077e;

  @StringRes
  public static final int share_living_anchor_title = 0x7f12077f;

  @StringRes
  public static final int share_living_title = 0x7f120780;

  @StringRes
  public static final int share_location_fail = 0x7f120781;

  @StringRes
  public static final int share_location_success = 0x7f120782;

  @StringRes
  public static final int share_pic_downloading = 0x7f120783;

  @StringRes
  public static final int share_pic_text = 0x7f120784;

  @StringRes
  public static final int share_room_content = 0x7f120785;

  @StringRes
  public static final int share_room_content_for_self = 0x7f120786;

  @StringRes
  public static final int share_success = 0x7f120787;

  @StringRes
  public static final int share_to_a_user = 0x7f120788;

  @StringRes
  public static final int share_to_friend_tips = 0x7f120789;

  @StringRes
  public static final int share_to_friends = 0x7f12078a;

  @StringRes
  public static final int share_to_tip = 0x7f12078b;

  @StringRes
  public static final int share_user_desc = 0x7f12078c;

  @StringRes
  public static final int share_user_page_content = 0x7f12078d;

  @StringRes
  public static final int share_user_page_content_for_self = 0x7f12078e;

  @StringRes
  public static final int shared_location = 0x7f12078f;

  @StringRes
  public static final int shooting = 0x7f120790;

  @StringRes
  public static final int show_head = 0x7f120791;

  @StringRes
  public static final int show_your_avatar_on_map = 0x7f120792;

  @StringRes
  public static final int show_your_avatar_on_map_hint = 0x7f120793;

  @StringRes
  public static final int side_sheet_accessibility_pane_title = 0x7f120794;

  @StringRes
  public static final int side_sheet_behavior = 0x7f120795;

  @StringRes
  public static final int single_red_packet_desc_s = 0x7f120796;

  @StringRes
  public static final int skip2 = 0x7f120797;

  @StringRes
  public static final int slide_to_check_more = 0x7f120798;

  @StringRes
  public static final int snap_free_num = 0x7f120799;

  @StringRes
  public static final int snap_photo = 0x7f12079a;

  @StringRes
  public static final int snap_photo_vip_unlock = 0x7f12079b;

  @StringRes
  public static final int snap_video = 0x7f12079c;

  @StringRes
  public static final int snap_video_vip = 0x7f12079d;

  @StringRes
  public static final int snap_vip_tips = 0x7f12079e;

  @StringRes
  public static final int snapshot = 0x7f12079f;

  @StringRes
  public static final int sort_for_distance = 0x7f1207a0;

  @StringRes
  public static final int sort_for_online = 0x7f1207a1;

  @StringRes
  public static final int srl_component_falsify = 0x7f1207a2;

  @StringRes
  public static final int srl_content_empty = 0x7f1207a3;

  @StringRes
  public static final int ssrrcc_buy_in_failure = 0x7f1207a4;

  @StringRes
  public static final int ssrrcc_buy_no_price = 0x7f1207a5;

  @StringRes
  public static final int ssrrcc_buy_no_product = 0x7f1207a6;

  @StringRes
  public static final int ssrrcc_payment_canceled = 0x7f1207a7;

  @StringRes
  public static final int star_01 = 0x7f1207a8;

  @StringRes
  public static final int star_02 = 0x7f1207a9;

  @StringRes
  public static final int star_03 = 0x7f1207aa;

  @StringRes
  public static final int star_04 = 0x7f1207ab;

  @StringRes
  public static final int star_05 = 0x7f1207ac;

  @StringRes
  public static final int star_06 = 0x7f1207ad;

  @StringRes
  public static final int star_07 = 0x7f1207ae;

  @StringRes
  public static final int star_08 = 0x7f1207af;

  @StringRes
  public static final int star_09 = 0x7f1207b0;

  @StringRes
  public static final int star_10 = 0x7f1207b1;

  @StringRes
  public static final int star_11 = 0x7f1207b2;

  @StringRes
  public static final int star_12 = 0x7f1207b3;

  @StringRes
  public static final int star_sign = 0x7f1207b4;

  @StringRes
  public static final int start_live_task = 0x7f1207b5;

  @StringRes
  public static final int start_to_talk = 0x7f1207b6;

  @StringRes
  public static final int starting_fade = 0x7f1207b7;

  @StringRes
  public static final int state_empty = 0x7f1207b8;

  @StringRes
  public static final int state_off = 0x7f1207b9;

  @StringRes
  public static final int state_on = 0x7f1207ba;

  @StringRes
  public static final int status_bar_notification_info_overflow = 0x7f1207bb;

  @StringRes
  public static final int stay = 0x7f1207bc;

  @StringRes
  public static final int sticker_download_failure = 0x7f1207bd;

  @StringRes
  public static final int sticker_try = 0x7f1207be;

  @StringRes
  public static final int sticker_try_end = 0x7f1207bf;

  @StringRes
  public static final int sticky_on_top = 0x7f1207c0;

  @StringRes
  public static final int sticky_on_top_success = 0x7f1207c1;

  @StringRes
  public static final int still_none = 0x7f1207c2;

  @StringRes
  public static final int stop_send_to_continue = 0x7f1207c3;

  @StringRes
  public static final int submit_success = 0x7f1207c4;

  @StringRes
  public static final int submiting = 0x7f1207c5;

  @StringRes
  public static final int subscribe_s = 0x7f1207c6;

  @StringRes
  public static final int suprised = 0x7f1207c7;

  @StringRes
  public static final int switch_camera = 0x7f1207c8;

  @StringRes
  public static final int switch_mic_confirm_title = 0x7f1207c9;

  @StringRes
  public static final int switch_role = 0x7f1207ca;

  @StringRes
  public static final int tab = 0x7f1207cb;

  @StringRes
  public static final int take_album = 0x7f1207cc;

  @StringRes
  public static final int take_photo = 0x7f1207cd;

  @StringRes
  public static final int take_video = 0x7f1207ce;

  @StringRes
  public static final int task = 0x7f1207cf;

  @StringRes
  public static final int taurus = 0x7f1207d0;

  @StringRes
  public static final int template_percent = 0x7f1207d1;

  @StringRes
  public static final int text_album = 0x7f1207d2;

  @StringRes
  public static final int text_chat = 0x7f1207d3;

  @StringRes
  public static final int text_message = 0x7f1207d4;

  @StringRes
  public static final int text_notify = 0x7f1207d5;

  @StringRes
  public static final int text_send = 0x7f1207d6;

  @StringRes
  public static final int text_to_know = 0x7f1207d7;

  @StringRes
  public static final int think_again = 0x7f1207d8;

  @StringRes
  public static final int this_round_new_fans_contribute = 0x7f1207d9;

  @StringRes
  public static final int this_round_new_fans_subtitle = 0x7f1207da;

  @StringRes
  public static final int three_day_upgrade_score = 0x7f1207db;

  @StringRes
  public static final int thx_for_report_complain = 0x7f1207dc;

  @StringRes
  public static final int time_day_before = 0x7f1207dd;

  @StringRes
  public static final int time_hour_before = 0x7f1207de;

  @StringRes
  public static final int time_second_before = 0x7f1207df;

  @StringRes
  public static final int tip = 0x7f1207e0;

  @StringRes
  public static final int tip_hsing = 0x7f1207e1;

  @StringRes
  public static final int tips_not_wifi = 0x7f1207e2;

  @StringRes
  public static final int tips_not_wifi_cancel = 0x7f1207e3;

  @StringRes
  public static final int tips_not_wifi_confirm = 0x7f1207e4;

  @StringRes
  public static final int title_distance = 0x7f1207e5;

  @StringRes
  public static final int title_online = 0x7f1207e6;

  @StringRes
  public static final int title_pendant = 0x7f1207e7;

  @StringRes
  public static final int title_receive = 0x7f1207e8;

  @StringRes
  public static final int title_send = 0x7f1207e9;

  @StringRes
  public static final int title_setting_bubble = 0x7f1207ea;

  @StringRes
  public static final int title_size = 0x7f1207eb;

  @StringRes
  public static final int to_open = 0x7f1207ec;

  @StringRes
  public static final int to_open_permission = 0x7f1207ed;

  @StringRes
  public static final int to_set_size = 0x7f1207ee;

  @StringRes
  public static final int today_exposed = 0x7f1207ef;

  @StringRes
  public static final int today_exposed_s = 0x7f1207f0;

  @StringRes
  public static final int tomorrow = 0x7f1207f1;

  @StringRes
  public static final int too_often = 0x7f1207f2;

  @StringRes
  public static final int tooltip_description = 0x7f1207f3;

  @StringRes
  public static final int tooltip_label = 0x7f1207f4;

  @StringRes
  public static final int topic = 0x7f1207f5;

  @StringRes
  public static final int total_price = 0x7f1207f6;

  @StringRes
  public static final int try_again = 0x7f1207f7;

  @StringRes
  public static final int try_to_move_position = 0x7f1207f8;

  @StringRes
  public static final int twitter = 0x7f1207f9;

  @StringRes
  public static final int twitter_uninstalled = 0x7f1207fa;

  @StringRes
  public static final int umeng_channel = 0x7f1207fb;

  @StringRes
  public static final int umeng_key = 0x7f1207fc;

  /**
   * An upper-case letter partway through a name changes its sort position: 'K' (75) has a lower
   * code than 'a' (97), so unKnow comes before unable_to_proceed. Its id is 0x7f1207fd, offset
   * 2045.
   */
  @StringRes
  public static final int unKnow = 0x7f1207fd;

  /**
   * Right after the entry above, at 0x7f1207fe, offset 2046, confirming that the ids stay
   * consecutive across this mixed-case pair.
   */
  @StringRes
  public static final int unable_to_proceed = 0x7f1207fe;

  @StringRes
  public static final int unlock_delete_score = 0x7f1207ff;

  @StringRes
  public static final int unlock_friend_value_right = 0x7f120800;

  @StringRes
  public static final int unlock_mic = 0x7f120801;

  @StringRes
  public static final int unlock_mic_2 = 0x7f120802;

  @StringRes
  public static final int unlock_privilege = 0x7f120803;

  @StringRes
  public static final int unread = 0x7f120804;

  @StringRes
  public static final int unset_deputy_patriarch = 0x7f120805;

  @StringRes
  public static final int unset_s_patriarch = 0x7f120806;

  @StringRes
  public static final int update_announcement = 0x7f120807;

  @StringRes
  public static final int update_title = 0x7f120808;

  @StringRes
  public static final int update_url = 0x7f120809;

  @StringRes
  public static final int upgrade_need_d_friendship = 0x7f12080a;

  @StringRes
  public static final int upload_live_cover_fail = 0x7f12080b;

  @StringRes
  public static final int upload_portrait_fail = 0x7f12080c;

  @StringRes
  public static final int user_aggrement = 0x7f12080d;

  @StringRes
  public static final int user_card_invite_for_mic = 0x7f12080e;

  @StringRes
  public static final int user_label = 0x7f12080f;

  @StringRes
  public static final int user_level = 0x7f120810;

  @StringRes
  public static final int user_level_s = 0x7f120811;

  @StringRes
  public static final int user_page_edit_data = 0x7f120812;

  @StringRes
  public static final int user_page_fans = 0x7f120813;

  @StringRes
  public static final int user_page_focus = 0x7f120814;

  @StringRes
  public static final int user_page_my_photo = 0x7f120815;

  @StringRes
  public static final int user_page_my_wallet = 0x7f120816;

  @StringRes
  public static final int user_page_my_wallet_2 = 0x7f120817;

  @StringRes
  public static final int user_page_pendant = 0x7f120818;

  @StringRes
  public static final int user_page_wink = 0x7f120819;

  @StringRes
  public static final int user_score_avg = 0x7f12081a;

  @StringRes
  public static final int user_score_d_num = 0x7f12081b;

  @StringRes
  public static final int user_score_no_score = 0x7f12081c;

  @StringRes
  public static final int user_score_num = 0x7f12081d;

  @StringRes
  public static final int user_score_record_num_d = 0x7f12081e;

  @StringRes
  public static final int user_score_s = 0x7f12081f;

  @StringRes
  public static final int user_score_subtitle = 0x7f120820;

  @StringRes
  public static final int user_score_title = 0x7f120821;

  @StringRes
  public static final int user_score_value_s = 0x7f120822;

  @StringRes
  public static final int user_service_agreement = 0x7f120823;

  @StringRes
  public static final int user_service_mine_page = 0x7f120824;

  @StringRes
  public static final int valid_days = 0x7f120825;

  @StringRes
  public static final int validate_code_enter = 0x7f120826;

  @StringRes
  public static final int validate_code_tip = 0x7f120827;

  @StringRes
  public static final int validity = 0x7f120828;

  @StringRes
  public static final int vi_rank = 0x7f120829;

  @StringRes
  public static final int video_album = 0x7f12082a;

  @StringRes
  public static final int video_is_delete = 0x7f12082b;

  @StringRes
  public static final int video_link = 0x7f12082c;

  @StringRes
  public static final int video_party_permission = 0x7f12082d;

  @StringRes
  public static final int vip = 0x7f12082e;

  @StringRes
  public static final int vip_album_subtitle = 0x7f12082f;

  @StringRes
  public static final int vip_album_title = 0x7f120830;

  @StringRes
  public static final int vip_blacklist_subtitle = 0x7f120831;

  @StringRes
  public static final int vip_blacklist_title = 0x7f120832;

  @StringRes
  public static final int vip_bubble_subtitle = 0x7f120833;

  @StringRes
  public static final int vip_bubble_tips = 0x7f120834;

  @StringRes
  public static final int vip_bubble_title = 0x7f120835;

  @StringRes
  public static final int vip_center = 0x7f120836;

  @StringRes
  public static final int vip_center_album = 0x7f120837;

  @StringRes
  public static final int vip_center_blacklist = 0x7f120838;

  @StringRes
  public static final int vip_center_blacklist_tips = 0x7f120839;

  @StringRes
  public static final int vip_center_bubble = 0x7f12083a;

  @StringRes
  public static final int vip_center_chat = 0x7f12083b;

  @StringRes
  public static final int vip_center_distance = 0x7f12083c;

  @StringRes
  public static final int vip_center_exchange_pic = 0x7f12083d;

  @StringRes
  public static final int vip_center_gift = 0x7f12083e;

  @StringRes
  public static final int vip_center_ip = 0x7f12083f;

  @StringRes
  public static final int vip_center_location = 0x7f120840;

  @StringRes
  public static final int vip_center_look_back = 0x7f120841;

  @StringRes
  public static final int vip_center_match = 0x7f120842;

  @StringRes
  public static final int vip_center_more_user = 0x7f120843;

  @StringRes
  public static final int vip_center_offline = 0x7f120844;

  @StringRes
  public static final int vip_center_pendant = 0x7f120845;

  @StringRes
  public static final int vip_center_photo = 0x7f120846;

  @StringRes
  public static final int vip_center_redraw = 0x7f120847;

  @StringRes
  public static final int vip_center_score = 0x7f120848;

  @StringRes
  public static final int vip_center_snapshot = 0x7f120849;

  @StringRes
  public static final int vip_center_time = 0x7f12084a;

  @StringRes
  public static final int vip_center_tips = 0x7f12084b;

  @StringRes
  public static final int vip_center_top = 0x7f12084c;

  @StringRes
  public static final int vip_center_vip = 0x7f12084d;

  @StringRes
  public static final int vip_center_visitor = 0x7f12084e;

  @StringRes
  public static final int vip_center_wink = 0x7f12084f;

  @StringRes
  public static final int vip_chat_subtitle = 0x7f120850;

  @StringRes
  public static final int vip_chat_title = 0x7f120851;

  @StringRes
  public static final int vip_distance_subtitle = 0x7f120852;

  @StringRes
  public static final int vip_distance_title = 0x7f120853;

  @StringRes
  public static final int vip_exchange_pic_subtitle = 0x7f120854;

  @StringRes
  public static final int vip_exchange_pic_title = 0x7f120855;

  @StringRes
  public static final int vip_function_hint = 0x7f120856;

  @StringRes
  public static final int vip_function_title = 0x7f120857;

  @StringRes
  public static final int vip_gift = 0x7f120858;

  @StringRes
  public static final int vip_gift_subtitle = 0x7f120859;

  @StringRes
  public static final int vip_gift_title = 0x7f12085a;

  @StringRes
  public static final int vip_guide_tips = 0x7f12085b;

  @StringRes
  public static final int vip_icon = 0x7f12085c;

  @StringRes
  public static final int vip_ip_subtitle = 0x7f12085d;

  @StringRes
  public static final int vip_ip_title = 0x7f12085e;

  @StringRes
  public static final int vip_location_subtitle = 0x7f12085f;

  @StringRes
  public static final int vip_location_title = 0x7f120860;

  @StringRes
  public static final int vip_look_back_subtitle = 0x7f120861;

  @StringRes
  public static final int vip_look_back_title = 0x7f120862;

  @StringRes
  public static final int vip_match_subtitle = 0x7f120863;

  @StringRes
  public static final int vip_match_title = 0x7f120864;

  @StringRes
  public static final int vip_more_user_subtitle = 0x7f120865;

  @StringRes
  public static final int vip_more_user_title = 0x7f120866;

  @StringRes
  public static final int vip_offline_subtitle = 0x7f120867;

  @StringRes
  public static final int vip_offline_title = 0x7f120868;

  @StringRes
  public static final int vip_open_now = 0x7f120869;

  @StringRes
  public static final int vip_pendant_subtitle = 0x7f12086a;

  @StringRes
  public static final int vip_pendant_title = 0x7f12086b;

  @StringRes
  public static final int vip_photo_subtitle = 0x7f12086c;

  @StringRes
  public static final int vip_photo_title = 0x7f12086d;

  @StringRes
  public static final int vip_redraw_subtitle = 0x7f12086e;

  @StringRes
  public static final int vip_redraw_title = 0x7f12086f;

  @StringRes
  public static final int vip_remain_days_d = 0x7f120870;

  @StringRes
  public static final int vip_remain_hours_d = 0x7f120871;

  @StringRes
  public static final int vip_remain_minute_d = 0x7f120872;

  @StringRes
  public static final int vip_score_subtitle = 0x7f120873;

  @StringRes
  public static final int vip_score_title = 0x7f120874;

  @StringRes
  public static final int vip_snao_photo_tips = 0x7f120875;

  @StringRes
  public static final int vip_snapshot_subtitle = 0x7f120876;

  @StringRes
  public static final int vip_snapshot_title = 0x7f120877;

  @StringRes
  public static final int vip_tag = 0x7f120878;

  @StringRes
  public static final int vip_time_subtitle = 0x7f120879;

  @StringRes
  public static final int vip_time_title = 0x7f12087a;

  @StringRes
  public static final int vip_tips = 0x7f12087b;

  @StringRes
  public static final int vip_tips_subtitle = 0x7f12087c;

  @StringRes
  public static final int vip_tips_title = 0x7f12087d;

  @StringRes
  public static final int vip_title = 0x7f12087e;

  @StringRes
  public static final int vip_top_subtitle = 0x7f12087f;

  @StringRes
  public static final int vip_top_title = 0x7f120880;

  @StringRes
  public static final int vip_vip_subtitle = 0x7f120881;

  @StringRes
  public static final int vip_vip_title = 0x7f120882;

  @StringRes
  public static final int vip_visitor_subtitle = 0x7f120883;

  @StringRes
  public static final int vip_visitor_title = 0x7f120884;

  @StringRes
  public static final int vip_wink_subtitle = 0x7f120885;

  @StringRes
  public static final int vip_wink_title = 0x7f120886;

  @StringRes
  public static final int virgo = 0x7f120887;

  @StringRes
  public static final int visit_family_room = 0x7f120888;

  @StringRes
  public static final int visit_me = 0x7f120889;

  @StringRes
  public static final int voice_chat_room = 0x7f12088a;

  @StringRes
  public static final int voice_link = 0x7f12088b;

  @StringRes
  public static final int voice_party_permission = 0x7f12088c;

  @StringRes
  public static final int volume = 0x7f12088d;

  @StringRes
  public static final int vote_record = 0x7f12088e;

  @StringRes
  public static final int wait_a_moment = 0x7f12088f;

  @StringRes
  public static final int wait_for_living_to_live = 0x7f120890;

  @StringRes
  public static final int waiting_for_ranking = 0x7f120891;

  @StringRes
  public static final int wallet = 0x7f120892;

  @StringRes
  public static final int warn_clear_charm = 0x7f120893;

  @StringRes
  public static final int watch_count = 0x7f120894;

  @StringRes
  public static final int watch_live_to_unlock_more_privilege = 0x7f120895;

  @StringRes
  public static final int watch_now = 0x7f120896;

  @StringRes
  public static final int wear = 0x7f120897;

  @StringRes
  public static final int wearing = 0x7f120898;

  @StringRes
  public static final int week_charm_ranking = 0x7f120899;

  @StringRes
  public static final int week_guard_ranking = 0x7f12089a;

  @StringRes
  public static final int week_recruitment_ranking = 0x7f12089b;

  @StringRes
  public static final int week_vitality_ranking = 0x7f12089c;

  @StringRes
  public static final int weight = 0x7f12089d;

  @StringRes
  public static final int what_uninstalled = 0x7f12089e;

  @StringRes
  public static final int whatsapp = 0x7f12089f;

  @StringRes
  public static final int win_count_for_week = 0x7f1208a0;

  @StringRes
  public static final int wink = 0x7f1208a1;

  @StringRes
  public static final int wink_limit = 0x7f1208a2;

  @StringRes
  public static final int wink_notifications = 0x7f1208a3;

  @StringRes
  public static final int wink_num = 0x7f1208a4;

  @StringRes
  public static final int wish_gift = 0x7f1208a5;

  @StringRes
  public static final int wish_gift_tag = 0x7f1208a6;

  @StringRes
  public static final int with = 0x7f1208a7;

  @StringRes
  public static final int with_gift_selected_d = 0x7f1208a8;

  @StringRes
  public static final int worth_rainbow_coin = 0x7f1208a9;

  @StringRes
  public static final int worth_rainbow_coin_s = 0x7f1208aa;

  @StringRes
  public static final int write_something = 0x7f1208ab;

  @StringRes
  public static final int write_something_max_hint = 0x7f1208ac;

  @StringRes
  public static final int wx_id = 0x7f1208ad;

  @StringRes
  public static final int x_d = 0x7f1208ae;

  @StringRes
  public static final int x_number = 0x7f1208af;

  @StringRes
  public static final int yes = 0x7f1208b0;

  @StringRes
  public static final int yesterday = 0x7f1208b1;

  @StringRes
  public static final int you_already_on_mic = 0x7f1208b2;

  @StringRes
  public static final int you_already_post_score = 0x7f1208b3;

  @StringRes
  public static final int you_are_applying_family_can_not_do_this = 0x7f1208b4;

  @StringRes
  public static final int you_are_silent = 0x7f1208b5;

  @StringRes
  public static final int you_be_kicked_from_room = 0x7f1208b6;

  @StringRes
  public static final int your_receive_red_packet = 0x7f1208b7;

  @StringRes
  public static final int your_send_red_packet = 0x7f1208b8;

  @StringRes
  public static final int your_size = 0x7f1208b9;

  @StringRes
  public static final int zalo_id = 0x7f1208ba;

  /**
   * This is the last constant, 0x7f1208bb, offset 0x8bb = 2235, so the class holds 2236 ids. Since
   * the values are consecutive, an int lies in this table exactly when it is between
   * GOOGLE_MAPS_API_KEY and zh_rank inclusive. Subtracting 0x7f120000 from such an int yields an
   * index from 0 to 2235, usable for an array indexed by these ids. In decimal the range is
   * 2131886080 to 2131888315, all below Integer.MAX_VALUE, so signed int comparisons follow list
   * order.
   */
  @StringRes
  public static final int zh_rank = 0x7f1208bb;

  /**
   * The empty private constructor blocks new R$string() from outside the class. With no instance
   * fields, an instance would carry no state anyway.
   */
  private R$string() {}
}
