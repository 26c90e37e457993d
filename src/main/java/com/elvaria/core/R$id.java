/*
 * Gives fixed names to int values, one public static final field each, with no methods and no
 * state. The fields are in name order by character code, so a capital letter sorts before any
 * lower-case one, while the values follow their own order with gaps, so neighbouring names need
 * not have neighbouring values. As compile-time constants they are copied into each reading class
 * when it is compiled, so callers must be rebuilt after a value changes. Any two of these used as
 * case labels in one switch must differ, or the switch does not compile.
 */
package com.elvaria.core;

/**
 * Final and field-only; there is nothing to instantiate and no way for a subclass to add names
 * under this type.
 */
public final class R$id {
    /**
     * action0 is 2131755357 yet sits before action_bar at 2131755157, because the digit 0 sorts
     * before the underscore; the two values are 200 apart.
     */
    public static final int action0 = 2131755357;
    public static final int action_bar = 2131755157;
    public static final int action_bar_activity_content = 2131755008;
    public static final int action_bar_container = 2131755156;
    public static final int action_bar_root = 2131755152;
    public static final int action_bar_spinner = 2131755009;
    /**
     * The subtitle is listed first, but its value 2131755126 is one above the title's 2131755125,
     * another case where name order and value order disagree.
     */
    public static final int action_bar_subtitle = 2131755126;
    public static final int action_bar_title = 2131755125;
    public static final int action_context_bar = 2131755158;
    public static final int action_divider = 2131755361;
    public static final int action_menu_divider = 2131755010;
    public static final int action_menu_presenter = 2131755011;
    public static final int action_mode_bar = 2131755154;
    public static final int action_mode_bar_stub = 2131755153;
    public static final int action_mode_close_button = 2131755127;
    public static final int activity_chooser_view_content = 2131755128;
    /**
     * ad_wrapper at 2131755631 belongs to a run of ten consecutive values, from
     * base_controls_layout at 2131755623 to progress_indicator at 2131755632, spread across this
     * class by name.
     */
    public static final int ad_wrapper = 2131755631;
    public static final int alertTitle = 2131755140;
    public static final int always = 2131755091;
    /**
     * audio, live_audio, live_video, od_audio, od_video, video and audio_service take the seven
     * consecutive values 2131755083 to 2131755089.
     */
    public static final int audio = 2131755083;
    public static final int audio_service = 2131755089;
    /**
     * away is 2131755027 while home is 2131755014, thirteen lower, and unknown takes 2131755028
     * right after away, so code telling these apart must compare against each name.
     */
    public static final int away = 2131755027;
    public static final int away_team_stat = 2131755385;
    public static final int base_controls_layout = 2131755623;
    public static final int beginning = 2131755073;
    public static final int bottom = 2131755057;
    /**
     * broadcasting, finished and upcoming are 2131755080, 2131755081 and 2131755082, consecutive
     * even though they are far apart in name order.
     */
    public static final int broadcasting = 2131755080;
    public static final int buttonPanel = 2131755135;
    public static final int button_play_pause = 2131755624;
    public static final int cancel_action = 2131755358;
    public static final int cancel_button = 2131755574;
    public static final int center = 2131755033;
    public static final int center_horizontal = 2131755058;
    public static final int center_vertical = 2131755059;
    public static final int checkbox = 2131755149;
    public static final int chronometer = 2131755363;
    public static final int clip_horizontal = 2131755069;
    public static final int clip_vertical = 2131755070;
    public static final int collapseActionView = 2131755092;
    public static final int companionFrame = 2131755184;
    public static final int companionPlaceholder = 2131755185;
    public static final int contentPanel = 2131755141;
    public static final int content_container = 2131755290;
    public static final int controllerAnchor = 2131755202;
    public static final int controls = 2131755575;
    public static final int current_sport = 2131755322;
    public static final int custom = 2131755147;
    public static final int customPanel = 2131755146;
    public static final int dark = 2131755106;
    public static final int decor_content_parent = 2131755155;
    public static final int default_activity_button = 2131755131;
    public static final int description = 2131755250;
    public static final int design_menu_item_action_area = 2131755222;
    public static final int design_menu_item_action_area_stub = 2131755221;
    public static final int design_menu_item_text = 2131755220;
    public static final int design_navigation_view = 2131755219;
    public static final int disableHome = 2131755039;
    public static final int edit_query = 2131755159;
    public static final int empty = 2131755311;
    public static final int end = 2131755060;
    public static final int end_padder = 2131755368;
    public static final int enterAlways = 2131755050;
    public static final int enterAlwaysCollapsed = 2131755051;
    public static final int event_detail_play = 2131755281;
    public static final int event_detail_play_info = 2131755284;
    public static final int event_detail_play_item = 2131755280;
    public static final int event_detail_play_score = 2131755285;
    public static final int event_detail_play_summary = 2131755283;
    public static final int event_detail_play_teamlogo = 2131755282;
    public static final int event_details_pregame = 2131755579;
    /**
     * The event_detail_ and event_view_ fields, with scroller, scores_table_container and
     * content_container, fill the eleven values from 2131755280 to 2131755290.
     */
    public static final int event_view_box_score_away_icon = 2131755286;
    public static final int event_view_box_score_home_icon = 2131755287;
    public static final int exitUntilCollapsed = 2131755052;
    public static final int expand_activities_button = 2131755129;
    public static final int expanded_menu = 2131755148;
    public static final int fill = 2131755071;
    public static final int fill_horizontal = 2131755072;
    public static final int fill_vertical = 2131755061;
    /**
     * final_loser, final_winner, game_final, inprogress and pregame run from 2131755099 to
     * 2131755103 without a gap, just after hidden at 2131755098.
     */
    public static final int final_loser = 2131755099;
    public static final int final_winner = 2131755100;
    public static final int finished = 2131755081;
    public static final int fixed = 2131755104;
    public static final int fragment_container = 2131755187;
    public static final int frame_content = 2131755200;
    public static final int frame_drawer = 2131755204;
    public static final int fullscreen = 2131755340;
    public static final int game_final = 2131755101;
    public static final int grid = 2131755314;
    public static final int grid_container = 2131755313;
    /**
     * height is 2131755096 and width is 2131755097, one apart in value but far apart in this
     * class.
     */
    public static final int height = 2131755096;
    public static final int hidden = 2131755098;
    public static final int home = 2131755014;
    public static final int homeAsUp = 2131755040;
    public static final int home_team_stat = 2131755387;
    public static final int horizontal_scroll_view = 2131755374;
    public static final int icon = 2131755133;
    public static final int ifRoom = 2131755093;
    public static final int image = 2131755130;
    public static final int image_view = 2131755376;
    public static final int info = 2131755367;
    public static final int inprogress = 2131755102;
    public static final int item_touch_helper_previous_elevation = 2131755015;
    public static final int layout_drawer = 2131755203;
    public static final int left = 2131755034;
    public static final int light = 2131755107;
    /**
     * line1 and line3 are 2131755362 and 2131755365, and the two values between them belong to
     * chronometer and text2, so the digits in these names are not offsets.
     */
    public static final int line1 = 2131755362;
    public static final int line3 = 2131755365;
    public static final int listMode = 2131755036;
    public static final int list_item = 2131755132;
    public static final int live_audio = 2131755084;
    public static final int live_video = 2131755085;
    public static final int live_wrapper = 2131755629;
    public static final int media_actions = 2131755360;
    public static final int media_text = 2131755576;
    public static final int middle = 2131755074;
    public static final int mini = 2131755049;
    public static final int multiply = 2131755064;
    public static final int navigation_header_container = 2131755218;
    public static final int never = 2131755094;
    /**
     * prev, pause and next are 2131755335, 2131755336 and 2131755337, and time_current, time and
     * fullscreen take the next three values, up to 2131755340.
     */
    public static final int next = 2131755337;
    public static final int none = 2131755041;
    public static final int normal = 2131755037;
    public static final int od_audio = 2131755086;
    public static final int od_video = 2131755087;
    public static final int ooyala_video_player = 2131755090;
    public static final int parallax = 2131755055;
    public static final int parentPanel = 2131755137;
    public static final int pause = 2131755336;
    public static final int pin = 2131755056;
    public static final int player = 2131755186;
    /**
     * playpause_button at 2131755573 and button_play_pause at 2131755624 are separate fields 51
     * apart; using one in place of the other still compiles but yields a different value.
     */
    public static final int playpause_button = 2131755573;
    public static final int pregame = 2131755103;
    public static final int prev = 2131755335;
    public static final int progress_bar = 2131755256;
    public static final int progress_circular = 2131755016;
    public static final int progress_container = 2131755312;
    public static final int progress_horizontal = 2131755017;
    public static final int progress_indicator = 2131755632;
    public static final int radio = 2131755151;
    public static final int right = 2131755035;
    public static final int root = 2131755174;
    /**
     * The four school fields take 2131755029 to 2131755032, straight after unknown and just before
     * center, left and right at 2131755033 to 2131755035.
     */
    public static final int schoolAbbreviation = 2131755029;
    public static final int schoolAlias = 2131755030;
    public static final int schoolCode = 2131755031;
    public static final int schoolName = 2131755032;
    public static final int scores_table_container = 2131755289;
    public static final int screen = 2131755065;
    public static final int scroll = 2131755053;
    /**
     * scrollIndicatorDown at 2131755145 is listed before scrollIndicatorUp at 2131755142 but holds
     * the higher value, and scrollView comes before scrollable because a capital V sorts before a
     * lower-case a.
     */
    public static final int scrollIndicatorDown = 2131755145;
    public static final int scrollIndicatorUp = 2131755142;
    public static final int scrollView = 2131755143;
    public static final int scrollable = 2131755105;
    public static final int scroller = 2131755288;
    public static final int search_badge = 2131755161;
    public static final int search_bar = 2131755160;
    public static final int search_button = 2131755162;
    public static final int search_close_btn = 2131755167;
    public static final int search_edit_frame = 2131755163;
    public static final int search_go_btn = 2131755169;
    public static final int search_mag_icon = 2131755164;
    public static final int search_plate = 2131755165;
    public static final int search_src_text = 2131755166;
    public static final int search_voice_btn = 2131755170;
    public static final int seek_wrapper = 2131755625;
    public static final int seekbar_progress = 2131755627;
    public static final int select_dialog_listview = 2131755171;
    public static final int selector = 2131755201;
    public static final int shadow = 2131755326;
    public static final int shortcut = 2131755150;
    public static final int showCustom = 2131755042;
    public static final int showHome = 2131755043;
    public static final int showTitle = 2131755044;
    public static final int shutter = 2131755176;
    public static final int single_sport_item = 2131755577;
    public static final int snackbar_action = 2131755217;
    public static final int snackbar_text = 2131755216;
    public static final int snap = 2131755054;
    public static final int spacer = 2131755136;
    public static final int spinner_sports = 2131755578;
    public static final int split_action_bar = 2131755018;
    /**
     * sport_background and sport_icon are 2131755611 and 2131755612, far above current_sport,
     * sport_sponsor, sport_scroll and sport_list at 2131755322 to 2131755325.
     */
    public static final int sport_background = 2131755611;
    public static final int sport_icon = 2131755612;
    public static final int sport_list = 2131755325;
    public static final int sport_scroll = 2131755324;
    public static final int sport_sponsor = 2131755323;
    public static final int src_atop = 2131755066;
    public static final int src_in = 2131755067;
    public static final int src_over = 2131755068;
    public static final int start = 2131755062;
    /**
     * stat_group_container, title_content, text_view, stat_name_list_view, horizontal_scroll_view,
     * stat_table_view and image_view hold the seven values 2131755370 to 2131755376 in that order.
     */
    public static final int stat_group_container = 2131755370;
    public static final int stat_name_list_view = 2131755373;
    public static final int stat_table_view = 2131755375;
    public static final int status_bar_latest_event_content = 2131755359;
    public static final int submit_area = 2131755168;
    public static final int surface_view = 2131755175;
    public static final int tabMode = 2131755038;
    /**
     * team_stat_container, away_team_stat, team_stat_name and home_team_stat take 2131755384 to
     * 2131755387 in that value order, which differs from the order they appear in here.
     */
    public static final int team_stat_container = 2131755384;
    public static final int team_stat_name = 2131755386;
    public static final int text = 2131755366;
    public static final int text2 = 2131755364;
    public static final int textSpacerNoButtons = 2131755144;
    public static final int text_view = 2131755372;
    public static final int textview_current = 2131755626;
    public static final int textview_duration = 2131755628;
    public static final int textview_live = 2131755630;
    public static final int time = 2131755339;
    public static final int time_current = 2131755338;
    public static final int title = 2131755134;
    public static final int title_content = 2131755371;
    public static final int title_template = 2131755139;
    public static final int title_text = 2131755605;
    public static final int toolbar = 2131755172;
    public static final int top = 2131755063;
    public static final int topPanel = 2131755138;
    public static final int unknown = 2131755028;
    public static final int up = 2131755019;
    public static final int upcoming = 2131755082;
    public static final int useLogo = 2131755045;
    public static final int video = 2131755088;
    public static final int view_offset_helper = 2131755020;
    public static final int width = 2131755097;
    public static final int withText = 2131755095;
    /**
     * wrap_content closes the class at 2131755108; the largest value is progress_indicator's
     * 2131755632 and the smallest is action_bar_activity_content's 2131755008.
     */
    public static final int wrap_content = 2131755108;
}
