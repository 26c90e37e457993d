/*
 * Maps names to fixed int handles for string resources. Java code refers to a string through a
 * checked identifier instead of a literal, and the Android runtime turns the int back into text,
 * for example through Resources.getString(int). Each field is a public static final int with a
 * constant initializer, which makes it a compile-time constant that javac copies into every class
 * that reads it. The class holds no mutable state and needs no call order. Every value begins with
 * 0x7f08, so all of them sit in one resource type block.
 */
package com.elvaria.android.gameday;

/**
 * The class is final and has only static members, so code reads the fields as R$string.name and
 * never needs an instance. Because the values are inlined where they are used, editing a number
 * here does not reach classes already compiled against the old number. Those classes keep the old
 * int until they are compiled again, and a mismatch between the two shows up only at runtime.
 */
public final class R$string {

	/**
	 * Each value follows Android's packed resource id layout. The top byte is the package id, the
	 * next byte is the type, and the low 16 bits are the entry index. Worked for this field,
	 * 0x7f0800aa splits into 0x7f, 0x08 and entry 0x00aa (170). As a decimal int the whole value
	 * is 2131230890.
	 */
	public final static int auth_google_play_services_client_facebook_display_name = 0x7f0800aa;
	public final static int auth_google_play_services_client_google_display_name = 0x7f0800ab;
	/**
	 * Declaration order is not value order. This field is 0x7f080023, while the two declared just
	 * above it are 0x7f0800aa and 0x7f0800ab. Where a field sits in the source tells nothing about
	 * its number, so read the value itself.
	 */
	public final static int common_android_wear_notification_needs_update_text = 0x7f080023;
	public final static int common_android_wear_update_text = 0x7f080024;
	public final static int common_android_wear_update_title = 0x7f080025;
	/**
	 * Every value here is a positive int, because a top byte of 0x7f leaves the sign bit clear,
	 * and no value is 0. Android treats resource id 0 as no resource (Resources.ID_NULL), so 0 can
	 * act as an absent-id marker without clashing with any field in this class.
	 */
	public final static int common_google_play_services_api_unavailable_text = 0x7f080026;
	public final static int common_google_play_services_enable_button = 0x7f080027;
	public final static int common_google_play_services_enable_text = 0x7f080028;
	public final static int common_google_play_services_enable_title = 0x7f080029;
	public final static int common_google_play_services_error_notification_requested_by_msg = 0x7f08002a;
	public final static int common_google_play_services_install_button = 0x7f08002b;
	public final static int common_google_play_services_install_text_phone = 0x7f08002c;
	public final static int common_google_play_services_install_text_tablet = 0x7f08002d;
	public final static int common_google_play_services_install_title = 0x7f08002e;
	public final static int common_google_play_services_invalid_account_text = 0x7f08002f;
	public final static int common_google_play_services_invalid_account_title = 0x7f080030;
	public final static int common_google_play_services_needs_enabling_title = 0x7f080031;
	public final static int common_google_play_services_network_error_text = 0x7f080032;
	public final static int common_google_play_services_network_error_title = 0x7f080033;
	public final static int common_google_play_services_notification_needs_update_title = 0x7f080034;
	public final static int common_google_play_services_notification_ticker = 0x7f080035;
	public final static int common_google_play_services_sign_in_failed_text = 0x7f080036;
	public final static int common_google_play_services_sign_in_failed_title = 0x7f080037;
	public final static int common_google_play_services_unknown_issue = 0x7f080038;
	public final static int common_google_play_services_unsupported_text = 0x7f080039;
	public final static int common_google_play_services_unsupported_title = 0x7f08003a;
	public final static int common_google_play_services_update_button = 0x7f08003b;
	public final static int common_google_play_services_update_text = 0x7f08003c;
	public final static int common_google_play_services_update_title = 0x7f08003d;
	public final static int common_google_play_services_updating_text = 0x7f08003e;
	public final static int common_google_play_services_updating_title = 0x7f08003f;
	public final static int common_open_on_phone = 0x7f080040;
	public final static int common_signin_button_text = 0x7f080041;
	public final static int common_signin_button_text_long = 0x7f080042;
	/**
	 * These fields hold the lowest entries of the block. abc_action_bar_home_description is
	 * 0x7f080000, entry 0, and the run climbs by exactly one per line to
	 * abc_toolbar_collapse_description at 0x7f080012.
	 */
	public final static int abc_action_bar_home_description = 0x7f080000;
	public final static int abc_action_bar_home_description_format = 0x7f080001;
	public final static int abc_action_bar_home_subtitle_description_format = 0x7f080002;
	public final static int abc_action_bar_up_description = 0x7f080003;
	public final static int abc_action_menu_overflow_description = 0x7f080004;
	public final static int abc_action_mode_done = 0x7f080005;
	public final static int abc_activity_chooser_view_see_all = 0x7f080006;
	public final static int abc_activitychooserview_choose_application = 0x7f080007;
	public final static int abc_capital_off = 0x7f080008;
	public final static int abc_capital_on = 0x7f080009;
	public final static int abc_search_hint = 0x7f08000a;
	public final static int abc_searchview_description_clear = 0x7f08000b;
	public final static int abc_searchview_description_query = 0x7f08000c;
	public final static int abc_searchview_description_search = 0x7f08000d;
	public final static int abc_searchview_description_submit = 0x7f08000e;
	public final static int abc_searchview_description_voice = 0x7f08000f;
	public final static int abc_shareactionprovider_share_with = 0x7f080010;
	public final static int abc_shareactionprovider_share_with_application = 0x7f080011;
	public final static int abc_toolbar_collapse_description = 0x7f080012;
	/**
	 * The com_facebook_ run continues straight on from 0x7f080013 to 0x7f080022, one entry per
	 * line. The common_ fields declared near the top pick up at 0x7f080023 and run to 0x7f080042.
	 * The two groups are therefore adjacent in value even though they sit far apart in the source.
	 */
	public final static int com_facebook_image_download_unknown_error = 0x7f080013;
	public final static int com_facebook_internet_permission_error_message = 0x7f080014;
	public final static int com_facebook_internet_permission_error_title = 0x7f080015;
	public final static int com_facebook_like_button_liked = 0x7f080016;
	public final static int com_facebook_like_button_not_liked = 0x7f080017;
	public final static int com_facebook_loading = 0x7f080018;
	public final static int com_facebook_loginview_cancel_action = 0x7f080019;
	public final static int com_facebook_loginview_log_in_button = 0x7f08001a;
	public final static int com_facebook_loginview_log_in_button_long = 0x7f08001b;
	public final static int com_facebook_loginview_log_out_action = 0x7f08001c;
	public final static int com_facebook_loginview_log_out_button = 0x7f08001d;
	public final static int com_facebook_loginview_logged_in_as = 0x7f08001e;
	public final static int com_facebook_loginview_logged_in_using_facebook = 0x7f08001f;
	public final static int com_facebook_send_button_text = 0x7f080020;
	public final static int com_facebook_share_button_text = 0x7f080021;
	public final static int com_facebook_tooltip_default = 0x7f080022;
	/**
	 * status_bar_notification_info_overflow (0x7f080044) is declared before
	 * messenger_send_button_text (0x7f080043). This is another spot where source order runs
	 * against value order.
	 */
	public final static int status_bar_notification_info_overflow = 0x7f080044;
	public final static int messenger_send_button_text = 0x7f080043;

	/**
	 * From accept at 0x7f080093 the names below rise by one per line through
	 * admob_scoresandschedules at 0x7f0800a1. Where a later step skips a number, the missing entry
	 * belongs to a field declared in another group.
	 */
	public final static int accept = 0x7f080093;
	public final static int activity_gameday_guide = 0x7f080094;
	public final static int activity_settings = 0x7f080095;
	public final static int admob_base = 0x7f080096;
	public final static int admob_bracket = 0x7f080097;
	public final static int admob_fanguide = 0x7f080098;
	public final static int admob_gamecenter = 0x7f080099;
	public final static int admob_gamecenterpreview = 0x7f08009a;
	public final static int admob_gamecenterrecap = 0x7f08009b;
	public final static int admob_gamedaymap = 0x7f08009c;
	public final static int admob_gamedaystream = 0x7f08009d;
	public final static int admob_liveaudio = 0x7f08009e;
	public final static int admob_media = 0x7f08009f;
	public final static int admob_override = 0x7f0800a0;
	public final static int admob_scoresandschedules = 0x7f0800a1;
	/**
	 * android_resolution drops back to 0x7f080092, one below accept. It is the lowest value among
	 * the fields from accept to zos_notification_text, even though it is declared fifteenth among
	 * them.
	 */
	public final static int android_resolution = 0x7f080092;
	public final static int app_alerts_action = 0x7f0800a2;
	public final static int app_code = 0x7f0800a3;
	/**
	 * These ints are plain int, so the compiler cannot tell a string id from a layout, drawable or
	 * other resource id. Passing the wrong kind of id, or an id that no longer exists, fails only
	 * at runtime, and Resources.getString(int) then throws Resources.NotFoundException.
	 */
	public final static int app_name = 0x7f0800a4;
	public final static int app_package = 0x7f0800a5;
	public final static int appbar_scrolling_view_behavior = 0x7f0800a6;
	public final static int article_created_format = 0x7f0800a7;
	public final static int article_last_edit_format = 0x7f0800a8;
	public final static int audio_notifications = 0x7f0800a9;
	public final static int character_counter_pattern = 0x7f0800ac;
	/**
	 * The jump from character_counter_pattern at 0x7f0800ac to this 0x7f0800ae leaves out
	 * 0x7f0800ad. That entry is com_crashlytics_android_build_id, declared further down. The two
	 * entries just before, 0x7f0800aa and 0x7f0800ab, are the auth_ fields at the top of the
	 * class.
	 */
	public final static int coupon_dialog_body = 0x7f0800ae;
	public final static int coupon_dialog_message_expired = 0x7f0800af;
	public final static int coupon_dialog_title_expired = 0x7f0800b0;
	public final static int coupon_toast_access_in_more_section = 0x7f0800b1;
	public final static int create_calendar_message = 0x7f0800b2;
	public final static int create_calendar_title = 0x7f0800b3;
	public final static int custom_grid_fragment_not_compatible = 0x7f0800b4;
	public final static int decline = 0x7f0800b5;
	public final static int default_school_icon = 0x7f0800b6;
	public final static int default_stadium_name = 0x7f0800b7;
	public final static int description = 0x7f0800b8;
	/**
	 * description is 0x7f0800b8 and dialog_close is 0x7f0800ba. The entry between them,
	 * 0x7f0800b9, is dgts__country_spinner_format in the dgts__ group, not a dialog_ field.
	 */
	public final static int dialog_close = 0x7f0800ba;
	public final static int dialog_first_run_message = 0x7f0800bb;
	public final static int dialog_first_run_title = 0x7f0800bc;
	public final static int dialog_map_layers_title = 0x7f0800bd;
	public final static int dialog_next = 0x7f0800be;
	public final static int dialog_rate_review_text = 0x7f0800bf;
	public final static int dialog_rate_review_title = 0x7f0800c0;
	public final static int dialog_text_error_loading_config = 0x7f0800c1;
	public final static int dialog_text_error_loading_map_layer = 0x7f0800c2;
	public final static int dialog_text_loading_config = 0x7f0800c3;
	public final static int dialog_title_oops = 0x7f0800c4;
	public final static int drawer_close = 0x7f0800c5;
	public final static int drawer_open = 0x7f0800c6;
	public final static int drawer_title = 0x7f0800c7;
	/**
	 * environment, environment_platform, environment_suffix and environment_suffix_championship
	 * are four separate ids, 0x7f0800c8 to 0x7f0800cb. Code that chooses among them chooses an
	 * int. The text each int resolves to comes from the resources, not from this class.
	 */
	public final static int environment = 0x7f0800c8;
	public final static int environment_platform = 0x7f0800c9;
	public final static int environment_suffix = 0x7f0800ca;
	public final static int environment_suffix_championship = 0x7f0800cb;
	public final static int error_drm_not_supported = 0x7f0800cc;
	public final static int error_drm_unknown = 0x7f0800cd;
	public final static int error_drm_unsupported_scheme = 0x7f0800ce;
	public final static int error_instantiating_decoder = 0x7f0800cf;
	public final static int error_no_config_message = 0x7f0800d0;
	public final static int error_no_config_title = 0x7f0800d1;
	public final static int error_no_connection = 0x7f0800d2;
	public final static int error_no_connection_message = 0x7f0800d3;
	public final static int error_no_connection_title = 0x7f0800d4;
	public final static int error_no_decoder = 0x7f0800d5;
	public final static int error_no_event_title = 0x7f0800d6;
	public final static int error_no_secure_decoder = 0x7f0800d7;
	public final static int error_querying_decoders = 0x7f0800d8;
	public final static int experience_activity_title = 0x7f0800d9;
	public final static int experience_host = 0x7f0800da;
	public final static int experience_scheme = 0x7f0800db;
	/**
	 * Fields such as facebook_app_id and google_maps_key hold only resource ids. Reading
	 * facebook_app_id gives the int 0x7f0800dc, and the text behind it can be had only by
	 * resolving that int at runtime.
	 */
	public final static int facebook_app_id = 0x7f0800dc;
	public final static int feed_empty_text = 0x7f0800dd;
	public final static int feed_error_loading_content = 0x7f0800de;
	public final static int feedback_question = 0x7f0800df;
	public final static int feedback_report = 0x7f0800e0;
	public final static int feedback_suggestion = 0x7f0800e1;
	public final static int fragment_gameday_audio_tv_player_play_in_browser = 0x7f0800e2;
	public final static int ga_trackingId = 0x7f0800e3;
	public final static int gimbal_key = 0x7f0800e4;
	public final static int google_maps_key = 0x7f0800e5;
	public final static int headphones_disconnected = 0x7f0800e6;
	public final static int hour_abbreviation = 0x7f0800e7;
	/**
	 * hour_ago_singular (0x7f0800e8) and hours_ago_plural (0x7f0800e9) are two separate entries in
	 * this string-typed block. Each resolves to one fixed string, not to a quantity-dependent set.
	 */
	public final static int hour_ago_singular = 0x7f0800e8;
	public final static int hours_ago_plural = 0x7f0800e9;
	public final static int id_not_gridview = 0x7f0800ea;
	public final static int interstitial_gameday_sponsor = 0x7f0800eb;
	public final static int just_now = 0x7f0800ec;
	public final static int kit_name = 0x7f0800ed;
	public final static int loading = 0x7f0800ee;
	public final static int location_services_opt_content = 0x7f0800ef;
	public final static int location_services_opt_in_title = 0x7f0800f0;
	public final static int map_layers_dialog_title = 0x7f0800f1;
	public final static int menu_live_audio = 0x7f0800f2;
	public final static int menu_refresh = 0x7f0800f3;
	public final static int menu_settings = 0x7f0800f4;
	public final static int menu_share = 0x7f0800f5;
	public final static int menu_whats_new = 0x7f0800f6;
	public final static int minute_abbreviation = 0x7f0800f7;
	public final static int minute_ago_singular = 0x7f0800f8;
	public final static int minutes_ago_plural = 0x7f0800f9;
	public final static int need_gridview_id = 0x7f0800fa;
	public final static int no_playable_item = 0x7f0800fb;
	/**
	 * Because every field is a constant expression, it can serve as a switch case label. For
	 * example, case R$string.ok: matches the int 0x7f0800fc, which is 2131230972 in decimal. Java
	 * rejects two case labels with equal values, so a switch over these ids would stop compiling
	 * if two of them ever shared a number.
	 */
	public final static int ok = 0x7f0800fc;
	public final static int participant_away = 0x7f0800fd;
	public final static int participant_home = 0x7f0800fe;
	public final static int playback_failed = 0x7f0800ff;
	public final static int prerelease_alternate_env_suffix = 0x7f080100;
	public final static int prerelease_alternate_env_suffix_championship = 0x7f080101;
	public final static int prerelease_alternate_environment = 0x7f080102;
	public final static int prerelease_default_env_suffix = 0x7f080103;
	public final static int prerelease_default_env_suffix_championship = 0x7f080104;
	public final static int prerelease_default_environment = 0x7f080105;
	/**
	 * prerelease_enabled is a string id, 0x7f080106, not a boolean. What it resolves to is text,
	 * and that text has to be parsed before it can be used as a flag.
	 */
	public final static int prerelease_enabled = 0x7f080106;
	public final static int product_type = 0x7f080107;
	public final static int roh_area_dialog_description = 0x7f080108;
	public final static int roh_area_dialog_title = 0x7f080109;
	public final static int roh_maybe_later_dialog_description = 0x7f08010a;
	public final static int roh_maybe_later_dialog_title = 0x7f08010b;
	public final static int school_code = 0x7f08010c;
	public final static int school_name = 0x7f08010d;
	public final static int scoreboard_possession_text_default = 0x7f08010e;
	public final static int scores_notifications = 0x7f08010f;
	public final static int scores_past = 0x7f080110;
	public final static int scores_previous = 0x7f080111;
	public final static int scores_todays = 0x7f080112;
	public final static int scores_upcoming = 0x7f080113;
	public final static int second_abbreviation = 0x7f080114;
	/**
	 * The section_id_ fields form one unbroken run, in alphabetical order, from
	 * section_id_gameday_audio at 0x7f080115 to section_id_teams at 0x7f080133. The run rises by
	 * exactly one per line over 31 entries.
	 */
	public final static int section_id_gameday_audio = 0x7f080115;
	public final static int section_id_gameday_bracket = 0x7f080116;
	public final static int section_id_gameday_event_specific = 0x7f080117;
	public final static int section_id_gameday_facebook_token = 0x7f080118;
	public final static int section_id_gameday_guide = 0x7f080119;
	public final static int section_id_gameday_guide_details = 0x7f08011a;
	public final static int section_id_gameday_guide_event_specific = 0x7f08011b;
	public final static int section_id_gameday_live = 0x7f08011c;
	public final static int section_id_gameday_live_preview = 0x7f08011d;
	public final static int section_id_gameday_live_recap = 0x7f08011e;
	public final static int section_id_gameday_map = 0x7f08011f;
	public final static int section_id_gameday_media = 0x7f080120;
	public final static int section_id_gameday_media_events = 0x7f080121;
	public final static int section_id_gameday_media_live = 0x7f080122;
	public final static int section_id_gameday_media_on_demand = 0x7f080123;
	public final static int section_id_gameday_more = 0x7f080124;
	public final static int section_id_gameday_schedule_detail = 0x7f080125;
	public final static int section_id_gameday_school_colors = 0x7f080126;
	public final static int section_id_gameday_scores = 0x7f080127;
	public final static int section_id_gameday_scores_conference = 0x7f080128;
	public final static int section_id_gameday_scores_school = 0x7f080129;
	public final static int section_id_gameday_scores_top25 = 0x7f08012a;
	public final static int section_id_gameday_settings = 0x7f08012b;
	public final static int section_id_gameday_sponsors = 0x7f08012c;
	public final static int section_id_gameday_stream = 0x7f08012d;
	public final static int section_id_gameday_stream_event_specific = 0x7f08012e;
	public final static int section_id_gameday_stream_event_specific_newer = 0x7f08012f;
	public final static int section_id_gameday_stream_event_specific_older = 0x7f080130;
	public final static int section_id_gameday_stream_newer = 0x7f080131;
	public final static int section_id_gameday_stream_older = 0x7f080132;
	public final static int section_id_teams = 0x7f080133;
	public final static int section_not_available = 0x7f080134;
	public final static int section_title_game_center = 0x7f080135;
	public final static int section_title_gameday_map = 0x7f080136;
	public final static int section_title_media = 0x7f080137;
	public final static int section_title_more = 0x7f080138;
	public final static int section_title_schedules = 0x7f080139;
	public final static int section_title_social_stream = 0x7f08013a;
	public final static int selector_open = 0x7f08013b;
	public final static int settings_alert_category = 0x7f08013c;
	public final static int settings_alerts = 0x7f08013d;
	public final static int settings_email_feedback_dialog_title = 0x7f08013e;
	public final static int settings_faq = 0x7f08013f;
	public final static int settings_feedback = 0x7f080140;
	public final static int settings_game_final_alert = 0x7f080141;
	/**
	 * Fields ending in _key are ordinary string ids like the rest. Anything that stores the
	 * resolved text, such as a preference name, survives a renumbering of these ints. Anything
	 * that stores the int itself, such as 0x7f080142 for settings_game_final_key, ties saved data
	 * to that exact number.
	 */
	public final static int settings_game_final_key = 0x7f080142;
	public final static int settings_game_start_alert = 0x7f080143;
	public final static int settings_game_start_key = 0x7f080144;
	public final static int settings_gameday_alert = 0x7f080145;
	public final static int settings_gameday_alert_key = 0x7f080146;
	public final static int settings_gameday_breaking_news_alert = 0x7f080147;
	public final static int settings_gameday_breaking_news_alerts_key = 0x7f080148;
	public final static int settings_gameday_championship_event_alert_tag = 0x7f080149;
	public final static int settings_gameday_championship_event_alerts_key = 0x7f08014a;
	public final static int settings_gameday_championship_live_media_start_key = 0x7f08014b;
	public final static int settings_gameday_event_alert_tag = 0x7f08014c;
	public final static int settings_gameday_event_alerts_key = 0x7f08014d;
	public final static int settings_gameday_live_media_start_alert = 0x7f08014e;
	public final static int settings_gameday_live_media_start_key = 0x7f08014f;
	public final static int settings_location_services = 0x7f080150;
	public final static int settings_privacy = 0x7f080151;
	public final static int settings_rate = 0x7f080152;
	public final static int settings_elvaria = 0x7f080153;
	public final static int settings_tos = 0x7f080154;
	public final static int settings_version = 0x7f080155;
	public final static int social_compose_chooser_title = 0x7f080156;
	public final static int social_filters_off = 0x7f080157;
	public final static int social_no_data_for_any_networks = 0x7f080158;
	public final static int social_no_data_for_selected_networks = 0x7f080159;
	public final static int sponsor_type_live_audio = 0x7f08015a;
	public final static int sponsor_type_scoreboard = 0x7f08015b;
	public final static int sponsor_type_sport_selector = 0x7f08015c;
	public final static int stats_config = 0x7f08015d;
	public final static int storage_permission_denied = 0x7f08015e;
	public final static int store_picture_message = 0x7f08015f;
	public final static int store_picture_title = 0x7f080160;
	public final static int sync_account_name = 0x7f080161;
	public final static int sync_account_type = 0x7f080162;
	public final static int sync_authority = 0x7f080163;
	public final static int teams_config = 0x7f080164;
	public final static int test_text = 0x7f080165;
	public final static int text_all_day = 0x7f080166;
	public final static int text_at_the_game = 0x7f080167;
	public final static int text_bonus = 0x7f080168;
	public final static int text_buffering = 0x7f080169;
	public final static int text_cancelled = 0x7f08016a;
	public final static int text_default_score = 0x7f08016b;
	public final static int text_default_share_location = 0x7f08016c;
	public final static int text_default_share_subject = 0x7f08016d;
	public final static int text_delayed = 0x7f08016e;
	public final static int text_detailed_share_location = 0x7f08016f;
	public final static int text_detailed_share_subject = 0x7f080170;
	public final static int text_double_bonus = 0x7f080171;
	public final static int text_event_at_symbol = 0x7f080172;
	public final static int text_final = 0x7f080173;
	public final static int text_follow_live = 0x7f080174;
	public final static int text_game_all_day = 0x7f080175;
	public final static int text_game_cancelled = 0x7f080176;
	public final static int text_game_delayed = 0x7f080177;
	public final static int text_game_final = 0x7f080178;
	public final static int text_game_in_progress = 0x7f080179;
	public final static int text_game_on = 0x7f08017a;
	public final static int text_game_postponed = 0x7f08017b;
	public final static int text_game_starts_on = 0x7f08017c;
	public final static int text_game_stats_at = 0x7f08017d;
	public final static int text_game_tba = 0x7f08017e;
	public final static int text_in_progress = 0x7f08017f;
	public final static int text_join_the_conversation = 0x7f080180;
	public final static int text_listen_live = 0x7f080181;
	public final static int text_live_audio_description_broadcasting_upcoming = 0x7f080182;
	public final static int text_live_audio_no_media = 0x7f080183;
	public final static int text_live_audio_time_finished = 0x7f080184;
	public final static int text_live_audio_title_upcoming_broadcasting = 0x7f080185;
	public final static int text_loading = 0x7f080186;
	public final static int text_media_controls_advertisement = 0x7f080187;
	public final static int text_media_controls_default_duration = 0x7f080188;
	public final static int text_media_controls_default_time = 0x7f080189;
	public final static int text_media_controls_live = 0x7f08018a;
	public final static int text_media_error_message = 0x7f08018b;
	public final static int text_media_error_title = 0x7f08018c;
	public final static int text_na = 0x7f08018d;
	public final static int text_no_data_available_error = 0x7f08018e;
	public final static int text_no_featured_game_available_error = 0x7f08018f;
	public final static int text_no_guide_items = 0x7f080190;
	public final static int text_no_media_available = 0x7f080191;
	public final static int text_no_player_stats_available = 0x7f080192;
	public final static int text_no_plays_available = 0x7f080193;
	public final static int text_no_stream_available = 0x7f080194;
	public final static int text_no_team_stats_available = 0x7f080195;
	public final static int text_parking = 0x7f080196;
	public final static int text_play_by_play = 0x7f080197;
	public final static int text_player_stats = 0x7f080198;
	public final static int text_plays_error = 0x7f080199;
	public final static int text_plays_error_pregame = 0x7f08019a;
	public final static int text_postgame = 0x7f08019b;
	public final static int text_postponed = 0x7f08019c;
	public final static int text_pregame = 0x7f08019d;
	public final static int text_pregame_undefined_time = 0x7f08019e;
	public final static int text_schedule_error = 0x7f08019f;
	public final static int text_select_a_layer = 0x7f0801a0;
	public final static int text_share = 0x7f0801a1;
	public final static int text_stadium = 0x7f0801a2;
	public final static int text_stats_error = 0x7f0801a3;
	public final static int text_stats_error_pregame = 0x7f0801a4;
	public final static int text_tab_conference = 0x7f0801a5;
	public final static int text_tab_matchup = 0x7f0801a6;
	public final static int text_tab_play_by_play = 0x7f0801a7;
	public final static int text_tab_player_stats = 0x7f0801a8;
	public final static int text_tab_preview = 0x7f0801a9;
	public final static int text_tab_recap = 0x7f0801aa;
	public final static int text_tab_school = 0x7f0801ab;
	public final static int text_tab_team_stats = 0x7f0801ac;
	public final static int text_tab_top_twenty_five = 0x7f0801ad;
	public final static int text_tba = 0x7f0801ae;
	public final static int text_tbd = 0x7f0801af;
	public final static int text_team_stats = 0x7f0801b0;
	public final static int text_to_see_your_posts_here = 0x7f0801b1;
	public final static int text_tweet_or_instragram = 0x7f0801b2;
	public final static int text_twitter_error = 0x7f0801b3;
	public final static int text_view_map_layers = 0x7f0801b4;
	public final static int text_watch_live = 0x7f0801b5;
	/**
	 * update_app_dialog_title is 0x7f0801bd, a jump of eight from text_watch_live at 0x7f0801b5.
	 * The seven entries in between are the first five tw__ fields and the two twitter_fabric_
	 * fields, all declared further down.
	 */
	public final static int update_app_dialog_title = 0x7f0801bd;
	public final static int url_config = 0x7f0801be;
	public final static int url_config_build_info = 0x7f0801bf;
	public final static int url_roh = 0x7f0801c0;
	public final static int vid_ak = 0x7f0801c1;
	public final static int vid_as = 0x7f0801c2;
	public final static int vid_d = 0x7f0801c3;
	public final static int vid_p = 0x7f0801c4;
	public final static int view_media_empty_text_no_content_to_display = 0x7f0801c5;
	public final static int view_not_created = 0x7f0801c6;
	public final static int view_social_empty_text_no_content_to_display = 0x7f0801c7;
	public final static int welcome_screen_color = 0x7f0801c8;
	public final static int whats_new_dont_show_text = 0x7f0801c9;
	public final static int whats_new_title = 0x7f0801ca;
	public final static int zos_client_api_key = 0x7f0801cb;
	public final static int zos_client_api_password = 0x7f0801cc;
	public final static int zos_client_id = 0x7f0801cd;
	/**
	 * zos_notification_text at 0x7f0801ce is the highest value among the fields from accept down
	 * to here. Only zxinglib_msg_default_status, declared further down, is higher.
	 */
	public final static int zos_notification_text = 0x7f0801ce;

	/**
	 * These three fields fill numbers left open in the run above: 0x7f0800ad sits between
	 * character_counter_pattern and coupon_dialog_body, and 0x7f0801bb and 0x7f0801bc sit between
	 * the tw__ entries and update_app_dialog_title.
	 */
	public final static int com_crashlytics_android_build_id = 0x7f0800ad;
	public final static int twitter_fabric_consumer_key = 0x7f0801bb;
	public final static int twitter_fabric_consumer_secret = 0x7f0801bc;

	/**
	 * This tw__ group holds 0x7f0801b6 to 0x7f0801ba but is declared out of order. tw__install
	 * (0x7f0801b7) comes last in the source although it is second by value.
	 */
	public final static int tw__composer_hint = 0x7f0801b6;
	public final static int tw__max_tweet_chars = 0x7f0801b8;
	public final static int tw__play_store = 0x7f0801b9;
	public final static int tw__post_tweet = 0x7f0801ba;
	public final static int tw__install = 0x7f0801b7;

	/**
	 * At 0x7f0801cf this is the highest value in the class, entry 463 of the block.
	 */
	public final static int zxinglib_msg_default_status = 0x7f0801cf;

	/**
	 * The dgts__ block is the least ordered group in the class. dgts__done is 0x7f080050 and
	 * dgts__sending is 0x7f08005e, and then dgts__call_me falls to 0x7f080045. By value the block
	 * spans 0x7f080045 to 0x7f08006d, apart from dgts__country_spinner_format at 0x7f0800b9.
	 */
	public final static int dgts__done = 0x7f080050;
	public final static int dgts__sending = 0x7f08005e;
	public final static int dgts__call_me = 0x7f080045;
	public final static int dgts__calling = 0x7f080046;
	public final static int dgts__confirmation_code = 0x7f080047;
	public final static int dgts__confirmation_error = 0x7f080049;
	public final static int dgts__confirmation_expired = 0x7f08004b;
	public final static int dgts__confirmation_error_alternative = 0x7f08004a;
	public final static int dgts__invalid_email = 0x7f080055;
	public final static int dgts__digits_logo_desc = 0x7f08004d;
	public final static int dgts__digits_logo_name_desc = 0x7f08004e;
	public final static int dgts__image_header_description = 0x7f080054;
	public final static int dgts__confirmation_edit_hint = 0x7f080048;
	/**
	 * This field's value, 0x7f0800b9, lies between description and dialog_close, far above the
	 * 0x7f080045 to 0x7f08006d range of the other dgts__ fields.
	 */
	public final static int dgts__country_spinner_format = 0x7f0800b9;
	public final static int dgts__dismiss = 0x7f08004f;
	public final static int dgts__email_request_edit_hint = 0x7f080051;
	public final static int dgts__email_request_title = 0x7f080052;
	public final static int dgts__phone_number_edit_hint = 0x7f08005a;
	public final static int dgts__login_digits_text = 0x7f080056;
	public final static int dgts__network_error = 0x7f080057;
	public final static int dgts__phone_number_text = 0x7f08005b;
	public final static int dgts__pin_code_verification_title = 0x7f08005c;
	public final static int dgts__try_another_phone = 0x7f080069;
	public final static int dgts__resend_confirmation_text = 0x7f08005d;
	public final static int dgts__try_again_confirmation = 0x7f080066;
	public final static int dgts__terms_email_request = 0x7f080060;
	/**
	 * This name has a single underscore after dgts, unlike its neighbours. It must be referenced
	 * exactly as spelled, because dgts__pin_code_terms would not compile. At 0x7f08006d it is the
	 * highest value in the dgts__ range.
	 */
	public final static int dgts_pin_code_terms = 0x7f08006d;
	public final static int dgts__continue = 0x7f08004c;
	public final static int dgts__terms_text_sign_in = 0x7f080064;
	public final static int dgts__terms_text_create = 0x7f080063;
	public final static int dgts__terms_text = 0x7f080061;
	public final static int dgts__okay = 0x7f080059;
	public final static int dgts__terms_text_call_me = 0x7f080062;
	public final static int dgts__try_again_phone_number = 0x7f080068;
	public final static int dgts__verification_code = 0x7f08006c;
	public final static int dgts__success_desc = 0x7f08005f;
	public final static int dgts__try_again = 0x7f080065;
	public final static int dgts__try_again_email = 0x7f080067;
	public final static int dgts__unsupported_operator_error = 0x7f08006a;
	public final static int dgts__upload_contacts = 0x7f08006b;
	public final static int dgts__not_now = 0x7f080058;
	public final static int dgts__find_your_friends = 0x7f080053;

	/**
	 * This second tw__ group runs in step from 0x7f08006e to 0x7f08007f, one per line, starting
	 * right after dgts_pin_code_terms at 0x7f08006d.
	 */
	public final static int tw__allow_btn_txt = 0x7f08006e;
	public final static int tw__like_tweet = 0x7f08006f;
	public final static int tw__liked_tweet = 0x7f080070;
	public final static int tw__loading_tweet = 0x7f080071;
	public final static int tw__login_btn_txt = 0x7f080072;
	public final static int tw__not_now_btn_txt = 0x7f080073;
	public final static int tw__pause = 0x7f080074;
	public final static int tw__play = 0x7f080075;
	/**
	 * An id alone carries no argument count. If one of these ids is passed to
	 * Resources.getString(int, Object...), a mismatch between the arguments and the resolved
	 * pattern shows up only at runtime, as a formatting exception or wrong text.
	 */
	public final static int tw__relative_date_format_long = 0x7f080076;
	public final static int tw__relative_date_format_short = 0x7f080077;
	public final static int tw__replay = 0x7f080078;
	public final static int tw__retweeted_by_format = 0x7f080079;
	public final static int tw__share_content_format = 0x7f08007a;
	public final static int tw__share_email_desc = 0x7f08007b;
	public final static int tw__share_email_title = 0x7f08007c;
	public final static int tw__share_subject_format = 0x7f08007d;
	public final static int tw__share_tweet = 0x7f08007e;
	public final static int tw__tweet_content_description = 0x7f08007f;

	/**
	 * The ua_ fields continue the numbering at 0x7f080080 but are declared out of order.
	 * ua_notification_button_dislike (0x7f080083) follows ua_notification_button_no (0x7f080089)
	 * in the source, and ua_notification_button_share (0x7f08008d) comes last.
	 */
	public final static int ua_notification_button_accept = 0x7f080080;
	public final static int ua_notification_button_buy_now = 0x7f080081;
	public final static int ua_notification_button_decline = 0x7f080082;
	public final static int ua_notification_button_download = 0x7f080084;
	public final static int ua_notification_button_less_like = 0x7f080086;
	public final static int ua_notification_button_like = 0x7f080087;
	public final static int ua_notification_button_more_like = 0x7f080088;
	public final static int ua_notification_button_dislike = 0x7f080083;
	public final static int ua_notification_button_no = 0x7f080089;
	public final static int ua_notification_button_opt_out = 0x7f08008b;
	public final static int ua_notification_button_remind = 0x7f08008c;
	public final static int ua_notification_button_shop_now = 0x7f08008e;
	public final static int ua_notification_button_follow = 0x7f080085;
	public final static int ua_notification_button_unfollow = 0x7f08008f;
	public final static int ua_notification_button_yes = 0x7f080090;
	public final static int ua_notification_button_opt_in = 0x7f08008a;
	/**
	 * At 0x7f080091 this is the highest ua_ value, one below android_resolution at 0x7f080092. The
	 * ua_ group therefore ends exactly where the block of the app's own names begins.
	 */
	public final static int ua_share_dialog_title = 0x7f080091;
	public final static int ua_notification_button_share = 0x7f08008d;

}
