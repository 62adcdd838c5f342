/*
 * Holds only named int constants: every field is public, static and final and is set from an
 * integer literal, and the class has no method that reads or changes them. Because each
 * initializer is a constant expression, the Java compiler copies the number itself into any class
 * that reads one of these fields, so a changed value reaches a caller only when that caller is
 * compiled again. The values rise strictly in declaration order, from 2131361792 for ALT to
 * 2131363159 for zoom, in runs of consecutive numbers broken by skipped ones. A private
 * constructor keeps the class from being instantiated.
 */
package com.km.core;

/**
 * Declared final and given only static members, so it is used through its name alone and never
 * through an object or a subclass. The dollar sign is a legal character in a Java identifier, so
 * R$id is an ordinary top-level class name that source code must spell exactly as written. Worked
 * count: the class holds 946 fields whose values lie between 2131361792 and 2131363159, a span of
 * 1368 integers, so 422 integers in that span belong to no field here.
 */
public final class R$id {
    /**
     * ALT carries the lowest value in the class. It opens a run of 56 consecutive values that ends
     * at accessibility_custom_action_9 with 2131361847. Inside that run each field's value is
     * 2131361792 plus the number of fields declared before it; for example SHIFT, the thirteenth
     * field, is 2131361792 + 12 = 2131361804.
     */
    public static final int ALT = 2131361792;
    /**
     * Every value in the class is distinct, because each one is strictly greater than the one
     * declared before it. Any set of these constants can therefore serve together as case labels
     * of a single switch without a duplicate-label compile error, which holds only as long as no
     * two fields share a number.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int Backward = 2131361795;
    public static final int CTRL = 2131361796;
    public static final int FUNCTION = 2131361797;
    public static final int FixedBehind = 2131361798;
    public static final int FixedFront = 2131361799;
    public static final int Forward = 2131361800;
    public static final int META = 2131361801;
    public static final int MatchLayout = 2131361802;
    public static final int NO_DEBUG = 2131361803;
    public static final int SHIFT = 2131361804;
    public static final int SHOW_ALL = 2131361805;
    public static final int SHOW_PATH = 2131361806;
    public static final int SHOW_PROGRESS = 2131361807;
    public static final int SYM = 2131361808;
    /**
     * Scale and the lower-case scale declared further down, with 2131362777, are two separate
     * fields because Java identifiers are case-sensitive. Using one in place of the other still
     * compiles and yields a number that differs by 2131362777 - 2131361809 = 968.
     */
    public static final int Scale = 2131361809;
    public static final int TOP_END = 2131361810;
    public static final int TOP_START = 2131361811;
    /**
     * Translate holds 2131361812 and the next field, above, takes 2131361813. The names with an
     * upper-case initial at the top and the lower-case names after them therefore share one
     * unbroken numbering rather than two separate ranges.
     */
    public static final int Translate = 2131361812;
    public static final int above = 2131361813;
    public static final int accelerate = 2131361814;
    public static final int accessibility_action_clickable_span = 2131361815;
    /**
     * The thirty-two accessibility_custom_action fields take the consecutive values 2131361816
     * through 2131361847, but they are numbered in the textual order of their names, not by the
     * number in the suffix. After _1 comes _10, so a value cannot be computed as this field's
     * 2131361816 plus the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131361816;
    public static final int accessibility_custom_action_1 = 2131361817;
    public static final int accessibility_custom_action_10 = 2131361818;
    public static final int accessibility_custom_action_11 = 2131361819;
    public static final int accessibility_custom_action_12 = 2131361820;
    public static final int accessibility_custom_action_13 = 2131361821;
    public static final int accessibility_custom_action_14 = 2131361822;
    public static final int accessibility_custom_action_15 = 2131361823;
    public static final int accessibility_custom_action_16 = 2131361824;
    public static final int accessibility_custom_action_17 = 2131361825;
    public static final int accessibility_custom_action_18 = 2131361826;
    public static final int accessibility_custom_action_19 = 2131361827;
    /**
     * _2 holds 2131361828, twelve above _0, because _1 and the ten names _10 to _19 come before
     * it. Likewise _3 further down holds 2131361839, eleven above _2, because _20 to _29 sit
     * between them.
     */
    public static final int accessibility_custom_action_2 = 2131361828;
    public static final int accessibility_custom_action_20 = 2131361829;
    public static final int accessibility_custom_action_21 = 2131361830;
    public static final int accessibility_custom_action_22 = 2131361831;
    public static final int accessibility_custom_action_23 = 2131361832;
    public static final int accessibility_custom_action_24 = 2131361833;
    public static final int accessibility_custom_action_25 = 2131361834;
    public static final int accessibility_custom_action_26 = 2131361835;
    public static final int accessibility_custom_action_27 = 2131361836;
    public static final int accessibility_custom_action_28 = 2131361837;
    public static final int accessibility_custom_action_29 = 2131361838;
    public static final int accessibility_custom_action_3 = 2131361839;
    public static final int accessibility_custom_action_30 = 2131361840;
    public static final int accessibility_custom_action_31 = 2131361841;
    /**
     * _4 holds 2131361842 and follows _31 directly. From here _5 to _9 each rise by one, up to
     * 2131361847, where the run that began at ALT ends.
     */
    public static final int accessibility_custom_action_4 = 2131361842;
    public static final int accessibility_custom_action_5 = 2131361843;
    public static final int accessibility_custom_action_6 = 2131361844;
    public static final int accessibility_custom_action_7 = 2131361845;
    public static final int accessibility_custom_action_8 = 2131361846;
    public static final int accessibility_custom_action_9 = 2131361847;
    /**
     * action0 takes 2131361849, two above accessibility_custom_action_9. Since values rise
     * strictly, a difference of two between neighbours means exactly one integer, here 2131361848,
     * has no field. action0 opens a new run of 29 consecutive values that lasts through
     * adjust_width at 2131361877.
     */
    public static final int action0 = 2131361849;
    public static final int actionDown = 2131361850;
    public static final int actionDownUp = 2131361851;
    public static final int actionUp = 2131361852;
    public static final int action_bar = 2131361853;
    public static final int action_bar_activity_content = 2131361854;
    public static final int action_bar_container = 2131361855;
    public static final int action_bar_root = 2131361856;
    public static final int action_bar_spinner = 2131361857;
    public static final int action_bar_subtitle = 2131361858;
    public static final int action_bar_title = 2131361859;
    public static final int action_container = 2131361860;
    public static final int action_context_bar = 2131361861;
    public static final int action_divider = 2131361862;
    public static final int action_image = 2131361863;
    public static final int action_menu_divider = 2131361864;
    public static final int action_menu_presenter = 2131361865;
    public static final int action_mode_bar = 2131361866;
    public static final int action_mode_bar_stub = 2131361867;
    public static final int action_mode_close_button = 2131361868;
    public static final int action_text = 2131361869;
    public static final int actions = 2131361870;
    public static final int activity_chooser_view_content = 2131361871;
    /**
     * ad_full_id, ad_small_id and ad_time hold 2131361872, 2131361873 and 2131361874. They lie
     * inside the run from action0 to adjust_width, so they keep declaration order with no gap
     * between them.
     */
    public static final int ad_full_id = 2131361872;
    public static final int ad_small_id = 2131361873;
    public static final int ad_time = 2131361874;
    public static final int add = 2131361875;
    public static final int adjust_height = 2131361876;
    public static final int adjust_width = 2131361877;
    /**
     * album_detail_fragment_progress_bar takes 2131361879, skipping 2131361878 after adjust_width.
     * A short run of seven consecutive values follows, ending at amu_text with 2131361885.
     */
    public static final int album_detail_fragment_progress_bar = 2131361879;
    public static final int alertTitle = 2131361880;
    public static final int aligned = 2131361881;
    public static final int all = 2131361882;
    public static final int allStates = 2131361883;
    public static final int always = 2131361884;
    public static final int amu_text = 2131361885;
    /**
     * The integers 2131361886 and 2131361888 on either side of this field belong to no field.
     * androidx_compose_ui_view_composition_context therefore stands alone between amu_text at
     * 2131361885 and animateToEnd at 2131361889.
     */
    public static final int androidx_compose_ui_view_composition_context = 2131361887;
    public static final int animateToEnd = 2131361889;
    public static final int animateToStart = 2131361890;
    public static final int antiClockwise = 2131361891;
    public static final int anticipate = 2131361892;
    public static final int app_video_brightness = 2131361893;
    public static final int app_video_brightness_box = 2131361894;
    public static final int app_video_brightness_icon = 2131361895;
    public static final int arc = 2131361896;
    public static final int asConfigured = 2131361898;
    public static final int async = 2131361899;
    public static final int auto = 2131361900;
    public static final int autoComplete = 2131361901;
    public static final int autoCompleteToEnd = 2131361902;
    public static final int autoCompleteToStart = 2131361903;
    public static final int automatic = 2131361904;
    public static final int avatar = 2131361905;
    public static final int axisRelative = 2131361906;
    public static final int back = 2131361907;
    public static final int back_tiny = 2131361909;
    /**
     * base_tip_dialog_cancel_line takes 2131361914, five above back_tiny's 2131361909. The four
     * integers 2131361910 through 2131361913 in between have no field. The four base_tip_dialog
     * fields themselves are consecutive, ending at 2131361917.
     */
    public static final int base_tip_dialog_cancel_line = 2131361914;
    public static final int base_tip_dialog_cancel_tv = 2131361915;
    public static final int base_tip_dialog_iv = 2131361916;
    public static final int base_tip_dialog_tv = 2131361917;
    public static final int baseline = 2131361918;
    public static final int basic_item_view = 2131361919;
    public static final int beginning = 2131361921;
    public static final int below = 2131361922;
    public static final int bestChoice = 2131361923;
    public static final int big = 2131361926;
    public static final int bigImage = 2131361927;
    public static final int binding_reference = 2131361928;
    public static final int blocking = 2131361929;
    public static final int blue = 2131361930;
    public static final int bottom = 2131361931;
    public static final int bottom_progressbar = 2131361935;
    public static final int bottom_view = 2131361936;
    public static final int bounce = 2131361937;
    public static final int box_count = 2131361941;
    public static final int browser_actions_header_text = 2131361942;
    public static final int browser_actions_menu_item_icon = 2131361943;
    public static final int browser_actions_menu_item_text = 2131361944;
    public static final int browser_actions_menu_items = 2131361945;
    public static final int browser_actions_menu_view = 2131361946;
    /**
     * btnCheck is 2131361947 and btn_translate is 2131361949. button and buttonPanel then follow
     * with 2131361950 and 2131361951 before the next skip at 2131361952.
     */
    public static final int btnCheck = 2131361947;
    public static final int btn_translate = 2131361949;
    public static final int button = 2131361950;
    public static final int buttonPanel = 2131361951;
    /**
     * callMeasure opens a run of twelve consecutive values from 2131361953 to chain2 at
     * 2131361964. Within it, for example, center is the sixth field and holds 2131361953 + 5 =
     * 2131361958.
     */
    public static final int callMeasure = 2131361953;
    public static final int cancelView = 2131361954;
    public static final int cancel_action = 2131361955;
    public static final int cancel_button = 2131361956;
    public static final int carryVelocity = 2131361957;
    public static final int center = 2131361958;
    public static final int centerCrop = 2131361959;
    public static final int centerInside = 2131361960;
    public static final int center_horizontal = 2131361961;
    public static final int center_vertical = 2131361962;
    public static final int chain = 2131361963;
    public static final int chain2 = 2131361964;
    /**
     * The seven chat_bottombar fields spread over ten integers, 2131361971 to 2131361980, so a
     * field's place in the group does not give its value. chat_bottombar_page, fifth in the group,
     * holds 2131361977 rather than the 2131361975 a gap-free count would give.
     */
    public static final int chat_bottombar_action = 2131361971;
    public static final int chat_bottombar_edit = 2131361972;
    public static final int chat_bottombar_emoji_btn = 2131361973;
    public static final int chat_bottombar_input_rl = 2131361974;
    public static final int chat_bottombar_page = 2131361977;
    public static final int chat_bottombar_pointer_layout = 2131361978;
    public static final int chat_bottombar_tanmu_cb = 2131361980;
    /**
     * checkView takes 2131361987 after six skipped integers, and the eight fields from here to
     * clContent are consecutive up to 2131361994.
     */
    public static final int checkView = 2131361987;
    public static final int checkbox = 2131361988;
    public static final int checked = 2131361989;
    public static final int chronometer = 2131361990;
    public static final int circle = 2131361991;
    public static final int circle_center = 2131361992;
    public static final int clBottom = 2131361993;
    public static final int clContent = 2131361994;
    /**
     * clIcon sits nine above clContent at 2131362003, and clear_text sits another thirteen above
     * at 2131362016. These are among the wider jumps between neighbouring fields in this class.
     */
    public static final int clIcon = 2131362003;
    public static final int clear_text = 2131362016;
    public static final int clip_horizontal = 2131362018;
    public static final int clip_vertical = 2131362019;
    public static final int clockwise = 2131362020;
    public static final int closest = 2131362021;
    public static final int coil_request_manager = 2131362022;
    public static final int collapseActionView = 2131362027;
    public static final int column = 2131362029;
    public static final int column_reverse = 2131362030;
    public static final int com_facebook_body_frame = 2131362031;
    public static final int com_facebook_button_xout = 2131362032;
    public static final int com_facebook_device_auth_instructions = 2131362033;
    public static final int com_facebook_fragment_container = 2131362034;
    public static final int com_facebook_login_fragment_progress_bar = 2131362035;
    public static final int com_facebook_smart_instructions_0 = 2131362036;
    public static final int com_facebook_smart_instructions_or = 2131362037;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362038;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362039;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362040;
    public static final int compatible = 2131362041;
    /**
     * The compose_ fields are not consecutive: compose_my_location and compose_view hold
     * 2131362047 and 2131362048, but compose_view_mask jumps to 2131362055 and
     * compose_view_saveable_id_tag to 2131362060.
     */
    public static final int compose_my_location = 2131362047;
    public static final int compose_view = 2131362048;
    public static final int compose_view_mask = 2131362055;
    public static final int compose_view_saveable_id_tag = 2131362060;
    public static final int compress = 2131362062;
    /**
     * confirm_button opens a run of twenty consecutive values, 2131362064 through cut at
     * 2131362083. For example, content, the sixth of them, holds 2131362069.
     */
    public static final int confirm_button = 2131362064;
    public static final int confirmation_code = 2131362065;
    public static final int constraint = 2131362066;
    public static final int consume_window_insets_tag = 2131362067;
    public static final int container = 2131362068;
    public static final int content = 2131362069;
    public static final int contentPanel = 2131362070;
    public static final int contiguous = 2131362071;
    public static final int continuousVelocity = 2131362072;
    public static final int coordinator = 2131362073;
    public static final int cos = 2131362074;
    public static final int counterclockwise = 2131362075;
    public static final int cover = 2131362076;
    public static final int coverLabel = 2131362077;
    public static final int cradle = 2131362078;
    public static final int current = 2131362079;
    public static final int currentState = 2131362080;
    public static final int custom = 2131362081;
    public static final int customPanel = 2131362082;
    public static final int cut = 2131362083;
    public static final int dark = 2131362085;
    public static final int dataBinding = 2131362086;
    public static final int date_picker_actions = 2131362087;
    public static final int decelerate = 2131362088;
    public static final int decelerateAndComplete = 2131362089;
    public static final int decor_content_parent = 2131362090;
    public static final int default_activity_button = 2131362092;
    public static final int delete_btn = 2131362094;
    public static final int deltaRelative = 2131362095;
    public static final int design_bottom_sheet = 2131362097;
    public static final int design_menu_item_action_area = 2131362098;
    public static final int design_menu_item_action_area_stub = 2131362099;
    public static final int design_menu_item_text = 2131362100;
    public static final int design_navigation_view = 2131362101;
    public static final int dialog_button = 2131362103;
    public static final int disableHome = 2131362106;
    /**
     * disjoint opens a run of 28 consecutive values, 2131362110 through emptyView at 2131362137.
     * editText in the middle of it holds 2131362131, the twenty-second value.
     */
    public static final int disjoint = 2131362110;
    public static final int display_always = 2131362111;
    public static final int divide_line = 2131362112;
    public static final int divider = 2131362113;
    public static final int done_menu_id = 2131362114;
    public static final int dragAnticlockwise = 2131362115;
    public static final int dragClockwise = 2131362116;
    public static final int dragDown = 2131362117;
    public static final int dragEnd = 2131362118;
    public static final int dragLeft = 2131362119;
    public static final int dragRight = 2131362120;
    public static final int dragStart = 2131362121;
    public static final int dragUp = 2131362122;
    public static final int dropdown_menu = 2131362123;
    public static final int duration_image_tip = 2131362124;
    public static final int duration_progressbar = 2131362125;
    public static final int easeIn = 2131362126;
    public static final int easeInOut = 2131362127;
    public static final int easeOut = 2131362128;
    public static final int east = 2131362129;
    public static final int edge = 2131362130;
    public static final int editText = 2131362131;
    public static final int edit_item_input = 2131362132;
    public static final int edit_query = 2131362133;
    public static final int edit_text_id = 2131362134;
    public static final int elastic = 2131362135;
    public static final int embed = 2131362136;
    public static final int emptyView = 2131362137;
    /**
     * end takes 2131362139, skipping 2131362138 after emptyView. endToStart and end_padder follow
     * one apart, and then escape jumps to 2131362145.
     */
    public static final int end = 2131362139;
    public static final int endToStart = 2131362140;
    public static final int end_padder = 2131362141;
    public static final int escape = 2131362145;
    /**
     * exo_ad_overlay takes 2131362151 after five skipped integers. It opens a run of 52
     * consecutive values that runs through all 49 exo_ fields and on to fade at 2131362202, so
     * within the group each value is 2131362151 plus the field's position.
     */
    public static final int exo_ad_overlay = 2131362151;
    public static final int exo_artwork = 2131362152;
    public static final int exo_audio_track = 2131362153;
    public static final int exo_basic_controls = 2131362154;
    public static final int exo_bottom_bar = 2131362155;
    public static final int exo_buffering = 2131362156;
    public static final int exo_center_controls = 2131362157;
    public static final int exo_check = 2131362158;
    public static final int exo_content_frame = 2131362159;
    public static final int exo_controller = 2131362160;
    public static final int exo_controller_placeholder = 2131362161;
    public static final int exo_controls_background = 2131362162;
    public static final int exo_duration = 2131362163;
    public static final int exo_error_message = 2131362164;
    public static final int exo_extra_controls = 2131362165;
    public static final int exo_extra_controls_scroll_view = 2131362166;
    public static final int exo_ffwd = 2131362167;
    public static final int exo_ffwd_with_amount = 2131362168;
    public static final int exo_fullscreen = 2131362169;
    public static final int exo_icon = 2131362170;
    public static final int exo_main_text = 2131362171;
    public static final int exo_minimal_controls = 2131362172;
    public static final int exo_minimal_fullscreen = 2131362173;
    public static final int exo_next = 2131362174;
    /**
     * By that rule exo_overflow_hide, the twenty-fifth exo_ field, holds 2131362151 + 24 =
     * 2131362175, as declared here.
     */
    public static final int exo_overflow_hide = 2131362175;
    public static final int exo_overflow_show = 2131362176;
    public static final int exo_overlay = 2131362177;
    public static final int exo_pause = 2131362178;
    public static final int exo_play = 2131362179;
    public static final int exo_play_pause = 2131362180;
    public static final int exo_playback_speed = 2131362181;
    public static final int exo_position = 2131362182;
    public static final int exo_prev = 2131362183;
    public static final int exo_progress = 2131362184;
    public static final int exo_progress_placeholder = 2131362185;
    public static final int exo_repeat_toggle = 2131362186;
    public static final int exo_rew = 2131362187;
    public static final int exo_rew_with_amount = 2131362188;
    public static final int exo_settings = 2131362189;
    public static final int exo_settings_listview = 2131362190;
    public static final int exo_shuffle = 2131362191;
    public static final int exo_shutter = 2131362192;
    public static final int exo_sub_text = 2131362193;
    public static final int exo_subtitle = 2131362194;
    public static final int exo_subtitles = 2131362195;
    public static final int exo_text = 2131362196;
    public static final int exo_time = 2131362197;
    public static final int exo_track_selection_view = 2131362198;
    public static final int exo_vr = 2131362199;
    public static final int expand_activities_button = 2131362200;
    public static final int expanded_menu = 2131362201;
    public static final int fade = 2131362202;
    /**
     * fill takes 2131362205, skipping 2131362203 and 2131362204 after fade. The fill and fit
     * fields that follow mostly rise by one, with single skips before fit and fitXY.
     */
    public static final int fill = 2131362205;
    public static final int fillCenter = 2131362206;
    public static final int fillEnd = 2131362207;
    public static final int fillStart = 2131362208;
    public static final int fill_horizontal = 2131362209;
    public static final int fill_vertical = 2131362210;
    public static final int filled = 2131362211;
    public static final int fit = 2131362213;
    public static final int fitCenter = 2131362214;
    public static final int fitEnd = 2131362215;
    public static final int fitStart = 2131362216;
    public static final int fitXY = 2131362218;
    public static final int fixed = 2131362219;
    public static final int fixed_height = 2131362220;
    public static final int fixed_width = 2131362221;
    public static final int flex_end = 2131362226;
    public static final int flex_start = 2131362227;
    public static final int flip = 2131362228;
    public static final int floating = 2131362229;
    public static final int follow_system = 2131362231;
    public static final int footer_load_more_iv = 2131362232;
    public static final int footer_load_more_tip = 2131362233;
    public static final int forever = 2131362234;
    public static final int fragment_container_view = 2131362235;
    public static final int fragment_container_view_tag = 2131362236;
    public static final int frame = 2131362237;
    public static final int frd_progtessBar = 2131362240;
    public static final int friend_song_share_pop_gridview = 2131362241;
    public static final int frost = 2131362242;
    public static final int full_id = 2131362243;
    public static final int fullscreen = 2131362244;
    public static final int fullscreen_header = 2131362245;
    public static final int functionLayout = 2131362246;
    /**
     * ghost_view takes 2131362258, twelve above functionLayout's 2131362246. The eleven integers
     * 2131362247 through 2131362257 have no field.
     */
    public static final int ghost_view = 2131362258;
    public static final int ghost_view_holder = 2131362259;
    public static final int glide_custom_view_target_tag = 2131362262;
    public static final int gone = 2131362264;
    public static final int grid_item_share_iv = 2131362267;
    public static final int grid_item_share_tv = 2131362268;
    public static final int group_divider = 2131362270;
    public static final int header_title = 2131362274;
    public static final int hide_graphics_layer_in_inspector_tag = 2131362275;
    public static final int hide_ime_id = 2131362276;
    public static final int hide_in_inspector_tag = 2131362277;
    public static final int home = 2131362279;
    public static final int homeAsUp = 2131362280;
    public static final int honorRequest = 2131362281;
    public static final int horizontal = 2131362282;
    public static final int horizontal_only = 2131362283;
    public static final int host = 2131362284;
    public static final int hybrid = 2131362286;
    public static final int icon = 2131362287;
    public static final int icon_group = 2131362289;
    public static final int icon_only = 2131362290;
    public static final int identity = 2131362291;
    public static final int ifRoom = 2131362292;
    public static final int ignore = 2131362293;
    public static final int ignoreRequest = 2131362294;
    public static final int image = 2131362296;
    public static final int imageView = 2131362297;
    public static final int img_translate = 2131362299;
    public static final int immediateStop = 2131362300;
    public static final int included = 2131362301;
    public static final int indeterminate = 2131362302;
    public static final int indicator_container = 2131362304;
    public static final int info = 2131362305;
    public static final int inline = 2131362306;
    public static final int inputLayout = 2131362307;
    public static final int inspection_slot_table_set = 2131362308;
    public static final int invisible = 2131362309;
    public static final int inward = 2131362310;
    public static final int is_pooling_container_tag = 2131362311;
    public static final int italic = 2131362312;
    public static final int itemLabel = 2131362314;
    public static final int itemLayout = 2131362315;
    public static final int itemSubLabel = 2131362316;
    /**
     * item_cover holds 2131362320 and item_label holds 2131362324. The next field,
     * item_showgift_content, jumps to 2131362335, leaving the ten integers 2131362325 to
     * 2131362334 without a field.
     */
    public static final int item_cover = 2131362320;
    public static final int item_label = 2131362324;
    /**
     * The seven item_showgift fields and the four fields after them through iv form a run of
     * eleven consecutive values, 2131362335 to 2131362345.
     */
    public static final int item_showgift_content = 2131362335;
    public static final int item_showgift_gift = 2131362336;
    public static final int item_showgift_name = 2131362337;
    public static final int item_showgift_num = 2131362338;
    public static final int item_showgift_showerIcon = 2131362339;
    public static final int item_showgift_top = 2131362340;
    public static final int item_showgift_x = 2131362341;
    public static final int item_switch = 2131362342;
    public static final int item_topic = 2131362343;
    public static final int item_touch_helper_previous_elevation = 2131362344;
    public static final int iv = 2131362345;
    public static final int ivAlbum = 2131362347;
    public static final int ivAlbumSelected = 2131362348;
    public static final int ivBack = 2131362353;
    public static final int ivCancel = 2131362355;
    public static final int ivChoose = 2131362359;
    public static final int ivClose = 2131362360;
    public static final int ivCrop = 2131362362;
    public static final int ivGifTag = 2131362372;
    public static final int ivLabelArrow = 2131362377;
    public static final int ivPic = 2131362387;
    public static final int ivPicture = 2131362388;
    public static final int ivPictureMask = 2131362389;
    /**
     * ivThumbnail takes 2131362402, thirteen above ivPictureMask's 2131362389, so twelve integers
     * between them have no field.
     */
    public static final int ivThumbnail = 2131362402;
    public static final int ivTopicArrow = 2131362404;
    public static final int iv_back = 2131362409;
    public static final int iv_bg = 2131362411;
    public static final int iv_close = 2131362414;
    /**
     * iv_cover opens a run of eleven consecutive values, 2131362416 through iv_play_pause at
     * 2131362426. iv_video then jumps to 2131362430.
     */
    public static final int iv_cover = 2131362416;
    public static final int iv_delete = 2131362417;
    public static final int iv_download = 2131362418;
    public static final int iv_emoji = 2131362419;
    public static final int iv_mask = 2131362420;
    /**
     * Here the suffixes do match the offsets: iv_medal0, iv_medal1 and iv_medal2 hold 2131362421,
     * 2131362422 and 2131362423, because no other name is declared between them. This does not
     * hold in general, as the accessibility_custom_action fields show.
     */
    public static final int iv_medal0 = 2131362421;
    public static final int iv_medal1 = 2131362422;
    public static final int iv_medal2 = 2131362423;
    public static final int iv_picture = 2131362424;
    public static final int iv_play = 2131362425;
    public static final int iv_play_pause = 2131362426;
    public static final int iv_video = 2131362430;
    public static final int judge = 2131362434;
    public static final int jumpToEnd = 2131362435;
    public static final int jumpToStart = 2131362436;
    public static final int jump_ad = 2131362437;
    public static final int label = 2131362438;
    /**
     * labeled takes 2131362440, skipping 2131362439 after label. It opens a run of eighteen
     * consecutive values that ends at light with 2131362457.
     */
    public static final int labeled = 2131362440;
    public static final int large = 2131362441;
    public static final int layContent = 2131362442;
    public static final int layout = 2131362443;
    public static final int layout_bottom = 2131362444;
    public static final int layout_no_data_iv = 2131362445;
    public static final int layout_no_data_text = 2131362446;
    public static final int layout_no_data_text_refresh = 2131362447;
    public static final int layout_top = 2131362448;
    public static final int layout_validate_close_iv = 2131362449;
    public static final int layout_validate_code_et = 2131362450;
    public static final int layout_validate_code_iv = 2131362451;
    public static final int layout_validate_commit_tv = 2131362452;
    public static final int layout_validate_tip_tv = 2131362453;
    public static final int left = 2131362454;
    public static final int leftToRight = 2131362455;
    public static final int legacy = 2131362456;
    public static final int light = 2131362457;
    public static final int line = 2131362459;
    public static final int line1 = 2131362460;
    public static final int line3 = 2131362461;
    public static final int linear = 2131362462;
    public static final int listMode = 2131362463;
    public static final int list_dialog_item_tv = 2131362464;
    public static final int list_dialog_lv = 2131362465;
    public static final int list_dialog_title = 2131362466;
    public static final int list_item = 2131362467;
    /**
     * llTotal takes 2131362472, five above list_item's 2131362467, so four integers between them
     * have no field.
     */
    public static final int llTotal = 2131362472;
    public static final int loading = 2131362477;
    public static final int loadingView = 2131362478;
    public static final int loading_iv = 2131362479;
    public static final int loading_layout = 2131362480;
    public static final int loading_tv = 2131362481;
    public static final int lock_screen = 2131362483;
    public static final int lv_share_location = 2131362485;
    public static final int lyRoot = 2131362489;
    public static final int lyTop = 2131362491;
    public static final int lyVideoController = 2131362492;
    public static final int m3_side_sheet = 2131362493;
    /**
     * The m-prefixed fields from mEmojiPanelLayout rise by one from 2131362496 to 2131362499, then
     * skip 2131362500 before mIMFunsInputView at 2131362501.
     */
    public static final int mEmojiPanelLayout = 2131362496;
    public static final int mHSingSwipeRefreshLayout = 2131362497;
    public static final int mHSingTextXView = 2131362498;
    public static final int mHorizontalScrollView = 2131362499;
    public static final int mIMFunsInputView = 2131362501;
    public static final int mImageView = 2131362502;
    public static final int mLinearLayout = 2131362503;
    public static final int mLoadingDialogView = 2131362504;
    public static final int mNoDataView2 = 2131362505;
    public static final int mPhotoView = 2131362506;
    public static final int mRTLSupportViewPager = 2131362508;
    public static final int mRecyclerView = 2131362509;
    public static final int mRelativeLayout = 2131362510;
    public static final int mVideoView = 2131362513;
    /**
     * map_cover_view opens a run of 27 consecutive values, 2131362515 through matrix at
     * 2131362541. Each material_clock and material_timepicker field inside it sits one above the
     * field declared before it; for example material_timepicker_ok_button holds 2131362515 + 23 =
     * 2131362538.
     */
    public static final int map_cover_view = 2131362515;
    public static final int marquee = 2131362516;
    public static final int mask = 2131362517;
    public static final int masked = 2131362518;
    public static final int match_constraint = 2131362519;
    public static final int match_parent = 2131362520;
    public static final int material_clock_display = 2131362521;
    public static final int material_clock_display_and_toggle = 2131362522;
    public static final int material_clock_face = 2131362523;
    public static final int material_clock_hand = 2131362524;
    public static final int material_clock_level = 2131362525;
    public static final int material_clock_period_am_button = 2131362526;
    public static final int material_clock_period_pm_button = 2131362527;
    public static final int material_clock_period_toggle = 2131362528;
    public static final int material_hour_text_input = 2131362529;
    public static final int material_hour_tv = 2131362530;
    public static final int material_label = 2131362531;
    public static final int material_minute_text_input = 2131362532;
    public static final int material_minute_tv = 2131362533;
    public static final int material_textinput_timepicker = 2131362534;
    public static final int material_timepicker_cancel_button = 2131362535;
    public static final int material_timepicker_container = 2131362536;
    public static final int material_timepicker_mode_button = 2131362537;
    public static final int material_timepicker_ok_button = 2131362538;
    public static final int material_timepicker_view = 2131362539;
    public static final int material_value_index = 2131362540;
    public static final int matrix = 2131362541;
    /**
     * media_actions takes 2131362547, so the five integers 2131362542 to 2131362546 after matrix
     * have no field.
     */
    public static final int media_actions = 2131362547;
    public static final int media_controller_compat_view_tag = 2131362548;
    public static final int medium = 2131362549;
    public static final int menu_question = 2131362552;
    public static final int message = 2131362555;
    public static final int messageText = 2131362556;
    public static final int messenger_send_button = 2131362558;
    public static final int middle = 2131362559;
    /**
     * mini takes 2131362568, nine above middle's 2131362559. It opens a run of ten consecutive
     * values that ends at motion_base with 2131362577.
     */
    public static final int mini = 2131362568;
    public static final int mode_forever = 2131362569;
    public static final int mode_once = 2131362570;
    public static final int month_grid = 2131362571;
    public static final int month_navigation_bar = 2131362572;
    public static final int month_navigation_fragment_toggle = 2131362573;
    public static final int month_navigation_next = 2131362574;
    public static final int month_navigation_previous = 2131362575;
    public static final int month_title = 2131362576;
    public static final int motion_base = 2131362577;
    /**
     * mtrl_anchor_parent takes 2131362580, skipping two integers after motion_base. It opens a run
     * of 24 consecutive values that takes in every mtrl_ field and ends at multiply with
     * 2131362603.
     */
    public static final int mtrl_anchor_parent = 2131362580;
    public static final int mtrl_calendar_day_selector_frame = 2131362581;
    public static final int mtrl_calendar_days_of_week = 2131362582;
    public static final int mtrl_calendar_frame = 2131362583;
    public static final int mtrl_calendar_main_pane = 2131362584;
    public static final int mtrl_calendar_months = 2131362585;
    public static final int mtrl_calendar_selection_frame = 2131362586;
    public static final int mtrl_calendar_text_input_frame = 2131362587;
    public static final int mtrl_calendar_year_selector_frame = 2131362588;
    public static final int mtrl_card_checked_layer_id = 2131362589;
    public static final int mtrl_child_content_container = 2131362590;
    public static final int mtrl_internal_children_alpha_tag = 2131362591;
    public static final int mtrl_motion_snapshot_view = 2131362592;
    public static final int mtrl_picker_fullscreen = 2131362593;
    public static final int mtrl_picker_header = 2131362594;
    public static final int mtrl_picker_header_selection_text = 2131362595;
    public static final int mtrl_picker_header_title_and_selection = 2131362596;
    public static final int mtrl_picker_header_toggle = 2131362597;
    public static final int mtrl_picker_text_input_date = 2131362598;
    public static final int mtrl_picker_text_input_range_end = 2131362599;
    public static final int mtrl_picker_text_input_range_start = 2131362600;
    public static final int mtrl_picker_title_text = 2131362601;
    public static final int mtrl_view_tag_bottom_padding = 2131362602;
    public static final int multiply = 2131362603;
    public static final int nav_controller_view_tag = 2131362605;
    public static final int nav_host_fragment_container = 2131362606;
    public static final int navigation_bar_item_active_indicator_view = 2131362607;
    public static final int navigation_bar_item_icon_container = 2131362608;
    public static final int navigation_bar_item_icon_view = 2131362609;
    public static final int navigation_bar_item_labels_group = 2131362610;
    public static final int navigation_bar_item_large_label_view = 2131362611;
    public static final int navigation_bar_item_small_label_view = 2131362612;
    public static final int navigation_header_container = 2131362613;
    public static final int negativeBtn = 2131362614;
    public static final int negativeLayout = 2131362615;
    public static final int never = 2131362616;
    public static final int neverCompleteToEnd = 2131362617;
    public static final int neverCompleteToStart = 2131362618;
    public static final int never_display = 2131362619;
    public static final int new_msg_tv = 2131362620;
    public static final int nick = 2131362621;
    public static final int nickLayout = 2131362622;
    /**
     * noState takes 2131362626, skipping three integers after nickLayout's 2131362622. Single
     * skips then follow before none at 2131362629.
     */
    public static final int noState = 2131362626;
    public static final int no_data_root_layout = 2131362627;
    public static final int none = 2131362629;
    /**
     * normal opens a run of eleven consecutive values, 2131362630 through onDateChanged at
     * 2131362640.
     */
    public static final int normal = 2131362630;
    public static final int normal_frame_view = 2131362631;
    public static final int north = 2131362632;
    public static final int notification_background = 2131362633;
    public static final int notification_main_column = 2131362634;
    public static final int notification_main_column_container = 2131362635;
    public static final int nowrap = 2131362636;
    public static final int off = 2131362637;
    public static final int on = 2131362638;
    public static final int onAttachStateChangeListener = 2131362639;
    public static final int onDateChanged = 2131362640;
    /**
     * open_graph takes 2131362645 after four skipped integers. It opens a run of 21 consecutive
     * values that covers every open_search field and ends at page with 2131362665.
     */
    public static final int open_graph = 2131362645;
    public static final int open_search_bar_text_view = 2131362646;
    public static final int open_search_view_background = 2131362647;
    public static final int open_search_view_clear_button = 2131362648;
    public static final int open_search_view_content_container = 2131362649;
    public static final int open_search_view_divider = 2131362650;
    public static final int open_search_view_dummy_toolbar = 2131362651;
    public static final int open_search_view_edit_text = 2131362652;
    public static final int open_search_view_header_container = 2131362653;
    public static final int open_search_view_root = 2131362654;
    public static final int open_search_view_scrim = 2131362655;
    public static final int open_search_view_search_prefix = 2131362656;
    public static final int open_search_view_status_bar_spacer = 2131362657;
    public static final int open_search_view_toolbar = 2131362658;
    public static final int open_search_view_toolbar_container = 2131362659;
    public static final int outline = 2131362660;
    public static final int outward = 2131362661;
    public static final int overshoot = 2131362662;
    public static final int owner = 2131362663;
    public static final int packed = 2131362664;
    public static final int page = 2131362665;
    public static final int parallax = 2131362667;
    public static final int parent = 2131362668;
    public static final int parentPanel = 2131362669;
    public static final int parentRelative = 2131362670;
    public static final int parent_matrix = 2131362671;
    public static final int passwordEdit = 2131362674;
    public static final int password_toggle = 2131362675;
    public static final int path = 2131362676;
    public static final int pathRelative = 2131362677;
    public static final int percent = 2131362679;
    public static final int performance = 2131362680;
    public static final int permissionIcon = 2131362681;
    public static final int permissionText = 2131362682;
    public static final int permissionsLayout = 2131362683;
    public static final int photo_crop_view = 2131362684;
    public static final int pic = 2131362685;
    public static final int pin = 2131362687;
    /**
     * places_autocomplete_back_button takes 2131362690, skipping two integers after pin. It opens
     * a run of nineteen consecutive values that runs through all eighteen places_autocomplete
     * fields and ends at pooling_container_listener_holder_tag with 2131362708.
     */
    public static final int places_autocomplete_back_button = 2131362690;
    public static final int places_autocomplete_clear_button = 2131362691;
    public static final int places_autocomplete_content = 2131362692;
    public static final int places_autocomplete_error_message = 2131362693;
    public static final int places_autocomplete_list = 2131362694;
    public static final int places_autocomplete_powered_by_google = 2131362695;
    public static final int places_autocomplete_powered_by_google_separator = 2131362696;
    public static final int places_autocomplete_prediction_primary_text = 2131362697;
    public static final int places_autocomplete_prediction_secondary_text = 2131362698;
    public static final int places_autocomplete_progress = 2131362699;
    public static final int places_autocomplete_sad_cloud = 2131362700;
    public static final int places_autocomplete_search_bar = 2131362701;
    public static final int places_autocomplete_search_bar_container = 2131362702;
    public static final int places_autocomplete_search_bar_separator = 2131362703;
    public static final int places_autocomplete_search_button = 2131362704;
    public static final int places_autocomplete_search_input = 2131362705;
    public static final int places_autocomplete_try_again = 2131362706;
    public static final int places_autocomplete_try_again_progress = 2131362707;
    public static final int pooling_container_listener_holder_tag = 2131362708;
    public static final int portrait = 2131362710;
    public static final int position = 2131362711;
    public static final int positiveBtn = 2131362712;
    public static final int positiveLayout = 2131362713;
    public static final int postLayout = 2131362714;
    public static final int pressed = 2131362715;
    public static final int preview_layout = 2131362716;
    public static final int progress = 2131362717;
    public static final int progress_bar = 2131362719;
    public static final int progress_circular = 2131362720;
    public static final int progress_horizontal = 2131362721;
    public static final int progress_view = 2131362722;
    public static final int radio = 2131362723;
    /**
     * rc_dialog_bottom_cancel takes 2131362727, skipping three integers after radio. It opens a
     * run of ten consecutive values that ends at redPacketView with 2131362736.
     */
    public static final int rc_dialog_bottom_cancel = 2131362727;
    public static final int rc_dialog_bottom_layout = 2131362728;
    public static final int rc_dialog_bottom_ok = 2131362729;
    public static final int real_tool_bar = 2131362730;
    public static final int rectangle = 2131362731;
    public static final int rectangles = 2131362732;
    public static final int recycler = 2131362733;
    public static final int recyclerView = 2131362734;
    public static final int red = 2131362735;
    public static final int redPacketView = 2131362736;
    public static final int refreshLayout = 2131362738;
    public static final int regular = 2131362739;
    public static final int report_drawn = 2131362742;
    public static final int reverseSawtooth = 2131362743;
    public static final int right = 2131362744;
    public static final int rightToLeft = 2131362745;
    public static final int right_icon = 2131362746;
    public static final int right_side = 2131362747;
    /**
     * rlVideoBg takes 2131362752, five above right_side's 2131362747, so four integers between
     * them have no field.
     */
    public static final int rlVideoBg = 2131362752;
    public static final int rl_bottom = 2131362753;
    public static final int rl_info = 2131362754;
    /**
     * round opens a run of ten consecutive values, 2131362756 through rpb_STROKE at 2131362765.
     * rvSelectList then jumps to 2131362769.
     */
    public static final int round = 2131362756;
    public static final int round_image_view = 2131362757;
    public static final int round_left = 2131362758;
    public static final int round_top = 2131362759;
    public static final int rounded = 2131362760;
    public static final int row = 2131362761;
    public static final int row_index_key = 2131362762;
    public static final int row_reverse = 2131362763;
    public static final int rpb_FILL = 2131362764;
    public static final int rpb_STROKE = 2131362765;
    public static final int rvSelectList = 2131362769;
    public static final int rv_emoji = 2131362770;
    public static final int rv_media = 2131362771;
    public static final int satellite = 2131362772;
    public static final int save = 2131362773;
    public static final int save_non_transition_alpha = 2131362774;
    public static final int save_overlay_view = 2131362775;
    public static final int sawtooth = 2131362776;
    public static final int scale = 2131362777;
    public static final int screen = 2131362778;
    public static final int scrollIndicatorDown = 2131362780;
    public static final int scrollIndicatorUp = 2131362781;
    public static final int scrollView = 2131362782;
    public static final int scroll_view = 2131362783;
    public static final int scrollable = 2131362784;
    public static final int search_badge = 2131362786;
    public static final int search_bar = 2131362787;
    public static final int search_button = 2131362788;
    public static final int search_close_btn = 2131362789;
    public static final int search_edit_frame = 2131362790;
    public static final int search_go_btn = 2131362791;
    public static final int search_mag_icon = 2131362792;
    public static final int search_plate = 2131362793;
    public static final int search_src_text = 2131362794;
    public static final int search_voice_btn = 2131362796;
    /**
     * select_dialog_listview takes 2131362798, skipping one integer after search_voice_btn. It
     * opens a run of thirty consecutive values that covers every sensors_analytics and
     * sensorsdata_analytics field and ends at 2131362827.
     */
    public static final int select_dialog_listview = 2131362798;
    public static final int selected = 2131362799;
    public static final int selected_iv = 2131362800;
    public static final int selection_type = 2131362801;
    public static final int semibold = 2131362802;
    public static final int sensors_analytics_debug_mode_cancel = 2131362803;
    public static final int sensors_analytics_debug_mode_message = 2131362804;
    public static final int sensors_analytics_debug_mode_only = 2131362805;
    public static final int sensors_analytics_debug_mode_title = 2131362806;
    public static final int sensors_analytics_debug_mode_track = 2131362807;
    public static final int sensors_analytics_loading = 2131362808;
    public static final int sensors_analytics_pairing_code = 2131362809;
    public static final int sensors_analytics_rotate_layout = 2131362810;
    public static final int sensors_analytics_tag_view_activity = 2131362811;
    public static final int sensors_analytics_tag_view_fragment_name = 2131362812;
    public static final int sensors_analytics_tag_view_fragment_name2 = 2131362813;
    public static final int sensors_analytics_tag_view_id = 2131362814;
    public static final int sensors_analytics_tag_view_ignored = 2131362815;
    public static final int sensors_analytics_tag_view_keyboard = 2131362816;
    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131362817;
    public static final int sensors_analytics_tag_view_properties = 2131362818;
    public static final int sensors_analytics_tag_view_rn_key = 2131362819;
    public static final int sensors_analytics_tag_view_value = 2131362820;
    public static final int sensors_analytics_tag_view_webview = 2131362821;
    public static final int sensors_analytics_tag_view_webview_visual = 2131362822;
    public static final int sensors_analytics_verification_code_title = 2131362823;
    public static final int sensorsdata_analytics_loading_image1 = 2131362824;
    public static final int sensorsdata_analytics_loading_image2 = 2131362825;
    public static final int sensorsdata_analytics_loading_image3 = 2131362826;
    public static final int sensorsdata_analytics_loading_image4 = 2131362827;
    /**
     * sharedValueSet takes 2131362829, skipping 2131362828, and the three fields after it rise by
     * one to shortcut at 2131362831.
     */
    public static final int sharedValueSet = 2131362829;
    public static final int sharedValueUnset = 2131362830;
    public static final int shortcut = 2131362831;
    public static final int showCustom = 2131362833;
    public static final int showHome = 2131362834;
    public static final int showTitle = 2131362835;
    public static final int sin = 2131362836;
    public static final int skipped = 2131362838;
    public static final int slide = 2131362839;
    public static final int sliding_pane_detail_container = 2131362840;
    public static final int sliding_pane_layout = 2131362841;
    public static final int small = 2131362842;
    public static final int small_close = 2131362843;
    public static final int small_id = 2131362844;
    public static final int snackbar_action = 2131362846;
    public static final int snackbar_text = 2131362847;
    /**
     * south takes 2131362850, skipping two integers after snackbar_text. It opens a run of thirty
     * consecutive values that ends at stretch with 2131362879.
     */
    public static final int south = 2131362850;
    public static final int space = 2131362851;
    public static final int space_around = 2131362852;
    public static final int space_between = 2131362853;
    public static final int space_evenly = 2131362854;
    public static final int spacer = 2131362855;
    public static final int speak_anim_view = 2131362856;
    public static final int special_effects_controller_view_tag = 2131362857;
    public static final int spherical_gl_surface_view = 2131362858;
    public static final int splashscreen_icon_view = 2131362859;
    public static final int spline = 2131362860;
    public static final int split_action_bar = 2131362861;
    public static final int spread = 2131362862;
    public static final int spread_inside = 2131362863;
    public static final int spring = 2131362864;
    public static final int square = 2131362865;
    public static final int src_atop = 2131362866;
    public static final int src_in = 2131362867;
    public static final int src_over = 2131362868;
    public static final int srl_tag = 2131362869;
    public static final int standard = 2131362870;
    public static final int start = 2131362871;
    public static final int startHorizontal = 2131362872;
    public static final int startToEnd = 2131362873;
    public static final int startVertical = 2131362874;
    public static final int staticLayout = 2131362875;
    public static final int staticPostLayout = 2131362876;
    public static final int status_bar_latest_event_content = 2131362877;
    public static final int stop = 2131362878;
    public static final int stretch = 2131362879;
    public static final int submenuarrow = 2131362881;
    public static final int submit_area = 2131362882;
    public static final int surface_container = 2131362884;
    public static final int surface_view = 2131362885;
    public static final int svga = 2131362886;
    public static final int svga_image_view = 2131362890;
    public static final int tabLayout = 2131362891;
    public static final int tabMode = 2131362892;
    public static final int tab_layout_id = 2131362893;
    public static final int tab_layout_line_id = 2131362894;
    /**
     * tag_accessibility_actions takes 2131362896, skipping one integer after tab_layout_line_id.
     * It opens a run of sixteen consecutive values that covers every tag_ field and ends at text2
     * with 2131362911.
     */
    public static final int tag_accessibility_actions = 2131362896;
    public static final int tag_accessibility_clickable_spans = 2131362897;
    public static final int tag_accessibility_heading = 2131362898;
    public static final int tag_accessibility_pane_title = 2131362899;
    public static final int tag_on_apply_window_listener = 2131362900;
    public static final int tag_on_receive_content_listener = 2131362901;
    public static final int tag_on_receive_content_mime_types = 2131362902;
    public static final int tag_screen_reader_focusable = 2131362903;
    public static final int tag_state_description = 2131362904;
    public static final int tag_transition_group = 2131362905;
    public static final int tag_unhandled_key_event_manager = 2131362906;
    public static final int tag_unhandled_key_listeners = 2131362907;
    public static final int tag_window_insets_animation_callback = 2131362908;
    public static final int terrain = 2131362909;
    public static final int text = 2131362910;
    public static final int text2 = 2131362911;
    public static final int textSpacerNoButtons = 2131362913;
    public static final int textSpacerNoTitle = 2131362914;
    public static final int textWatcher = 2131362917;
    /**
     * The text_input and textinput fields form a run of nine consecutive values, 2131362918
     * through 2131362926. texture_view then skips one integer to 2131362928.
     */
    public static final int text_input_end_icon = 2131362918;
    public static final int text_input_error_icon = 2131362919;
    public static final int text_input_start_icon = 2131362920;
    public static final int textinput_counter = 2131362921;
    public static final int textinput_error = 2131362922;
    public static final int textinput_helper_text = 2131362923;
    public static final int textinput_placeholder = 2131362924;
    public static final int textinput_prefix_text = 2131362925;
    public static final int textinput_suffix_text = 2131362926;
    public static final int texture_view = 2131362928;
    public static final int thumb = 2131362929;
    public static final int time = 2131362930;
    public static final int title = 2131362931;
    public static final int titleDividerNoCustom = 2131362932;
    public static final int title_container = 2131362933;
    public static final int title_template = 2131362934;
    public static final int toast_layout_text = 2131362936;
    public static final int toast_layout_title = 2131362937;
    public static final int toolBar = 2131362939;
    public static final int tool_bar = 2131362940;
    public static final int toolbar_title = 2131362941;
    public static final int top = 2131362942;
    public static final int topPanel = 2131362944;
    public static final int total = 2131362948;
    public static final int touch_outside = 2131362949;
    /**
     * transition_clip takes 2131362952, skipping two integers after touch_outside. The eight
     * transition_ fields and triangle are consecutive up to 2131362960.
     */
    public static final int transition_clip = 2131362952;
    public static final int transition_current_scene = 2131362953;
    public static final int transition_image_transform = 2131362954;
    public static final int transition_layout_save = 2131362955;
    public static final int transition_pause_alpha = 2131362956;
    public static final int transition_position = 2131362957;
    public static final int transition_scene_layoutid_cache = 2131362958;
    public static final int transition_transform = 2131362959;
    public static final int triangle = 2131362960;
    public static final int tvAlbumName = 2131362963;
    public static final int tvCancel = 2131362966;
    public static final int tvConfirm = 2131362970;
    public static final int tvContent = 2131362971;
    public static final int tvEmpty = 2131362976;
    /**
     * tvWelviLio takes 2131362981, five above tvEmpty's 2131362976. tvGuardLevel after it skips
     * three more integers to 2131362985.
     */
    public static final int tvWelviLio = 2131362981;
    /**
     * tvNext, the next field, takes 2131363007, twenty-two above this field's 2131362985. That
     * leaves the 21 integers 2131362986 to 2131363006 without a field, the widest gap between
     * neighbours in the tv fields.
     */
    public static final int tvGuardLevel = 2131362985;
    public static final int tvNext = 2131363007;
    public static final int tvNick = 2131363009;
    public static final int tvPhotoCount = 2131363015;
    /**
     * tvReceiveWink and tvReceiveWinkText hold the consecutive values 2131363025 and 2131363026.
     * Further down, tvSendWink, tvSendWinkText, tvSetPw, tvShare and tvShareCount rise by one from
     * 2131363038 to 2131363042.
     */
    public static final int tvReceiveWink = 2131363025;
    public static final int tvReceiveWinkText = 2131363026;
    public static final int tvRoomLabel = 2131363032;
    public static final int tvSendWink = 2131363038;
    public static final int tvSendWinkText = 2131363039;
    public static final int tvSetPw = 2131363040;
    public static final int tvShare = 2131363041;
    public static final int tvShareCount = 2131363042;
    public static final int tvShareTo = 2131363044;
    public static final int tvText = 2131363050;
    public static final int tvTips = 2131363052;
    public static final int tvTitle = 2131363053;
    public static final int tvTittle = 2131363054;
    public static final int tvTopic = 2131363055;
    public static final int tvVideoDuration = 2131363057;
    public static final int tvVip = 2131363058;
    /**
     * tv_app takes 2131363063, five above tvVip's 2131363058. The tv_ fields then rise unevenly,
     * with a consecutive stretch from tv_content at 2131363068 to tv_duration at 2131363072.
     */
    public static final int tv_app = 2131363063;
    public static final int tv_confirm = 2131363067;
    public static final int tv_content = 2131363068;
    public static final int tv_content_fy = 2131363069;
    public static final int tv_current = 2131363070;
    public static final int tv_custom_toast = 2131363071;
    public static final int tv_duration = 2131363072;
    public static final int tv_select = 2131363078;
    public static final int tv_sex_age = 2131363080;
    public static final int tv_tab_item = 2131363081;
    public static final int tv_time = 2131363083;
    public static final int tv_time_progress = 2131363084;
    public static final int tv_title = 2131363085;
    public static final int tv_user_lv = 2131363089;
    public static final int tv_video_time = 2131363092;
    public static final int tv_wealth_lv = 2131363093;
    public static final int unchecked = 2131363094;
    public static final int uniform = 2131363096;
    public static final int unknown = 2131363097;
    public static final int unlabeled = 2131363098;
    public static final int up = 2131363099;
    public static final int useLogo = 2131363100;
    public static final int userHead = 2131363101;
    /**
     * vKeyboard takes 2131363106, five above userHead's 2131363101, so four integers between them
     * have no field.
     */
    public static final int vKeyboard = 2131363106;
    public static final int v_alpha = 2131363108;
    public static final int v_bottom = 2131363109;
    public static final int v_click_area = 2131363110;
    public static final int v_divider = 2131363112;
    public static final int v_divider_medal = 2131363113;
    public static final int v_play = 2131363114;
    public static final int v_select_area = 2131363115;
    public static final int vertical = 2131363117;
    public static final int vertical_only = 2131363118;
    public static final int videoView = 2131363120;
    public static final int video_decoder_gl_surface_view = 2131363121;
    public static final int viewPager = 2131363123;
    /**
     * view_line opens a run of seven consecutive values, 2131363125 through
     * view_tree_view_model_store_owner at 2131363131. vipIcon then skips two integers to
     * 2131363134.
     */
    public static final int view_line = 2131363125;
    public static final int view_offset_helper = 2131363126;
    public static final int view_transition = 2131363127;
    public static final int view_tree_lifecycle_owner = 2131363128;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363129;
    public static final int view_tree_saved_state_registry_owner = 2131363130;
    public static final int view_tree_view_model_store_owner = 2131363131;
    public static final int vipIcon = 2131363134;
    public static final int vip_tag = 2131363135;
    public static final int visible = 2131363136;
    public static final int visible_removing_fragment_view_tag = 2131363137;
    public static final int volume_progressbar = 2131363138;
    /**
     * webview takes 2131363143, skipping four integers after volume_progressbar. It opens the last
     * run in the class, seventeen consecutive values ending at zoom.
     */
    public static final int webview = 2131363143;
    public static final int west = 2131363144;
    public static final int when_playing = 2131363145;
    public static final int wide = 2131363146;
    public static final int widget_container = 2131363147;
    public static final int window = 2131363148;
    public static final int withText = 2131363149;
    public static final int with_icon = 2131363150;
    public static final int withinBounds = 2131363151;
    public static final int wrap = 2131363152;
    public static final int wrap_content = 2131363153;
    public static final int wrap_content_constrained = 2131363154;
    public static final int wrap_reverse = 2131363155;
    public static final int wrapped_composition_tag = 2131363156;
    public static final int x_left = 2131363157;
    public static final int x_right = 2131363158;
    /**
     * zoom carries the highest value in the class. Integer.MAX_VALUE is 2147483647, so int
     * arithmetic that adds more than 2147483647 - 2131363159 = 16120488 to this value wraps around
     * to a negative number.
     */
    public static final int zoom = 2131363159;

    /**
     * The only constructor is private and the class never calls it, so no code outside the class
     * can create an instance. Together with the final modifier, this leaves static access by name
     * as the only way to use the constants.
     */
    private R$id() {}
}
