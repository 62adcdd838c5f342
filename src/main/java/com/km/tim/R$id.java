/*
 * Holds a fixed table of named int identifiers, one public static final field per name, so other
 * code can refer to each value by field instead of by literal. Most fields take their value
 * inline, while the rest are declared blank and set in the static block at the end, with values
 * that fill the same ascending sequence. The class keeps no mutable state and can't be
 * instantiated, so every use is a plain static field read. Declarations run in ascending value
 * order, but the sequence has gaps and name order doesn't match numeric suffixes, so no identifier
 * should be computed from another by arithmetic.
 */
package com.km.tim;

/**
 * Final, and paired with the private constructor at the end, so it only groups static fields:
 * nothing can subclass it or create an instance. The largest value, 0x7f0a0557, is below
 * Integer.MAX_VALUE (0x7fffffff), so every identifier here is a positive int and signed
 * comparisons or sorts keep them in their hexadecimal order.
 */
public final class R$id {
    /**
     * The capitalized names come first and take 0x7f0a0000 through 0x7f0a0014, because uppercase
     * letters precede lowercase ones in character order. The first lowercase name, above, follows
     * at 0x7f0a0015. A case-insensitive sort of these names would interleave them differently from
     * their values.
     */
    public static final int ALT = 0x7f0a0000;

    /**
     * Fields initialized inline like this are constant variables. Classes compiled against this
     * one copy the literal into their own code, so a changed value here has no effect on them
     * until they are recompiled. Reading such a field also doesn't trigger this class's
     * initialization.
     */
    public static final int BOTTOM_END = 0x7f0a0001;

    public static final int BOTTOM_START = 0x7f0a0002;

    /**
     * Backward (0x7f0a0003) follows BOTTOM_START (0x7f0a0002) because the second letters compare
     * as 'O' (0x4F) against 'a' (0x61), and the uppercase letter sorts first.
     */
    public static final int Backward = 0x7f0a0003;

    public static final int CTRL = 0x7f0a0004;

    public static final int FUNCTION = 0x7f0a0005;

    public static final int FixedBehind = 0x7f0a0006;

    public static final int FixedFront = 0x7f0a0007;

    public static final int Forward = 0x7f0a0008;

    public static final int META = 0x7f0a0009;

    public static final int MatchLayout = 0x7f0a000a;

    public static final int NO_DEBUG = 0x7f0a000b;

    public static final int SHIFT = 0x7f0a000c;

    public static final int SHOW_ALL = 0x7f0a000d;

    public static final int SHOW_PATH = 0x7f0a000e;

    public static final int SHOW_PROGRESS = 0x7f0a000f;

    public static final int SYM = 0x7f0a0010;

    public static final int Scale = 0x7f0a0011;

    public static final int TOP_END = 0x7f0a0012;

    public static final int TOP_START = 0x7f0a0013;

    public static final int Translate = 0x7f0a0014;

    public static final int above = 0x7f0a0015;

    public static final int accelerate = 0x7f0a0016;

    public static final int accessibility_action_clickable_span = 0x7f0a0017;

    /**
     * This numbered family sorts as text, not as numbers. _0 is 0x7f0a0018 and _1 is 0x7f0a0019,
     * then _10 through _19 take 0x7f0a001a to 0x7f0a0023, and _2 only comes at 0x7f0a0024. Adding
     * n to the value of _0 gives the wrong field for every n from 2 to 31: for example, 0x7f0a0018
     * + 2 = 0x7f0a001a, which is _10. Name the wanted field directly.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0018;

    public static final int accessibility_custom_action_1 = 0x7f0a0019;

    public static final int accessibility_custom_action_10 = 0x7f0a001a;

    public static final int accessibility_custom_action_11 = 0x7f0a001b;

    public static final int accessibility_custom_action_12 = 0x7f0a001c;

    public static final int accessibility_custom_action_13 = 0x7f0a001d;

    public static final int accessibility_custom_action_14 = 0x7f0a001e;

    public static final int accessibility_custom_action_15 = 0x7f0a001f;

    public static final int accessibility_custom_action_16 = 0x7f0a0020;

    public static final int accessibility_custom_action_17 = 0x7f0a0021;

    public static final int accessibility_custom_action_18 = 0x7f0a0022;

    public static final int accessibility_custom_action_19 = 0x7f0a0023;

    public static final int accessibility_custom_action_2 = 0x7f0a0024;

    public static final int accessibility_custom_action_20 = 0x7f0a0025;

    public static final int accessibility_custom_action_21 = 0x7f0a0026;

    public static final int accessibility_custom_action_22 = 0x7f0a0027;

    public static final int accessibility_custom_action_23 = 0x7f0a0028;

    public static final int accessibility_custom_action_24 = 0x7f0a0029;

    public static final int accessibility_custom_action_25 = 0x7f0a002a;

    public static final int accessibility_custom_action_26 = 0x7f0a002b;

    public static final int accessibility_custom_action_27 = 0x7f0a002c;

    public static final int accessibility_custom_action_28 = 0x7f0a002d;

    public static final int accessibility_custom_action_29 = 0x7f0a002e;

    public static final int accessibility_custom_action_3 = 0x7f0a002f;

    /**
     * _30 and _31 (0x7f0a0030 and 0x7f0a0031) are the only members whose text sorts between _3 and
     * _4, so _4 lands at 0x7f0a0032 and _9, the last member in sort order, at 0x7f0a0037.
     */
    public static final int accessibility_custom_action_30 = 0x7f0a0030;

    public static final int accessibility_custom_action_31 = 0x7f0a0031;

    public static final int accessibility_custom_action_4 = 0x7f0a0032;

    public static final int accessibility_custom_action_5 = 0x7f0a0033;

    public static final int accessibility_custom_action_6 = 0x7f0a0034;

    public static final int accessibility_custom_action_7 = 0x7f0a0035;

    public static final int accessibility_custom_action_8 = 0x7f0a0036;

    public static final int accessibility_custom_action_9 = 0x7f0a0037;

    /**
     * No field in this class holds 0x7f0a0038, so action0 moves on to 0x7f0a0039. Values here are
     * distinct but not contiguous, and a loop over a numeric range will meet values that match no
     * field.
     */
    public static final int action0 = 0x7f0a0039;

    public static final int actionDown = 0x7f0a003a;

    public static final int actionDownUp = 0x7f0a003b;

    public static final int actionUp = 0x7f0a003c;

    public static final int action_bar = 0x7f0a003d;

    public static final int action_bar_activity_content = 0x7f0a003e;

    public static final int action_bar_container = 0x7f0a003f;

    public static final int action_bar_root = 0x7f0a0040;

    public static final int action_bar_spinner = 0x7f0a0041;

    public static final int action_bar_subtitle = 0x7f0a0042;

    public static final int action_bar_title = 0x7f0a0043;

    public static final int action_container = 0x7f0a0044;

    public static final int action_context_bar = 0x7f0a0045;

    public static final int action_divider = 0x7f0a0046;

    public static final int action_image = 0x7f0a0047;

    public static final int action_menu_divider = 0x7f0a0048;

    public static final int action_menu_presenter = 0x7f0a0049;

    public static final int action_mode_bar = 0x7f0a004a;

    public static final int action_mode_bar_stub = 0x7f0a004b;

    public static final int action_mode_close_button = 0x7f0a004c;

    public static final int action_text = 0x7f0a004d;

    public static final int actions = 0x7f0a004e;

    public static final int activity_chooser_view_content = 0x7f0a004f;

    public static final int ad_full_id = 0x7f0a0050;

    public static final int ad_small_id = 0x7f0a0051;

    public static final int ad_time = 0x7f0a0052;

    public static final int add = 0x7f0a0053;

    public static final int adjust_height = 0x7f0a0054;

    public static final int adjust_width = 0x7f0a0055;

    /**
     * Declared blank: it gets 0x7f0a0056 in the static block, a value that slots between
     * adjust_width (0x7f0a0055) and album_detail_fragment_progress_bar (0x7f0a0057). Because it
     * isn't a constant variable, it can't be a case label in a switch statement. Each read goes to
     * this field at run time rather than to a copied literal.
     */
    public static final int albumGroup;

    public static final int album_detail_fragment_progress_bar = 0x7f0a0057;

    public static final int alertTitle = 0x7f0a0058;

    public static final int aligned = 0x7f0a0059;

    public static final int all = 0x7f0a005a;

    public static final int allStates = 0x7f0a005b;

    public static final int always = 0x7f0a005c;

    public static final int amu_text = 0x7f0a005d;

    /**
     * Takes 0x7f0a005f after amu_text at 0x7f0a005d, and animateToEnd below takes 0x7f0a0061, so
     * neither 0x7f0a005e nor 0x7f0a0060 belongs to any field here.
     */
    public static final int androidx_compose_ui_view_composition_context = 0x7f0a005f;

    public static final int animateToEnd = 0x7f0a0061;

    public static final int animateToStart = 0x7f0a0062;

    public static final int antiClockwise = 0x7f0a0063;

    public static final int anticipate = 0x7f0a0064;

    public static final int app_video_brightness = 0x7f0a0065;

    public static final int app_video_brightness_box = 0x7f0a0066;

    public static final int app_video_brightness_icon = 0x7f0a0067;

    public static final int arc = 0x7f0a0068;

    /**
     * Set to 0x7f0a0069 during class initialization. A read of it from another class first forces
     * this class to initialize, which a read of an inline constant never does.
     */
    public static final int arrow;

    public static final int asConfigured = 0x7f0a006a;

    public static final int async = 0x7f0a006b;

    public static final int auto = 0x7f0a006c;

    public static final int autoComplete = 0x7f0a006d;

    public static final int autoCompleteToEnd = 0x7f0a006e;

    public static final int autoCompleteToStart = 0x7f0a006f;

    public static final int automatic = 0x7f0a0070;

    public static final int avatar = 0x7f0a0071;

    public static final int axisRelative = 0x7f0a0072;

    public static final int back = 0x7f0a0073;

    public static final int back_tiny = 0x7f0a0075;

    /**
     * Values jump from back_tiny at 0x7f0a0075 to 0x7f0a007a here, leaving four values that no
     * field holds. The step from back at 0x7f0a0073 to back_tiny also skips 0x7f0a0074.
     */
    public static final int base_tip_dialog_cancel_line = 0x7f0a007a;

    public static final int base_tip_dialog_cancel_tv = 0x7f0a007b;

    public static final int base_tip_dialog_iv = 0x7f0a007c;

    public static final int base_tip_dialog_tv = 0x7f0a007d;

    public static final int baseline = 0x7f0a007e;

    public static final int basic_item_view = 0x7f0a007f;

    public static final int beginning = 0x7f0a0081;

    public static final int below = 0x7f0a0082;

    public static final int bestChoice = 0x7f0a0083;

    public static final int bgView;

    public static final int big = 0x7f0a0086;

    public static final int bigImage = 0x7f0a0087;

    public static final int binding_reference = 0x7f0a0088;

    public static final int blocking = 0x7f0a0089;

    public static final int blue = 0x7f0a008a;

    public static final int bottom = 0x7f0a008b;

    public static final int bottomLayout;

    public static final int bottom_progressbar = 0x7f0a008f;

    public static final int bottom_view = 0x7f0a0090;

    public static final int bounce = 0x7f0a0091;

    public static final int box_count = 0x7f0a0095;

    public static final int browser_actions_header_text = 0x7f0a0096;

    public static final int browser_actions_menu_item_icon = 0x7f0a0097;

    public static final int browser_actions_menu_item_text = 0x7f0a0098;

    public static final int browser_actions_menu_items = 0x7f0a0099;

    public static final int browser_actions_menu_view = 0x7f0a009a;

    public static final int btnCheck = 0x7f0a009b;

    /**
     * btn_chat (0x7f0a009c, set in the static block) and btn_translate (0x7f0a009d, inline) are
     * neighbours with different initialization. That choice is made per field and can't be
     * inferred from nearby fields, so check the static block before treating a field as a
     * compile-time constant.
     */
    public static final int btn_chat;

    public static final int btn_translate = 0x7f0a009d;

    public static final int button = 0x7f0a009e;

    public static final int buttonPanel = 0x7f0a009f;

    public static final int callMeasure = 0x7f0a00a1;

    public static final int cancelView = 0x7f0a00a2;

    public static final int cancel_action = 0x7f0a00a3;

    public static final int cancel_button = 0x7f0a00a4;

    public static final int carryVelocity = 0x7f0a00a5;

    public static final int center = 0x7f0a00a6;

    public static final int centerCrop = 0x7f0a00a7;

    public static final int centerInside = 0x7f0a00a8;

    public static final int center_horizontal = 0x7f0a00a9;

    public static final int center_vertical = 0x7f0a00aa;

    public static final int chain = 0x7f0a00ab;

    public static final int chain2 = 0x7f0a00ac;

    /**
     * From chatRoom to chat_talkview_title the values run 0x7f0a00af to 0x7f0a00c2 with no gap,
     * yet the two styles interleave. chat_bottombar_emoji_btn (0x7f0a00b5) and
     * chat_bottombar_input_rl (0x7f0a00b6) are inline, while their neighbours chat_bottombar_edit
     * (0x7f0a00b4) and chat_bottombar_mic (0x7f0a00b7) are assigned in the static block.
     */
    public static final int chatRoom;

    public static final int chatUserAvatar1;

    public static final int chatUserAvatar2;

    public static final int chatUserAvatar3;

    public static final int chat_bottombar_action;

    public static final int chat_bottombar_edit;

    public static final int chat_bottombar_emoji_btn = 0x7f0a00b5;

    public static final int chat_bottombar_input_rl = 0x7f0a00b6;

    public static final int chat_bottombar_mic;

    public static final int chat_bottombar_mic_input;

    public static final int chat_bottombar_page = 0x7f0a00b9;

    public static final int chat_bottombar_pointer_layout = 0x7f0a00ba;

    public static final int chat_bottombar_snap;

    public static final int chat_bottombar_tanmu_cb = 0x7f0a00bc;

    public static final int chat_emoji_btn;

    public static final int chat_func;

    public static final int chat_talkview_ani = 0x7f0a00bf;

    public static final int chat_talkview_cancel_ic;

    public static final int chat_talkview_record;

    public static final int chat_talkview_title;

    public static final int checkView = 0x7f0a00c3;

    public static final int checkbox = 0x7f0a00c4;

    public static final int checked = 0x7f0a00c5;

    public static final int chronometer = 0x7f0a00c6;

    public static final int circle = 0x7f0a00c7;

    public static final int circle_center = 0x7f0a00c8;

    public static final int clBottom = 0x7f0a00c9;

    /**
     * clBottom (0x7f0a00c9) and clEnd (0x7f0a00ce) are inline. clContent, clCount and clDialog
     * take 0x7f0a00ca, 0x7f0a00cb and 0x7f0a00cd from the static block, so 0x7f0a00cc belongs to
     * no field here.
     */
    public static final int clContent;

    public static final int clCount;

    public static final int clDialog;

    public static final int clEnd = 0x7f0a00ce;

    public static final int clFair;

    public static final int clFairCount;

    public static final int clGiftAnim;

    public static final int clGiftImage;

    public static final int clIcon = 0x7f0a00d3;

    public static final int clNormal;

    public static final int clQuote;

    public static final int clRevoke;

    public static final int clSendGiftTips;

    public static final int clSnap;

    public static final int clSnapCount;

    public static final int clSnapImage;

    public static final int clSnapVideo;

    public static final int clTop;

    /**
     * Sorts after clTop (0x7f0a00dd) and before clear_text (0x7f0a00e0) because '_' (0x5F) is
     * greater than 'T' (0x54) but less than 'e' (0x65). Its static-block value, 0x7f0a00de, keeps
     * that place.
     */
    public static final int cl_private_chat_text_bubble;

    public static final int clear_text = 0x7f0a00e0;

    public static final int clip_horizontal = 0x7f0a00e2;

    public static final int clip_vertical = 0x7f0a00e3;

    public static final int clockwise = 0x7f0a00e4;

    public static final int closest = 0x7f0a00e5;

    public static final int coil_request_manager = 0x7f0a00e6;

    public static final int collapseActionView = 0x7f0a00eb;

    public static final int column = 0x7f0a00ed;

    public static final int column_reverse = 0x7f0a00ee;

    public static final int com_facebook_body_frame = 0x7f0a00ef;

    public static final int com_facebook_button_xout = 0x7f0a00f0;

    public static final int com_facebook_device_auth_instructions = 0x7f0a00f1;

    public static final int com_facebook_fragment_container = 0x7f0a00f2;

    public static final int com_facebook_login_fragment_progress_bar = 0x7f0a00f3;

    public static final int com_facebook_smart_instructions_0 = 0x7f0a00f4;

    public static final int com_facebook_smart_instructions_or = 0x7f0a00f5;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00f6;

    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00f7;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00f8;

    public static final int compatible = 0x7f0a00f9;

    public static final int compose_my_location = 0x7f0a00ff;

    public static final int compose_view = 0x7f0a0100;

    public static final int compose_view_mask = 0x7f0a0107;

    /**
     * Assigned 0x7f0a010a in the static block, between the inline compose_view_mask (0x7f0a0107)
     * and compose_view_saveable_id_tag (0x7f0a010c). Both neighbours are more than one step away,
     * so small gaps lie on either side.
     */
    public static final int compose_view_msg_popup;

    public static final int compose_view_saveable_id_tag = 0x7f0a010c;

    public static final int compress = 0x7f0a010e;

    public static final int confirm_button = 0x7f0a0110;

    public static final int confirmation_code = 0x7f0a0111;

    public static final int constraint = 0x7f0a0112;

    public static final int consume_window_insets_tag = 0x7f0a0113;

    public static final int container = 0x7f0a0114;

    /**
     * Set to 0x7f0a0115 at class initialization, between container (0x7f0a0114) and contentPanel
     * (0x7f0a0116). Fields that share a prefix are still separate identifiers, and one can't stand
     * in for the other.
     */
    public static final int content;

    public static final int contentPanel = 0x7f0a0116;

    public static final int contiguous = 0x7f0a0117;

    public static final int continuousVelocity = 0x7f0a0118;

    public static final int coordinator = 0x7f0a0119;

    public static final int cos = 0x7f0a011a;

    public static final int counterclockwise = 0x7f0a011b;

    public static final int cover = 0x7f0a011c;

    public static final int coverLabel = 0x7f0a011d;

    public static final int cradle = 0x7f0a011e;

    public static final int current = 0x7f0a011f;

    public static final int currentState = 0x7f0a0120;

    public static final int custom = 0x7f0a0121;

    public static final int customPanel = 0x7f0a0122;

    public static final int cut = 0x7f0a0123;

    public static final int cv_circle;

    public static final int dark = 0x7f0a0125;

    public static final int dataBinding = 0x7f0a0126;

    public static final int date_picker_actions = 0x7f0a0127;

    public static final int decelerate = 0x7f0a0128;

    public static final int decelerateAndComplete = 0x7f0a0129;

    public static final int decor_content_parent = 0x7f0a012a;

    public static final int default_activity_button = 0x7f0a012c;

    /**
     * delete (0x7f0a012d, static block) and delete_btn (0x7f0a012e, inline) are adjacent but
     * distinct values. A lookup by one won't match anything registered under the other.
     */
    public static final int delete;

    public static final int delete_btn = 0x7f0a012e;

    public static final int deltaRelative = 0x7f0a012f;

    public static final int design_bottom_sheet = 0x7f0a0131;

    public static final int design_menu_item_action_area = 0x7f0a0132;

    public static final int design_menu_item_action_area_stub = 0x7f0a0133;

    public static final int design_menu_item_text = 0x7f0a0134;

    public static final int design_navigation_view = 0x7f0a0135;

    public static final int dialogView;

    public static final int dialog_button = 0x7f0a0137;

    public static final int disableHome = 0x7f0a013a;

    public static final int disjoint = 0x7f0a013e;

    public static final int display_always = 0x7f0a013f;

    public static final int divide_line = 0x7f0a0140;

    public static final int divider;

    public static final int done_menu_id = 0x7f0a0142;

    public static final int dragAnticlockwise = 0x7f0a0143;

    public static final int dragClockwise = 0x7f0a0144;

    public static final int dragDown = 0x7f0a0145;

    public static final int dragEnd = 0x7f0a0146;

    public static final int dragLeft = 0x7f0a0147;

    public static final int dragRight = 0x7f0a0148;

    public static final int dragStart = 0x7f0a0149;

    public static final int dragUp = 0x7f0a014a;

    public static final int dropdown_menu = 0x7f0a014b;

    public static final int duration_image_tip = 0x7f0a014c;

    public static final int duration_progressbar = 0x7f0a014d;

    public static final int easeIn = 0x7f0a014e;

    public static final int easeInOut = 0x7f0a014f;

    public static final int easeOut = 0x7f0a0150;

    public static final int east = 0x7f0a0151;

    public static final int edge = 0x7f0a0152;

    public static final int editText;

    public static final int edit_item_input = 0x7f0a0154;

    public static final int edit_query = 0x7f0a0155;

    public static final int edit_text_id = 0x7f0a0156;

    public static final int elastic = 0x7f0a0157;

    public static final int embed = 0x7f0a0158;

    public static final int emptyView;

    public static final int end = 0x7f0a015b;

    public static final int endToStart = 0x7f0a015c;

    public static final int end_padder = 0x7f0a015d;

    public static final int escape = 0x7f0a0161;

    public static final int exo_ad_overlay = 0x7f0a0167;

    public static final int exo_artwork = 0x7f0a0168;

    public static final int exo_audio_track = 0x7f0a0169;

    public static final int exo_basic_controls = 0x7f0a016a;

    public static final int exo_bottom_bar = 0x7f0a016b;

    public static final int exo_buffering = 0x7f0a016c;

    public static final int exo_center_controls = 0x7f0a016d;

    public static final int exo_check = 0x7f0a016e;

    public static final int exo_content_frame = 0x7f0a016f;

    public static final int exo_controller = 0x7f0a0170;

    public static final int exo_controller_placeholder = 0x7f0a0171;

    public static final int exo_controls_background = 0x7f0a0172;

    public static final int exo_duration = 0x7f0a0173;

    public static final int exo_error_message = 0x7f0a0174;

    public static final int exo_extra_controls = 0x7f0a0175;

    public static final int exo_extra_controls_scroll_view = 0x7f0a0176;

    public static final int exo_ffwd = 0x7f0a0177;

    public static final int exo_ffwd_with_amount = 0x7f0a0178;

    public static final int exo_fullscreen = 0x7f0a0179;

    public static final int exo_icon = 0x7f0a017a;

    public static final int exo_main_text = 0x7f0a017b;

    public static final int exo_minimal_controls = 0x7f0a017c;

    public static final int exo_minimal_fullscreen = 0x7f0a017d;

    public static final int exo_next = 0x7f0a017e;

    public static final int exo_overflow_hide = 0x7f0a017f;

    public static final int exo_overflow_show = 0x7f0a0180;

    public static final int exo_overlay = 0x7f0a0181;

    public static final int exo_pause = 0x7f0a0182;

    public static final int exo_play = 0x7f0a0183;

    public static final int exo_play_pause = 0x7f0a0184;

    public static final int exo_playback_speed = 0x7f0a0185;

    public static final int exo_position = 0x7f0a0186;

    public static final int exo_prev = 0x7f0a0187;

    public static final int exo_progress = 0x7f0a0188;

    public static final int exo_progress_placeholder = 0x7f0a0189;

    public static final int exo_repeat_toggle = 0x7f0a018a;

    public static final int exo_rew = 0x7f0a018b;

    public static final int exo_rew_with_amount = 0x7f0a018c;

    public static final int exo_settings = 0x7f0a018d;

    public static final int exo_settings_listview = 0x7f0a018e;

    public static final int exo_shuffle = 0x7f0a018f;

    public static final int exo_shutter = 0x7f0a0190;

    public static final int exo_sub_text = 0x7f0a0191;

    public static final int exo_subtitle = 0x7f0a0192;

    public static final int exo_subtitles = 0x7f0a0193;

    public static final int exo_text = 0x7f0a0194;

    public static final int exo_time = 0x7f0a0195;

    public static final int exo_track_selection_view = 0x7f0a0196;

    public static final int exo_vr = 0x7f0a0197;

    public static final int expand_activities_button = 0x7f0a0198;

    public static final int expanded_menu = 0x7f0a0199;

    public static final int fade = 0x7f0a019a;

    public static final int fill = 0x7f0a019d;

    public static final int fillCenter = 0x7f0a019e;

    public static final int fillEnd = 0x7f0a019f;

    public static final int fillStart = 0x7f0a01a0;

    public static final int fill_horizontal = 0x7f0a01a1;

    public static final int fill_vertical = 0x7f0a01a2;

    public static final int filled = 0x7f0a01a3;

    public static final int fit = 0x7f0a01a5;

    public static final int fitCenter = 0x7f0a01a6;

    public static final int fitEnd = 0x7f0a01a7;

    public static final int fitStart = 0x7f0a01a8;

    public static final int fitXY = 0x7f0a01aa;

    public static final int fixed = 0x7f0a01ab;

    public static final int fixed_height = 0x7f0a01ac;

    public static final int fixed_width = 0x7f0a01ad;

    public static final int flash;

    public static final int flex_end = 0x7f0a01b2;

    public static final int flex_start = 0x7f0a01b3;

    public static final int flip = 0x7f0a01b4;

    public static final int floating = 0x7f0a01b5;

    public static final int focusYou;

    public static final int follow_system = 0x7f0a01b7;

    public static final int footer_load_more_iv = 0x7f0a01b8;

    public static final int footer_load_more_tip = 0x7f0a01b9;

    public static final int forever = 0x7f0a01ba;

    public static final int fragment_container_view = 0x7f0a01bb;

    public static final int fragment_container_view_tag = 0x7f0a01bc;

    public static final int frame = 0x7f0a01bd;

    public static final int frameLayout;

    public static final int frd_progtessBar = 0x7f0a01c0;

    public static final int friend_song_share_pop_gridview = 0x7f0a01c1;

    public static final int frost = 0x7f0a01c2;

    public static final int full_id = 0x7f0a01c3;

    public static final int fullscreen = 0x7f0a01c4;

    public static final int fullscreen_header = 0x7f0a01c5;

    public static final int functionLayout = 0x7f0a01c6;

    public static final int ghost_view = 0x7f0a01d2;

    public static final int ghost_view_holder = 0x7f0a01d3;

    public static final int glide_custom_view_target_tag = 0x7f0a01d6;

    public static final int global_notice_view;

    public static final int gone = 0x7f0a01d8;

    public static final int grid_item_share_iv = 0x7f0a01db;

    public static final int grid_item_share_tv = 0x7f0a01dc;

    public static final int groupCheckTip;

    public static final int group_divider = 0x7f0a01de;

    public static final int header;

    public static final int header_title = 0x7f0a01e2;

    public static final int hide_graphics_layer_in_inspector_tag = 0x7f0a01e3;

    public static final int hide_ime_id = 0x7f0a01e4;

    public static final int hide_in_inspector_tag = 0x7f0a01e5;

    public static final int home = 0x7f0a01e7;

    public static final int homeAsUp = 0x7f0a01e8;

    public static final int honorRequest = 0x7f0a01e9;

    public static final int horizontal = 0x7f0a01ea;

    public static final int horizontal_only = 0x7f0a01eb;

    public static final int host = 0x7f0a01ec;

    public static final int hybrid = 0x7f0a01ee;

    public static final int icon;

    public static final int icon_group = 0x7f0a01f1;

    public static final int icon_only = 0x7f0a01f2;

    public static final int identity = 0x7f0a01f3;

    public static final int ifRoom = 0x7f0a01f4;

    public static final int ignore = 0x7f0a01f5;

    public static final int ignoreRequest = 0x7f0a01f6;

    public static final int imChatInputLayout;

    public static final int image = 0x7f0a01f8;

    public static final int imageView = 0x7f0a01f9;

    public static final int img;

    public static final int img_translate = 0x7f0a01fb;

    public static final int immediateStop = 0x7f0a01fc;

    public static final int included = 0x7f0a01fd;

    public static final int indeterminate = 0x7f0a01fe;

    public static final int indicator;

    public static final int indicator_container = 0x7f0a0200;

    public static final int info = 0x7f0a0201;

    public static final int inline = 0x7f0a0202;

    public static final int inputLayout = 0x7f0a0203;

    public static final int inspection_slot_table_set = 0x7f0a0204;

    public static final int invisible = 0x7f0a0205;

    public static final int inward = 0x7f0a0206;

    public static final int is_pooling_container_tag = 0x7f0a0207;

    public static final int italic = 0x7f0a0208;

    public static final int itemLabel = 0x7f0a020a;

    public static final int itemLayout = 0x7f0a020b;

    public static final int itemSubLabel = 0x7f0a020c;

    public static final int item_clear_record;

    public static final int item_cover = 0x7f0a0210;

    public static final int item_disturb;

    public static final int item_disturb_switch;

    public static final int item_label = 0x7f0a0214;

    public static final int item_notes;

    public static final int item_private_chat_portrait;

    public static final int item_private_chat_sound_bubble;

    public static final int item_private_chat_sub_text;

    public static final int item_private_chat_text_bubble;

    public static final int item_private_chat_text_bubble_translate;

    public static final int item_private_chat_text_send_failed;

    public static final int item_private_chat_text_send_progress;

    public static final int item_report;

    public static final int item_showgift_content = 0x7f0a021f;

    public static final int item_showgift_gift = 0x7f0a0220;

    public static final int item_showgift_name = 0x7f0a0221;

    public static final int item_showgift_num = 0x7f0a0222;

    public static final int item_showgift_showerIcon = 0x7f0a0223;

    public static final int item_showgift_top = 0x7f0a0224;

    public static final int item_showgift_x = 0x7f0a0225;

    public static final int item_switch = 0x7f0a0226;

    public static final int item_topic = 0x7f0a0227;

    public static final int item_touch_helper_previous_elevation = 0x7f0a0228;

    public static final int iv = 0x7f0a0229;

    public static final int ivActive;

    public static final int ivAlbum = 0x7f0a022b;

    public static final int ivAlbumSelected = 0x7f0a022c;

    public static final int ivBack;

    public static final int ivCancel = 0x7f0a0233;

    public static final int ivChatTextBg;

    public static final int ivCheck;

    public static final int ivCheckTip = 0x7f0a0236;

    public static final int ivChoose = 0x7f0a0237;

    public static final int ivClose = 0x7f0a0238;

    public static final int ivCrop = 0x7f0a023a;

    public static final int ivDeleteQuote;

    public static final int ivEmpty;

    public static final int ivFairIcon;

    public static final int ivFamilyCover;

    public static final int ivGifTag = 0x7f0a0244;

    public static final int ivGiftImage;

    public static final int ivIcon;

    public static final int ivLabelArrow = 0x7f0a0249;

    public static final int ivLocation;

    public static final int ivMore;

    public static final int ivNotesArrow;

    public static final int ivPic = 0x7f0a0253;

    public static final int ivPicture = 0x7f0a0254;

    public static final int ivPictureMask = 0x7f0a0255;

    public static final int ivPinned;

    public static final int ivPortrait;

    public static final int ivRead;

    public static final int ivReportArrow;

    public static final int ivRoomBg;

    public static final int ivSendWink;

    public static final int ivSnapImage;

    public static final int ivTag;

    public static final int ivThumbnail = 0x7f0a0262;

    public static final int ivTopicArrow = 0x7f0a0264;

    /**
     * ivUnRead (0x7f0a0265) and ivUnread (0x7f0a0266) differ only in the case of one letter, yet
     * they are separate identifiers, so code must use the exact spelling it was paired with. The
     * capital R form comes first because 'R' (0x52) precedes 'r' (0x72).
     */
    public static final int ivUnRead;

    public static final int ivUnread;

    public static final int ivWebCover;

    public static final int iv_back = 0x7f0a0269;

    public static final int iv_bg = 0x7f0a026b;

    public static final int iv_chat_user_portrait;

    public static final int iv_circle;

    public static final int iv_close = 0x7f0a026e;

    public static final int iv_cover = 0x7f0a0270;

    public static final int iv_delete = 0x7f0a0271;

    public static final int iv_download;

    public static final int iv_emoji = 0x7f0a0273;

    public static final int iv_mask = 0x7f0a0274;

    /**
     * iv_medal0 to iv_medal2 happen to be consecutive (0x7f0a0275 to 0x7f0a0277) because their
     * suffixes are single digits. The accessibility family above shows that this stops holding
     * once a suffix reaches two digits.
     */
    public static final int iv_medal0 = 0x7f0a0275;

    public static final int iv_medal1 = 0x7f0a0276;

    public static final int iv_medal2 = 0x7f0a0277;

    public static final int iv_picture = 0x7f0a0278;

    public static final int iv_play = 0x7f0a0279;

    public static final int iv_play_pause = 0x7f0a027a;

    /**
     * iv_portrait (0x7f0a027b) is a different identifier from ivPortrait (0x7f0a0257) and from
     * item_private_chat_portrait (0x7f0a0216), despite the similar names.
     */
    public static final int iv_portrait;

    public static final int iv_snap_video_player;

    public static final int iv_video = 0x7f0a027e;

    public static final int iv_video_player;

    public static final int iv_warning;

    public static final int judge = 0x7f0a0282;

    public static final int jumpToEnd = 0x7f0a0283;

    public static final int jumpToStart = 0x7f0a0284;

    public static final int jump_ad = 0x7f0a0285;

    public static final int label;

    public static final int labeled = 0x7f0a0288;

    public static final int large = 0x7f0a0289;

    public static final int layContent = 0x7f0a028a;

    public static final int layout = 0x7f0a028b;

    public static final int layout_bottom = 0x7f0a028c;

    public static final int layout_no_data_iv = 0x7f0a028d;

    public static final int layout_no_data_text = 0x7f0a028e;

    public static final int layout_no_data_text_refresh = 0x7f0a028f;

    public static final int layout_top = 0x7f0a0290;

    public static final int layout_validate_close_iv = 0x7f0a0291;

    public static final int layout_validate_code_et = 0x7f0a0292;

    public static final int layout_validate_code_iv = 0x7f0a0293;

    public static final int layout_validate_commit_tv = 0x7f0a0294;

    public static final int layout_validate_tip_tv = 0x7f0a0295;

    public static final int left = 0x7f0a0296;

    public static final int leftToRight = 0x7f0a0297;

    public static final int legacy = 0x7f0a0298;

    public static final int light = 0x7f0a0299;

    /**
     * No line2 field exists here, so line1 (0x7f0a029c) and line3 (0x7f0a029d) are adjacent
     * values. The digit in a name is not an offset from any base.
     */
    public static final int line;

    public static final int line1 = 0x7f0a029c;

    public static final int line3 = 0x7f0a029d;

    public static final int linear = 0x7f0a029e;

    public static final int listMode = 0x7f0a029f;

    public static final int list_dialog_item_tv = 0x7f0a02a0;

    public static final int list_dialog_lv = 0x7f0a02a1;

    public static final int list_dialog_title = 0x7f0a02a2;

    public static final int list_item = 0x7f0a02a3;

    public static final int llSnapDestroyTip;

    public static final int llTotal = 0x7f0a02a8;

    public static final int ll_content;

    public static final int ll_item_private_chat_sound_bubble;

    public static final int ll_item_private_chat_text_bubble;

    public static final int loading = 0x7f0a02ad;

    /**
     * Assigned 0x7f0a02ae, between loading (0x7f0a02ad) and loading_iv (0x7f0a02af), because 'V'
     * (0x56) sorts before '_' (0x5F).
     */
    public static final int loadingView;

    public static final int loading_iv = 0x7f0a02af;

    public static final int loading_layout = 0x7f0a02b0;

    public static final int loading_tv = 0x7f0a02b1;

    public static final int lock_screen = 0x7f0a02b3;

    public static final int lv_share_location = 0x7f0a02b5;

    public static final int lyRoot = 0x7f0a02b9;

    public static final int lyTop = 0x7f0a02bb;

    public static final int lyVideoController = 0x7f0a02bc;

    public static final int m3_side_sheet = 0x7f0a02bd;

    public static final int mBlurPhotoView;

    public static final int mCardView;

    public static final int mEmojiPanelLayout = 0x7f0a02c0;

    public static final int mHSingSwipeRefreshLayout;

    public static final int mHSingTextXView = 0x7f0a02c2;

    public static final int mHorizontalScrollView = 0x7f0a02c3;

    public static final int mIMFileView;

    public static final int mIMFunsInputView = 0x7f0a02c5;

    public static final int mImageView;

    public static final int mLinearLayout = 0x7f0a02c7;

    public static final int mLoadingDialogView;

    public static final int mNoDataView2;

    public static final int mPhotoView;

    public static final int mProgressBar;

    public static final int mRTLSupportViewPager = 0x7f0a02cc;

    public static final int mRecyclerView;

    public static final int mRelativeLayout = 0x7f0a02ce;

    public static final int mRoundProgressBar;

    public static final int mUserNickTextView;

    public static final int mVideoView = 0x7f0a02d1;

    public static final int map_cover_view = 0x7f0a02d3;

    public static final int marquee = 0x7f0a02d4;

    public static final int mask = 0x7f0a02d5;

    public static final int masked = 0x7f0a02d6;

    public static final int match_constraint = 0x7f0a02d7;

    public static final int match_parent = 0x7f0a02d8;

    public static final int material_clock_display = 0x7f0a02d9;

    public static final int material_clock_display_and_toggle = 0x7f0a02da;

    public static final int material_clock_face = 0x7f0a02db;

    public static final int material_clock_hand = 0x7f0a02dc;

    public static final int material_clock_level = 0x7f0a02dd;

    public static final int material_clock_period_am_button = 0x7f0a02de;

    public static final int material_clock_period_pm_button = 0x7f0a02df;

    public static final int material_clock_period_toggle = 0x7f0a02e0;

    public static final int material_hour_text_input = 0x7f0a02e1;

    public static final int material_hour_tv = 0x7f0a02e2;

    public static final int material_label = 0x7f0a02e3;

    public static final int material_minute_text_input = 0x7f0a02e4;

    public static final int material_minute_tv = 0x7f0a02e5;

    public static final int material_textinput_timepicker = 0x7f0a02e6;

    public static final int material_timepicker_cancel_button = 0x7f0a02e7;

    public static final int material_timepicker_container = 0x7f0a02e8;

    public static final int material_timepicker_mode_button = 0x7f0a02e9;

    public static final int material_timepicker_ok_button = 0x7f0a02ea;

    public static final int material_timepicker_view = 0x7f0a02eb;

    public static final int material_value_index = 0x7f0a02ec;

    public static final int matrix = 0x7f0a02ed;

    /**
     * Set to 0x7f0a02ee in the static block. The spelling must be used exactly as declared, since
     * it is the field's only name here.
     */
    public static final int mdeiaType;

    public static final int media_actions = 0x7f0a02f3;

    public static final int media_controller_compat_view_tag = 0x7f0a02f4;

    public static final int medium = 0x7f0a02f5;

    public static final int menu_question = 0x7f0a02f8;

    public static final int message = 0x7f0a02fb;

    public static final int messageText = 0x7f0a02fc;

    public static final int messageView;

    public static final int messenger_send_button = 0x7f0a02fe;

    public static final int middle = 0x7f0a02ff;

    public static final int mini = 0x7f0a0308;

    public static final int mode_forever = 0x7f0a0309;

    public static final int mode_once = 0x7f0a030a;

    public static final int month_grid = 0x7f0a030b;

    public static final int month_navigation_bar = 0x7f0a030c;

    public static final int month_navigation_fragment_toggle = 0x7f0a030d;

    public static final int month_navigation_next = 0x7f0a030e;

    public static final int month_navigation_previous = 0x7f0a030f;

    public static final int month_title = 0x7f0a0310;

    public static final int motion_base = 0x7f0a0311;

    public static final int msgList;

    public static final int mtrl_anchor_parent = 0x7f0a0314;

    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0315;

    public static final int mtrl_calendar_days_of_week = 0x7f0a0316;

    public static final int mtrl_calendar_frame = 0x7f0a0317;

    public static final int mtrl_calendar_main_pane = 0x7f0a0318;

    public static final int mtrl_calendar_months = 0x7f0a0319;

    public static final int mtrl_calendar_selection_frame = 0x7f0a031a;

    public static final int mtrl_calendar_text_input_frame = 0x7f0a031b;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0a031c;

    public static final int mtrl_card_checked_layer_id = 0x7f0a031d;

    public static final int mtrl_child_content_container = 0x7f0a031e;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0a031f;

    public static final int mtrl_motion_snapshot_view = 0x7f0a0320;

    public static final int mtrl_picker_fullscreen = 0x7f0a0321;

    public static final int mtrl_picker_header = 0x7f0a0322;

    public static final int mtrl_picker_header_selection_text = 0x7f0a0323;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0a0324;

    public static final int mtrl_picker_header_toggle = 0x7f0a0325;

    public static final int mtrl_picker_text_input_date = 0x7f0a0326;

    public static final int mtrl_picker_text_input_range_end = 0x7f0a0327;

    public static final int mtrl_picker_text_input_range_start = 0x7f0a0328;

    public static final int mtrl_picker_title_text = 0x7f0a0329;

    public static final int mtrl_view_tag_bottom_padding = 0x7f0a032a;

    public static final int multiply = 0x7f0a032b;

    public static final int nav_controller_view_tag = 0x7f0a032d;

    public static final int nav_host_fragment_container = 0x7f0a032e;

    public static final int navigation_bar_item_active_indicator_view = 0x7f0a032f;

    public static final int navigation_bar_item_icon_container = 0x7f0a0330;

    public static final int navigation_bar_item_icon_view = 0x7f0a0331;

    public static final int navigation_bar_item_labels_group = 0x7f0a0332;

    public static final int navigation_bar_item_large_label_view = 0x7f0a0333;

    public static final int navigation_bar_item_small_label_view = 0x7f0a0334;

    public static final int navigation_header_container = 0x7f0a0335;

    public static final int negativeBtn = 0x7f0a0336;

    public static final int negativeLayout = 0x7f0a0337;

    public static final int never = 0x7f0a0338;

    public static final int neverCompleteToEnd = 0x7f0a0339;

    public static final int neverCompleteToStart = 0x7f0a033a;

    public static final int never_display = 0x7f0a033b;

    public static final int new_msg_tv = 0x7f0a033c;

    /**
     * nick (0x7f0a033d), nickLayout (0x7f0a033e) and nick_layout (0x7f0a033f, static block) are
     * three separate identifiers. nickLayout and nick_layout in particular are not
     * interchangeable.
     */
    public static final int nick = 0x7f0a033d;

    public static final int nickLayout = 0x7f0a033e;

    public static final int nick_layout;

    public static final int noDataView;

    public static final int noState = 0x7f0a0342;

    public static final int no_data_root_layout = 0x7f0a0343;

    public static final int none = 0x7f0a0345;

    public static final int normal = 0x7f0a0346;

    public static final int normal_frame_view = 0x7f0a0347;

    public static final int north = 0x7f0a0348;

    public static final int notification_background = 0x7f0a0349;

    public static final int notification_main_column = 0x7f0a034a;

    public static final int notification_main_column_container = 0x7f0a034b;

    public static final int nowrap = 0x7f0a034c;

    public static final int off = 0x7f0a034d;

    public static final int on = 0x7f0a034e;

    public static final int onAttachStateChangeListener = 0x7f0a034f;

    public static final int onDateChanged = 0x7f0a0350;

    public static final int open_graph = 0x7f0a0355;

    public static final int open_search_bar_text_view = 0x7f0a0356;

    public static final int open_search_view_background = 0x7f0a0357;

    public static final int open_search_view_clear_button = 0x7f0a0358;

    public static final int open_search_view_content_container = 0x7f0a0359;

    public static final int open_search_view_divider = 0x7f0a035a;

    public static final int open_search_view_dummy_toolbar = 0x7f0a035b;

    public static final int open_search_view_edit_text = 0x7f0a035c;

    public static final int open_search_view_header_container = 0x7f0a035d;

    public static final int open_search_view_root = 0x7f0a035e;

    public static final int open_search_view_scrim = 0x7f0a035f;

    public static final int open_search_view_search_prefix = 0x7f0a0360;

    public static final int open_search_view_status_bar_spacer = 0x7f0a0361;

    public static final int open_search_view_toolbar = 0x7f0a0362;

    public static final int open_search_view_toolbar_container = 0x7f0a0363;

    public static final int outline = 0x7f0a0364;

    public static final int outward = 0x7f0a0365;

    public static final int overshoot = 0x7f0a0366;

    public static final int owner = 0x7f0a0367;

    public static final int packed = 0x7f0a0368;

    public static final int page = 0x7f0a0369;

    public static final int parallax = 0x7f0a036b;

    public static final int parent = 0x7f0a036c;

    public static final int parentPanel = 0x7f0a036d;

    public static final int parentRelative = 0x7f0a036e;

    public static final int parent_matrix = 0x7f0a036f;

    public static final int passwordEdit = 0x7f0a0372;

    public static final int password_toggle = 0x7f0a0373;

    public static final int path = 0x7f0a0374;

    public static final int pathRelative = 0x7f0a0375;

    public static final int percent = 0x7f0a0377;

    public static final int performance = 0x7f0a0378;

    public static final int permissionIcon = 0x7f0a0379;

    public static final int permissionText = 0x7f0a037a;

    public static final int permissionsLayout = 0x7f0a037b;

    public static final int photo_crop_view = 0x7f0a037c;

    public static final int pic = 0x7f0a037d;

    public static final int pin = 0x7f0a037f;

    public static final int places_autocomplete_back_button = 0x7f0a0382;

    public static final int places_autocomplete_clear_button = 0x7f0a0383;

    public static final int places_autocomplete_content = 0x7f0a0384;

    public static final int places_autocomplete_error_message = 0x7f0a0385;

    public static final int places_autocomplete_list = 0x7f0a0386;

    public static final int places_autocomplete_powered_by_google = 0x7f0a0387;

    public static final int places_autocomplete_powered_by_google_separator = 0x7f0a0388;

    public static final int places_autocomplete_prediction_primary_text = 0x7f0a0389;

    public static final int places_autocomplete_prediction_secondary_text = 0x7f0a038a;

    public static final int places_autocomplete_progress = 0x7f0a038b;

    public static final int places_autocomplete_sad_cloud = 0x7f0a038c;

    public static final int places_autocomplete_search_bar = 0x7f0a038d;

    public static final int places_autocomplete_search_bar_container = 0x7f0a038e;

    public static final int places_autocomplete_search_bar_separator = 0x7f0a038f;

    public static final int places_autocomplete_search_button = 0x7f0a0390;

    public static final int places_autocomplete_search_input = 0x7f0a0391;

    public static final int places_autocomplete_try_again = 0x7f0a0392;

    public static final int places_autocomplete_try_again_progress = 0x7f0a0393;

    public static final int pooling_container_listener_holder_tag = 0x7f0a0394;

    public static final int pop;

    public static final int portrait = 0x7f0a0396;

    public static final int position = 0x7f0a0397;

    public static final int positiveBtn = 0x7f0a0398;

    public static final int positiveLayout = 0x7f0a0399;

    public static final int postLayout = 0x7f0a039a;

    public static final int pressed = 0x7f0a039b;

    public static final int preview_layout = 0x7f0a039c;

    public static final int progress = 0x7f0a039d;

    public static final int progress_bar = 0x7f0a039f;

    public static final int progress_circular = 0x7f0a03a0;

    public static final int progress_horizontal = 0x7f0a03a1;

    public static final int progress_view = 0x7f0a03a2;

    public static final int radio = 0x7f0a03a3;

    public static final int rc_dialog_bottom_cancel = 0x7f0a03a7;

    public static final int rc_dialog_bottom_layout = 0x7f0a03a8;

    public static final int rc_dialog_bottom_ok = 0x7f0a03a9;

    public static final int real_tool_bar = 0x7f0a03aa;

    public static final int rectangle = 0x7f0a03ab;

    public static final int rectangles = 0x7f0a03ac;

    /**
     * recycler (0x7f0a03ad), recyclerView (0x7f0a03ae) and mRecyclerView (0x7f0a02cd) are three
     * different values, so each must be matched against the one used where it was assigned.
     */
    public static final int recycler;

    public static final int recyclerView = 0x7f0a03ae;

    public static final int red = 0x7f0a03af;

    public static final int redPacketView = 0x7f0a03b0;

    public static final int redPoint;

    public static final int refreshLayout;

    public static final int regular = 0x7f0a03b3;

    public static final int report_drawn = 0x7f0a03b6;

    public static final int reverseSawtooth = 0x7f0a03b7;

    public static final int right = 0x7f0a03b8;

    public static final int rightToLeft = 0x7f0a03b9;

    public static final int right_icon = 0x7f0a03ba;

    public static final int right_side = 0x7f0a03bb;

    public static final int rlIcon;

    public static final int rlVideoBg = 0x7f0a03c0;

    public static final int rl_bottom = 0x7f0a03c1;

    public static final int rl_info = 0x7f0a03c2;

    public static final int round = 0x7f0a03c4;

    public static final int round_image_view = 0x7f0a03c5;

    public static final int round_left = 0x7f0a03c6;

    public static final int round_top = 0x7f0a03c7;

    public static final int rounded = 0x7f0a03c8;

    public static final int row = 0x7f0a03c9;

    public static final int row_index_key = 0x7f0a03ca;

    public static final int row_reverse = 0x7f0a03cb;

    public static final int rpb_FILL = 0x7f0a03cc;

    public static final int rpb_STROKE = 0x7f0a03cd;

    public static final int rvFastOpt;

    public static final int rvSelectList = 0x7f0a03d1;

    public static final int rv_emoji = 0x7f0a03d2;

    public static final int rv_media = 0x7f0a03d3;

    public static final int satellite = 0x7f0a03d4;

    public static final int save = 0x7f0a03d5;

    public static final int save_non_transition_alpha = 0x7f0a03d6;

    public static final int save_overlay_view = 0x7f0a03d7;

    public static final int sawtooth = 0x7f0a03d8;

    public static final int scale = 0x7f0a03d9;

    public static final int screen = 0x7f0a03da;

    public static final int scrollIndicatorDown = 0x7f0a03dc;

    public static final int scrollIndicatorUp = 0x7f0a03dd;

    /**
     * scrollView (0x7f0a03de) and scroll_view (0x7f0a03df) differ only in spelling, yet they hold
     * different values.
     */
    public static final int scrollView = 0x7f0a03de;

    public static final int scroll_view = 0x7f0a03df;

    public static final int scrollable = 0x7f0a03e0;

    public static final int search_badge = 0x7f0a03e2;

    public static final int search_bar = 0x7f0a03e3;

    public static final int search_button = 0x7f0a03e4;

    public static final int search_close_btn = 0x7f0a03e5;

    public static final int search_edit_frame = 0x7f0a03e6;

    public static final int search_go_btn = 0x7f0a03e7;

    public static final int search_mag_icon = 0x7f0a03e8;

    public static final int search_plate = 0x7f0a03e9;

    public static final int search_src_text = 0x7f0a03ea;

    public static final int search_userinfo_item_layout = 0x7f0a03eb;

    public static final int search_voice_btn = 0x7f0a03ec;

    public static final int select_dialog_listview = 0x7f0a03ee;

    public static final int selected = 0x7f0a03ef;

    public static final int selected_iv = 0x7f0a03f0;

    public static final int selection_type = 0x7f0a03f1;

    public static final int semibold = 0x7f0a03f2;

    public static final int sensors_analytics_debug_mode_cancel = 0x7f0a03f3;

    public static final int sensors_analytics_debug_mode_message = 0x7f0a03f4;

    public static final int sensors_analytics_debug_mode_only = 0x7f0a03f5;

    public static final int sensors_analytics_debug_mode_title = 0x7f0a03f6;

    public static final int sensors_analytics_debug_mode_track = 0x7f0a03f7;

    public static final int sensors_analytics_loading = 0x7f0a03f8;

    public static final int sensors_analytics_pairing_code = 0x7f0a03f9;

    public static final int sensors_analytics_rotate_layout = 0x7f0a03fa;

    public static final int sensors_analytics_tag_view_activity = 0x7f0a03fb;

    public static final int sensors_analytics_tag_view_fragment_name = 0x7f0a03fc;

    public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f0a03fd;

    public static final int sensors_analytics_tag_view_id = 0x7f0a03fe;

    public static final int sensors_analytics_tag_view_ignored = 0x7f0a03ff;

    public static final int sensors_analytics_tag_view_keyboard = 0x7f0a0400;

    public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f0a0401;

    public static final int sensors_analytics_tag_view_properties = 0x7f0a0402;

    public static final int sensors_analytics_tag_view_rn_key = 0x7f0a0403;

    public static final int sensors_analytics_tag_view_value = 0x7f0a0404;

    public static final int sensors_analytics_tag_view_webview = 0x7f0a0405;

    public static final int sensors_analytics_tag_view_webview_visual = 0x7f0a0406;

    public static final int sensors_analytics_verification_code_title = 0x7f0a0407;

    /**
     * The four numbered fields run consecutively from 0x7f0a0408 to 0x7f0a040b because their
     * suffixes 1 to 4 are single digits that sort in numeric order.
     */
    public static final int sensorsdata_analytics_loading_image1 = 0x7f0a0408;

    public static final int sensorsdata_analytics_loading_image2 = 0x7f0a0409;

    public static final int sensorsdata_analytics_loading_image3 = 0x7f0a040a;

    public static final int sensorsdata_analytics_loading_image4 = 0x7f0a040b;

    public static final int sessionList;

    public static final int sharedValueSet = 0x7f0a040d;

    public static final int sharedValueUnset = 0x7f0a040e;

    public static final int shortcut = 0x7f0a040f;

    public static final int showCustom = 0x7f0a0411;

    public static final int showHome = 0x7f0a0412;

    public static final int showTitle = 0x7f0a0413;

    public static final int sin = 0x7f0a0414;

    public static final int skipped = 0x7f0a0416;

    public static final int slide = 0x7f0a0417;

    public static final int sliding_pane_detail_container = 0x7f0a0418;

    public static final int sliding_pane_layout = 0x7f0a0419;

    public static final int small = 0x7f0a041a;

    public static final int small_close = 0x7f0a041b;

    public static final int small_id = 0x7f0a041c;

    public static final int snackbar_action = 0x7f0a041e;

    public static final int snackbar_text = 0x7f0a041f;

    public static final int south = 0x7f0a0422;

    public static final int space = 0x7f0a0423;

    public static final int space_around = 0x7f0a0424;

    public static final int space_between = 0x7f0a0425;

    public static final int space_evenly = 0x7f0a0426;

    public static final int spacer = 0x7f0a0427;

    public static final int speak_anim_view = 0x7f0a0428;

    public static final int special_effects_controller_view_tag = 0x7f0a0429;

    public static final int spherical_gl_surface_view = 0x7f0a042a;

    public static final int splashscreen_icon_view = 0x7f0a042b;

    public static final int spline = 0x7f0a042c;

    public static final int split_action_bar = 0x7f0a042d;

    public static final int spread = 0x7f0a042e;

    public static final int spread_inside = 0x7f0a042f;

    public static final int spring = 0x7f0a0430;

    public static final int square = 0x7f0a0431;

    public static final int src_atop = 0x7f0a0432;

    public static final int src_in = 0x7f0a0433;

    public static final int src_over = 0x7f0a0434;

    public static final int srl_tag = 0x7f0a0435;

    public static final int standard = 0x7f0a0436;

    public static final int start = 0x7f0a0437;

    public static final int startHorizontal = 0x7f0a0438;

    public static final int startToEnd = 0x7f0a0439;

    public static final int startVertical = 0x7f0a043a;

    public static final int staticLayout = 0x7f0a043b;

    public static final int staticPostLayout = 0x7f0a043c;

    public static final int status_bar_latest_event_content = 0x7f0a043d;

    public static final int stop = 0x7f0a043e;

    public static final int stretch = 0x7f0a043f;

    public static final int submenuarrow = 0x7f0a0441;

    public static final int submit_area = 0x7f0a0442;

    public static final int surface_container = 0x7f0a0444;

    public static final int surface_view = 0x7f0a0445;

    public static final int svga;

    public static final int svgaIntimacy;

    public static final int svgaView;

    public static final int svga_image_view = 0x7f0a044a;

    public static final int tabLayout = 0x7f0a044b;

    public static final int tabMode = 0x7f0a044c;

    public static final int tab_layout_id = 0x7f0a044d;

    public static final int tab_layout_line_id = 0x7f0a044e;

    public static final int tab_view;

    public static final int tag_accessibility_actions = 0x7f0a0450;

    public static final int tag_accessibility_clickable_spans = 0x7f0a0451;

    public static final int tag_accessibility_heading = 0x7f0a0452;

    public static final int tag_accessibility_pane_title = 0x7f0a0453;

    public static final int tag_on_apply_window_listener = 0x7f0a0454;

    public static final int tag_on_receive_content_listener = 0x7f0a0455;

    public static final int tag_on_receive_content_mime_types = 0x7f0a0456;

    public static final int tag_screen_reader_focusable = 0x7f0a0457;

    public static final int tag_state_description = 0x7f0a0458;

    public static final int tag_transition_group = 0x7f0a0459;

    public static final int tag_unhandled_key_event_manager = 0x7f0a045a;

    public static final int tag_unhandled_key_listeners = 0x7f0a045b;

    public static final int tag_window_insets_animation_callback = 0x7f0a045c;

    public static final int terrain = 0x7f0a045d;

    /**
     * text is assigned 0x7f0a045e at class initialization, while the next field, text2, is an
     * inline constant at 0x7f0a045f. Adjacent values don't imply the same initialization style.
     */
    public static final int text;

    public static final int text2 = 0x7f0a045f;

    public static final int textSpacerNoButtons = 0x7f0a0461;

    public static final int textSpacerNoTitle = 0x7f0a0462;

    public static final int textWatcher = 0x7f0a0465;

    public static final int text_input_end_icon = 0x7f0a0466;

    public static final int text_input_error_icon = 0x7f0a0467;

    public static final int text_input_start_icon = 0x7f0a0468;

    public static final int textinput_counter = 0x7f0a0469;

    public static final int textinput_error = 0x7f0a046a;

    public static final int textinput_helper_text = 0x7f0a046b;

    public static final int textinput_placeholder = 0x7f0a046c;

    public static final int textinput_prefix_text = 0x7f0a046d;

    public static final int textinput_suffix_text = 0x7f0a046e;

    public static final int texture_view = 0x7f0a0470;

    public static final int thumb = 0x7f0a0471;

    public static final int time = 0x7f0a0472;

    public static final int title = 0x7f0a0473;

    public static final int titleDividerNoCustom = 0x7f0a0474;

    public static final int title_container = 0x7f0a0475;

    public static final int title_template = 0x7f0a0476;

    public static final int toToChat;

    public static final int toast_layout_text = 0x7f0a0478;

    public static final int toast_layout_title = 0x7f0a0479;

    /**
     * toolBar (0x7f0a047b) and tool_bar (0x7f0a047c) are both set in the static block and are
     * distinct. Code looking up one won't find something registered under the other.
     */
    public static final int toolBar;

    public static final int tool_bar;

    public static final int toolbar_title = 0x7f0a047d;

    public static final int top = 0x7f0a047e;

    public static final int topPanel = 0x7f0a0480;

    public static final int top_bar;

    public static final int top_view;

    public static final int total = 0x7f0a0484;

    public static final int touch_outside = 0x7f0a0485;

    public static final int transition_clip = 0x7f0a0488;

    public static final int transition_current_scene = 0x7f0a0489;

    public static final int transition_image_transform = 0x7f0a048a;

    public static final int transition_layout_save = 0x7f0a048b;

    public static final int transition_pause_alpha = 0x7f0a048c;

    public static final int transition_position = 0x7f0a048d;

    public static final int transition_scene_layoutid_cache = 0x7f0a048e;

    public static final int transition_transform = 0x7f0a048f;

    public static final int triangle = 0x7f0a0490;

    public static final int tvAccept;

    public static final int tvAlbum;

    public static final int tvAlbumName = 0x7f0a0493;

    public static final int tvBlack;

    public static final int tvCancel = 0x7f0a0496;

    public static final int tvCheckTip = 0x7f0a0498;

    public static final int tvConfirm;

    public static final int tvContent;

    public static final int tvCp;

    public static final int tvDisturbTips;

    public static final int tvEmpty;

    public static final int tvFairCount;

    public static final int tvFairText;

    public static final int tvFamilyDesc;

    public static final int tvFamilyName;

    public static final int tvWelviLio = 0x7f0a04a5;

    public static final int tvGoLook;

    public static final int tvGuardLevel = 0x7f0a04a9;

    public static final int tvImageTips;

    public static final int tvInRoom;

    public static final int tvInfo;

    public static final int tvIntimacy;

    public static final int tvJump;

    public static final int tvLabel;

    public static final int tvLocationTitle;

    public static final int tvNext = 0x7f0a04bf;

    public static final int tvNextTime;

    public static final int tvNick;

    public static final int tvNotes;

    public static final int tvPhotoCount = 0x7f0a04c7;

    public static final int tvPrevAlbum;

    public static final int tvQuote;

    public static final int tvReEdit;

    public static final int tvReLoginTips;

    public static final int tvReceiveWink = 0x7f0a04d1;

    public static final int tvReceiveWinkText = 0x7f0a04d2;

    public static final int tvReject;

    public static final int tvRelation;

    public static final int tvRevokeText;

    public static final int tvRoomDes;

    public static final int tvRoomLabel = 0x7f0a04d8;

    public static final int tvRoomOnlineNum;

    public static final int tvScore;

    public static final int tvSend;

    public static final int tvSendGift;

    public static final int tvSendGiftTips;

    public static final int tvSendWink = 0x7f0a04de;

    public static final int tvSendWinkText = 0x7f0a04df;

    public static final int tvSetPw = 0x7f0a04e0;

    public static final int tvShare = 0x7f0a04e1;

    public static final int tvShareCount = 0x7f0a04e2;

    public static final int tvShareTitle;

    public static final int tvShareTo = 0x7f0a04e4;

    public static final int tvShowGift;

    public static final int tvSnapCount;

    public static final int tvSnapExpired;

    public static final int tvSnapVideoTips;

    public static final int tvText;

    public static final int tvTime;

    public static final int tvTips = 0x7f0a04ec;

    public static final int tvTitle;

    public static final int tvTittle = 0x7f0a04ee;

    public static final int tvTopic = 0x7f0a04ef;

    public static final int tvVideoDuration = 0x7f0a04f1;

    public static final int tvVip;

    public static final int tvVipTips;

    public static final int tvWebDesc;

    public static final int tvWebShare;

    public static final int tvWebTitle;

    public static final int tv_app = 0x7f0a04f7;

    public static final int tv_chat_torch;

    public static final int tv_confirm = 0x7f0a04fb;

    public static final int tv_content;

    public static final int tv_content_fy = 0x7f0a04fd;

    public static final int tv_current = 0x7f0a04fe;

    public static final int tv_custom_toast = 0x7f0a04ff;

    public static final int tv_duration = 0x7f0a0500;

    public static final int tv_family_num;

    public static final int tv_location;

    public static final int tv_nick;

    public static final int tv_open_vip;

    public static final int tv_select = 0x7f0a0506;

    public static final int tv_sex_age = 0x7f0a0508;

    public static final int tv_tab_item = 0x7f0a0509;

    public static final int tv_time;

    public static final int tv_time_progress = 0x7f0a050c;

    public static final int tv_title = 0x7f0a050d;

    public static final int tv_user_id;

    public static final int tv_user_lv = 0x7f0a0511;

    public static final int tv_user_nick;

    public static final int tv_user_notes;

    public static final int tv_video_time = 0x7f0a0514;

    public static final int tv_wealth_lv = 0x7f0a0515;

    public static final int unchecked = 0x7f0a0516;

    /**
     * uniform jumps to 0x7f0a0518 after unchecked at 0x7f0a0516, so 0x7f0a0517 is held by no field
     * here.
     */
    public static final int uniform = 0x7f0a0518;

    public static final int unknown = 0x7f0a0519;

    public static final int unlabeled = 0x7f0a051a;

    public static final int up = 0x7f0a051b;

    public static final int useLogo = 0x7f0a051c;

    /**
     * userHead (0x7f0a051d) precedes userHeadView (0x7f0a051e) and user_card (0x7f0a0520) because
     * 'H' (0x48) is less than '_' (0x5F). userinfo_item_active (0x7f0a0521) follows because 'i' is
     * greater than '_'.
     */
    public static final int userHead = 0x7f0a051d;

    public static final int userHeadView;

    public static final int user_card;

    public static final int userinfo_item_active;

    public static final int vKeyboard = 0x7f0a0522;

    public static final int vTouchView;

    public static final int v_alpha;

    public static final int v_bottom = 0x7f0a0525;

    public static final int v_click_area = 0x7f0a0526;

    public static final int v_divide;

    public static final int v_divider = 0x7f0a0528;

    public static final int v_divider_medal = 0x7f0a0529;

    public static final int v_play = 0x7f0a052a;

    public static final int v_select_area = 0x7f0a052b;

    public static final int vapView;

    public static final int vertical = 0x7f0a052d;

    public static final int vertical_only = 0x7f0a052e;

    public static final int videoView = 0x7f0a0530;

    public static final int video_decoder_gl_surface_view = 0x7f0a0531;

    public static final int view;

    /**
     * viewPager (0x7f0a0533) and viewpager (0x7f0a053d) differ only in letter case, yet they are
     * ten values apart and are separate identifiers.
     */
    public static final int viewPager;

    public static final int viewStubTalkView;

    public static final int view_line = 0x7f0a0535;

    public static final int view_offset_helper = 0x7f0a0536;

    public static final int view_transition = 0x7f0a0537;

    public static final int view_tree_lifecycle_owner = 0x7f0a0538;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0539;

    public static final int view_tree_saved_state_registry_owner = 0x7f0a053a;

    public static final int view_tree_view_model_store_owner = 0x7f0a053b;

    public static final int viewline;

    public static final int viewpager;

    public static final int vipIcon = 0x7f0a053e;

    public static final int vip_tag = 0x7f0a053f;

    public static final int visible = 0x7f0a0540;

    public static final int visible_removing_fragment_view_tag = 0x7f0a0541;

    public static final int volume_progressbar = 0x7f0a0542;

    /**
     * webview's 0x7f0a0547 follows volume_progressbar's 0x7f0a0542, so 0x7f0a0543 to 0x7f0a0546
     * belong to no field in this class.
     */
    public static final int webview = 0x7f0a0547;

    public static final int west = 0x7f0a0548;

    public static final int when_playing = 0x7f0a0549;

    public static final int wide = 0x7f0a054a;

    public static final int widget_container = 0x7f0a054b;

    public static final int window = 0x7f0a054c;

    public static final int withText = 0x7f0a054d;

    public static final int with_icon = 0x7f0a054e;

    public static final int withinBounds = 0x7f0a054f;

    public static final int wrap = 0x7f0a0550;

    public static final int wrap_content = 0x7f0a0551;

    public static final int wrap_content_constrained = 0x7f0a0552;

    public static final int wrap_reverse = 0x7f0a0553;

    public static final int wrapped_composition_tag = 0x7f0a0554;

    public static final int x_left = 0x7f0a0555;

    public static final int x_right = 0x7f0a0556;

    /**
     * Holds the highest value in the class. With the lowest at 0x7f0a0000, the span covers 0x558
     * (1368) values, not all of which are used because of the gaps noted above.
     */
    public static final int zoom = 0x7f0a0557;

    // Assigned at class init, so these are not inlined as compile-time constants
    static {
        // Each blank final declared above must be definitely assigned exactly once in this block.
        // Dropping an assignment, or assigning the same field twice, is a compile error, and any
        // new blank field needs its own line here. The assignments follow declaration order, for
        // example albumGroup (0x7f0a0056) before arrow (0x7f0a0069), which keeps their values
        // ascending like the inline ones.
        albumGroup = 0x7f0a0056;
        arrow = 0x7f0a0069;
        bgView = 0x7f0a0085;
        bottomLayout = 0x7f0a008c;
        btn_chat = 0x7f0a009c;
        chatRoom = 0x7f0a00af;
        chatUserAvatar1 = 0x7f0a00b0;
        chatUserAvatar2 = 0x7f0a00b1;
        chatUserAvatar3 = 0x7f0a00b2;
        chat_bottombar_action = 0x7f0a00b3;
        chat_bottombar_edit = 0x7f0a00b4;
        chat_bottombar_mic = 0x7f0a00b7;
        chat_bottombar_mic_input = 0x7f0a00b8;
        chat_bottombar_snap = 0x7f0a00bb;
        chat_emoji_btn = 0x7f0a00bd;
        chat_func = 0x7f0a00be;
        chat_talkview_cancel_ic = 0x7f0a00c0;
        chat_talkview_record = 0x7f0a00c1;
        chat_talkview_title = 0x7f0a00c2;
        clContent = 0x7f0a00ca;
        clCount = 0x7f0a00cb;
        clDialog = 0x7f0a00cd;
        clFair = 0x7f0a00cf;
        clFairCount = 0x7f0a00d0;
        clGiftAnim = 0x7f0a00d1;
        clGiftImage = 0x7f0a00d2;
        clNormal = 0x7f0a00d5;
        clQuote = 0x7f0a00d6;
        clRevoke = 0x7f0a00d7;
        clSendGiftTips = 0x7f0a00d8;
        clSnap = 0x7f0a00d9;
        clSnapCount = 0x7f0a00da;
        clSnapImage = 0x7f0a00db;
        clSnapVideo = 0x7f0a00dc;
        clTop = 0x7f0a00dd;
        cl_private_chat_text_bubble = 0x7f0a00de;
        compose_view_msg_popup = 0x7f0a010a;
        content = 0x7f0a0115;
        cv_circle = 0x7f0a0124;
        delete = 0x7f0a012d;
        dialogView = 0x7f0a0136;
        divider = 0x7f0a0141;
        editText = 0x7f0a0153;
        emptyView = 0x7f0a0159;
        flash = 0x7f0a01b1;
        focusYou = 0x7f0a01b6;
        frameLayout = 0x7f0a01be;
        global_notice_view = 0x7f0a01d7;
        groupCheckTip = 0x7f0a01dd;
        header = 0x7f0a01e1;
        icon = 0x7f0a01ef;
        imChatInputLayout = 0x7f0a01f7;
        img = 0x7f0a01fa;
        indicator = 0x7f0a01ff;
        item_clear_record = 0x7f0a020f;
        item_disturb = 0x7f0a0211;
        item_disturb_switch = 0x7f0a0212;
        item_notes = 0x7f0a0215;
        item_private_chat_portrait = 0x7f0a0216;
        item_private_chat_sound_bubble = 0x7f0a0217;
        item_private_chat_sub_text = 0x7f0a0218;
        item_private_chat_text_bubble = 0x7f0a0219;
        item_private_chat_text_bubble_translate = 0x7f0a021a;
        item_private_chat_text_send_failed = 0x7f0a021b;
        item_private_chat_text_send_progress = 0x7f0a021c;
        item_report = 0x7f0a021d;
        ivActive = 0x7f0a022a;
        ivBack = 0x7f0a0231;
        ivChatTextBg = 0x7f0a0234;
        ivCheck = 0x7f0a0235;
        ivDeleteQuote = 0x7f0a023c;
        ivEmpty = 0x7f0a023e;
        ivFairIcon = 0x7f0a023f;
        ivFamilyCover = 0x7f0a0240;
        ivGiftImage = 0x7f0a0246;
        ivIcon = 0x7f0a0247;
        ivLocation = 0x7f0a024b;
        ivMore = 0x7f0a024e;
        ivNotesArrow = 0x7f0a0250;
        ivPinned = 0x7f0a0256;
        ivPortrait = 0x7f0a0257;
        ivRead = 0x7f0a0259;
        ivReportArrow = 0x7f0a025b;
        ivRoomBg = 0x7f0a025c;
        ivSendWink = 0x7f0a025e;
        ivSnapImage = 0x7f0a025f;
        ivTag = 0x7f0a0261;
        ivUnRead = 0x7f0a0265;
        ivUnread = 0x7f0a0266;
        ivWebCover = 0x7f0a0268;
        iv_chat_user_portrait = 0x7f0a026c;
        iv_circle = 0x7f0a026d;
        iv_download = 0x7f0a0272;
        iv_portrait = 0x7f0a027b;
        iv_snap_video_player = 0x7f0a027c;
        iv_video_player = 0x7f0a027f;
        iv_warning = 0x7f0a0280;
        label = 0x7f0a0286;
        line = 0x7f0a029b;
        llSnapDestroyTip = 0x7f0a02a7;
        ll_content = 0x7f0a02a9;
        ll_item_private_chat_sound_bubble = 0x7f0a02aa;
        ll_item_private_chat_text_bubble = 0x7f0a02ab;
        loadingView = 0x7f0a02ae;
        mBlurPhotoView = 0x7f0a02be;
        mCardView = 0x7f0a02bf;
        mHSingSwipeRefreshLayout = 0x7f0a02c1;
        mIMFileView = 0x7f0a02c4;
        mImageView = 0x7f0a02c6;
        mLoadingDialogView = 0x7f0a02c8;
        mNoDataView2 = 0x7f0a02c9;
        mPhotoView = 0x7f0a02ca;
        mProgressBar = 0x7f0a02cb;
        mRecyclerView = 0x7f0a02cd;
        mRoundProgressBar = 0x7f0a02cf;
        mUserNickTextView = 0x7f0a02d0;
        mdeiaType = 0x7f0a02ee;
        messageView = 0x7f0a02fd;
        msgList = 0x7f0a0312;
        nick_layout = 0x7f0a033f;
        noDataView = 0x7f0a0340;
        pop = 0x7f0a0395;
        recycler = 0x7f0a03ad;
        redPoint = 0x7f0a03b1;
        refreshLayout = 0x7f0a03b2;
        rlIcon = 0x7f0a03bd;
        rvFastOpt = 0x7f0a03d0;
        sessionList = 0x7f0a040c;
        svga = 0x7f0a0446;
        svgaIntimacy = 0x7f0a0448;
        svgaView = 0x7f0a0449;
        tab_view = 0x7f0a044f;
        text = 0x7f0a045e;
        toToChat = 0x7f0a0477;
        toolBar = 0x7f0a047b;
        tool_bar = 0x7f0a047c;
        top_bar = 0x7f0a0482;
        top_view = 0x7f0a0483;
        tvAccept = 0x7f0a0491;
        tvAlbum = 0x7f0a0492;
        tvBlack = 0x7f0a0494;
        tvConfirm = 0x7f0a049a;
        tvContent = 0x7f0a049b;
        tvCp = 0x7f0a049e;
        tvDisturbTips = 0x7f0a049f;
        tvEmpty = 0x7f0a04a0;
        tvFairCount = 0x7f0a04a1;
        tvFairText = 0x7f0a04a2;
        tvFamilyDesc = 0x7f0a04a3;
        tvFamilyName = 0x7f0a04a4;
        tvGoLook = 0x7f0a04a8;
        tvImageTips = 0x7f0a04ac;
        tvInRoom = 0x7f0a04ad;
        tvInfo = 0x7f0a04af;
        tvIntimacy = 0x7f0a04b0;
        tvJump = 0x7f0a04b1;
        tvLabel = 0x7f0a04b4;
        tvLocationTitle = 0x7f0a04b9;
        tvNextTime = 0x7f0a04c0;
        tvNick = 0x7f0a04c1;
        tvNotes = 0x7f0a04c2;
        tvPrevAlbum = 0x7f0a04c8;
        tvQuote = 0x7f0a04ce;
        tvReEdit = 0x7f0a04cf;
        tvReLoginTips = 0x7f0a04d0;
        tvReject = 0x7f0a04d3;
        tvRelation = 0x7f0a04d4;
        tvRevokeText = 0x7f0a04d5;
        tvRoomDes = 0x7f0a04d6;
        tvRoomOnlineNum = 0x7f0a04d9;
        tvScore = 0x7f0a04da;
        tvSend = 0x7f0a04db;
        tvSendGift = 0x7f0a04dc;
        tvSendGiftTips = 0x7f0a04dd;
        tvShareTitle = 0x7f0a04e3;
        tvShowGift = 0x7f0a04e5;
        tvSnapCount = 0x7f0a04e6;
        tvSnapExpired = 0x7f0a04e7;
        tvSnapVideoTips = 0x7f0a04e8;
        tvText = 0x7f0a04ea;
        tvTime = 0x7f0a04eb;
        tvTitle = 0x7f0a04ed;
        tvVip = 0x7f0a04f2;
        tvVipTips = 0x7f0a04f3;
        tvWebDesc = 0x7f0a04f4;
        tvWebShare = 0x7f0a04f5;
        tvWebTitle = 0x7f0a04f6;
        tv_chat_torch = 0x7f0a04f8;
        tv_content = 0x7f0a04fc;
        tv_family_num = 0x7f0a0501;
        tv_location = 0x7f0a0502;
        tv_nick = 0x7f0a0503;
        tv_open_vip = 0x7f0a0505;
        tv_time = 0x7f0a050b;
        tv_user_id = 0x7f0a0510;
        tv_user_nick = 0x7f0a0512;
        tv_user_notes = 0x7f0a0513;
        userHeadView = 0x7f0a051e;
        user_card = 0x7f0a0520;
        userinfo_item_active = 0x7f0a0521;
        vTouchView = 0x7f0a0523;
        v_alpha = 0x7f0a0524;
        v_divide = 0x7f0a0527;
        vapView = 0x7f0a052c;
        view = 0x7f0a0532;
        viewPager = 0x7f0a0533;
        viewStubTalkView = 0x7f0a0534;
        viewline = 0x7f0a053c;
        viewpager = 0x7f0a053d;
    }

    /**
     * Private and empty, so no instance can be created outside this class. All use goes through
     * the static fields.
     */
    private R$id() {
    }
}
