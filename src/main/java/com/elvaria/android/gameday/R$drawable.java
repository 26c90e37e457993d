/*
 * Holds one public static final int for each named drawable in the gameday package, 654 constants
 * in all, with values that climb by one from 2130837504 at the first field to 2130838157 at the
 * last. The class has no behaviour: other code reads these fields by name. Because each field is a
 * compile-time constant, the Java compiler copies its number into every class that uses it. A
 * field's position in the list fixes its number, which equals 2130837504 plus the field's
 * zero-based position.
 */
package com.elvaria.android.gameday;

/**
 * The class is final and has only static constant members, so subclassing it or creating an
 * instance adds nothing. Every read such as R$drawable.logo becomes a plain int literal in the
 * calling class.
 */
public final class R$drawable {
    /**
     * This is the first constant and the base of the run. Later fields add their offset to it, so
     * the sixth field, ab_background_stacked_gameday_light, is 2130837504 + 5 = 2130837509.
     */
    public static final int ab_background_bottom_gameday_dark = 2130837504;
    /**
     * Each of these fields is a static final int set from a constant expression, so it can serve
     * as a case label in a switch. Callers already compiled against it keep the old number until
     * they are compiled again.
     */
    public static final int ab_background_bottom_gameday_light = 2130837505;
    public static final int ab_background_gameday_dark = 2130837506;
    public static final int ab_background_gameday_light = 2130837507;
    public static final int ab_background_stacked_gameday_dark = 2130837508;
    public static final int ab_background_stacked_gameday_light = 2130837509;
    /**
     * Names with the abc_ prefix run from here to abc_textfield_search_material: 69 consecutive
     * values from 2130837510 to 2130837578. Inserting a field anywhere inside or before this run
     * shifts every later value up by one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837510;
    public static final int abc_action_bar_item_background_material = 2130837511;
    public static final int abc_btn_borderless_material = 2130837512;
    public static final int abc_btn_check_material = 2130837513;
    /**
     * The suffixes _000 and _015 belong to the names only. These two neighbours are 2130837514 and
     * 2130837515, one apart rather than fifteen, so no arithmetic on a suffix recovers a value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837514;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837515;
    public static final int abc_btn_colored_material = 2130837516;
    public static final int abc_btn_default_mtrl_shape = 2130837517;
    public static final int abc_btn_radio_material = 2130837518;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837519;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837520;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837521;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837522;
    /**
     * Here too the suffixes _00001 and _00012 carry no offset: the values are adjacent, 2130837523
     * and 2130837524.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837523;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837524;
    public static final int abc_cab_background_internal_bg = 2130837525;
    public static final int abc_cab_background_top_material = 2130837526;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837527;
    public static final int abc_control_background_material = 2130837528;
    public static final int abc_dialog_material_background_dark = 2130837529;
    public static final int abc_dialog_material_background_light = 2130837530;
    public static final int abc_edit_text_material = 2130837531;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837532;
    public static final int abc_ic_clear_mtrl_alpha = 2130837533;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837534;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837535;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837536;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837537;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837538;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837539;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837540;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837541;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837542;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837543;
    public static final int abc_item_background_holo_dark = 2130837544;
    public static final int abc_item_background_holo_light = 2130837545;
    public static final int abc_list_divider_mtrl_alpha = 2130837546;
    public static final int abc_list_focused_holo = 2130837547;
    public static final int abc_list_longpressed_holo = 2130837548;
    public static final int abc_list_pressed_holo_dark = 2130837549;
    public static final int abc_list_pressed_holo_light = 2130837550;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837551;
    public static final int abc_list_selector_background_transition_holo_light = 2130837552;
    public static final int abc_list_selector_disabled_holo_dark = 2130837553;
    public static final int abc_list_selector_disabled_holo_light = 2130837554;
    public static final int abc_list_selector_holo_dark = 2130837555;
    public static final int abc_list_selector_holo_light = 2130837556;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837557;
    public static final int abc_popup_background_mtrl_mult = 2130837558;
    public static final int abc_ratingbar_full_material = 2130837559;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837560;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837561;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837562;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837563;
    public static final int abc_scrubber_track_mtrl_alpha = 2130837564;
    public static final int abc_seekbar_thumb_material = 2130837565;
    public static final int abc_seekbar_track_material = 2130837566;
    public static final int abc_spinner_mtrl_am_alpha = 2130837567;
    public static final int abc_spinner_textfield_background_material = 2130837568;
    public static final int abc_switch_thumb_material = 2130837569;
    public static final int abc_switch_track_mtrl_alpha = 2130837570;
    public static final int abc_tab_indicator_material = 2130837571;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837572;
    public static final int abc_text_cursor_material = 2130837573;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837574;
    public static final int abc_textfield_default_mtrl_alpha = 2130837575;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837576;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837577;
    public static final int abc_textfield_search_material = 2130837578;
    /**
     * Prefixed and unprefixed names share the same single run. activated_background_gameday_dark
     * takes 2130837579 directly after abc_textfield_search_material at 2130837578.
     */
    public static final int activated_background_gameday_dark = 2130837579;
    public static final int activated_background_gameday_light = 2130837580;
    public static final int activated_background_holo_dark = 2130837581;
    public static final int activated_background_holo_light = 2130837582;
    public static final int activated_background_navigation_gameday_dark = 2130837583;
    /**
     * background_circle follows activated_background_navigation_gameday_dark, which has no _light
     * partner in this list, so it takes the very next value, 2130837584.
     */
    public static final int background_circle = 2130837584;
    public static final int background_generic = 2130837585;
    public static final int backgroundtile = 2130837586;
    public static final int bg_audio_playing = 2130837587;
    public static final int bracket_game_selector = 2130837588;
    public static final int bracket_game_selector_gradient = 2130837589;
    public static final int btn_audio_notavailable = 2130837590;
    public static final int btn_cab_done_gameday_dark = 2130837591;
    public static final int btn_cab_done_gameday_light = 2130837592;
    /**
     * The btn_check_*_holo_light fields are 11 consecutive entries, from 2130837593 to 2130837603,
     * and none of them has a _dark partner.
     */
    public static final int btn_check_holo_light = 2130837593;
    public static final int btn_check_off_disabled_focused_holo_light = 2130837594;
    public static final int btn_check_off_disabled_holo_light = 2130837595;
    public static final int btn_check_off_focused_holo_light = 2130837596;
    public static final int btn_check_off_holo_light = 2130837597;
    public static final int btn_check_off_pressed_holo_light = 2130837598;
    public static final int btn_check_on_disabled_focused_holo_light = 2130837599;
    public static final int btn_check_on_disabled_holo_light = 2130837600;
    public static final int btn_check_on_focused_holo_light = 2130837601;
    public static final int btn_check_on_holo_light = 2130837602;
    public static final int btn_check_on_pressed_holo_light = 2130837603;
    public static final int btn_close = 2130837604;
    public static final int btn_gamecenter_off = 2130837605;
    public static final int btn_gamecenter_on = 2130837606;
    public static final int btn_live_media_off = 2130837607;
    public static final int btn_live_media_on = 2130837608;
    public static final int btn_liveaudio = 2130837609;
    public static final int btn_liveaudio_off = 2130837610;
    public static final int btn_liveaudio_on = 2130837611;
    public static final int btn_map_type = 2130837612;
    public static final int btn_maps_off = 2130837613;
    public static final int btn_maps_on = 2130837614;
    public static final int btn_media_background = 2130837615;
    public static final int btn_media_background_gradient_inner = 2130837616;
    public static final int btn_media_background_gradient_inner_mask = 2130837617;
    public static final int btn_media_background_gradient_outer = 2130837618;
    public static final int btn_media_background_gradient_outer_mask = 2130837619;
    public static final int btn_media_background_square_inner = 2130837620;
    public static final int btn_media_background_square_inner_mask = 2130837621;
    public static final int btn_media_background_square_outer = 2130837622;
    public static final int btn_media_background_square_outer_mask = 2130837623;
    public static final int btn_media_live_text_background = 2130837624;
    public static final int btn_media_live_text_background_blue = 2130837625;
    public static final int btn_media_off = 2130837626;
    public static final int btn_media_on = 2130837627;
    public static final int btn_media_play = 2130837628;
    public static final int btn_media_stop = 2130837629;
    public static final int btn_mediaevent = 2130837630;
    public static final int btn_mediaevent_avail = 2130837631;
    public static final int btn_mediaevent_playing = 2130837632;
    public static final int btn_more_off = 2130837633;
    public static final int btn_more_on = 2130837634;
    public static final int btn_pause = 2130837635;
    public static final int btn_play = 2130837636;
    public static final int btn_play_audio = 2130837637;
    public static final int btn_play_video = 2130837638;
    /**
     * From here to btn_radio_on_pressed_holo_light, the 22 btn_radio fields alternate _dark then
     * _light, so in each pair the light value is the dark value plus one. For example,
     * btn_radio_off_holo_dark is 2130837647 and btn_radio_off_holo_light is 2130837648. The
     * plus-one pattern comes only from this ordering and does not hold across the whole class.
     */
    public static final int btn_radio_holo_dark = 2130837639;
    public static final int btn_radio_holo_light = 2130837640;
    public static final int btn_radio_off_disabled_focused_holo_dark = 2130837641;
    public static final int btn_radio_off_disabled_focused_holo_light = 2130837642;
    public static final int btn_radio_off_disabled_holo_dark = 2130837643;
    public static final int btn_radio_off_disabled_holo_light = 2130837644;
    public static final int btn_radio_off_focused_holo_dark = 2130837645;
    public static final int btn_radio_off_focused_holo_light = 2130837646;
    public static final int btn_radio_off_holo_dark = 2130837647;
    public static final int btn_radio_off_holo_light = 2130837648;
    public static final int btn_radio_off_pressed_holo_dark = 2130837649;
    public static final int btn_radio_off_pressed_holo_light = 2130837650;
    public static final int btn_radio_on_disabled_focused_holo_dark = 2130837651;
    public static final int btn_radio_on_disabled_focused_holo_light = 2130837652;
    public static final int btn_radio_on_disabled_holo_dark = 2130837653;
    public static final int btn_radio_on_disabled_holo_light = 2130837654;
    public static final int btn_radio_on_focused_holo_dark = 2130837655;
    public static final int btn_radio_on_focused_holo_light = 2130837656;
    public static final int btn_radio_on_holo_dark = 2130837657;
    public static final int btn_radio_on_holo_light = 2130837658;
    public static final int btn_radio_on_pressed_holo_dark = 2130837659;
    public static final int btn_radio_on_pressed_holo_light = 2130837660;
    /**
     * The _selector, _pressed and _grey forms of btn_rounded_corners are separate fields with
     * their own values, 2130837661 through 2130837665. Nothing ties them to each other beyond
     * adjacency.
     */
    public static final int btn_rounded_corners = 2130837661;
    public static final int btn_rounded_corners_grey = 2130837662;
    public static final int btn_rounded_corners_grey_selector = 2130837663;
    public static final int btn_rounded_corners_pressed = 2130837664;
    public static final int btn_rounded_corners_selector = 2130837665;
    public static final int btn_schedules_off = 2130837666;
    public static final int btn_schedules_on = 2130837667;
    public static final int btn_social_stream_off = 2130837668;
    public static final int btn_social_stream_on = 2130837669;
    /**
     * Four cab_background fields follow the btn_ run at 2130837670 to 2130837673, ordered bottom
     * before top and dark before light within each.
     */
    public static final int cab_background_bottom_gameday_dark = 2130837670;
    public static final int cab_background_bottom_gameday_light = 2130837671;
    public static final int cab_background_top_gameday_dark = 2130837672;
    public static final int cab_background_top_gameday_light = 2130837673;
    public static final int circle = 2130837674;
    /**
     * The 18 fields with the com_facebook_ prefix run from 2130837675 to 2130837692. The dots of a
     * package-style name cannot appear in a Java identifier, so underscores stand in the field
     * names.
     */
    public static final int com_facebook_button_background = 2130837675;
    public static final int com_facebook_button_icon = 2130837676;
    public static final int com_facebook_button_like_background = 2130837677;
    public static final int com_facebook_button_like_icon_selected = 2130837678;
    public static final int com_facebook_button_login_silver_background = 2130837679;
    public static final int com_facebook_button_send_background = 2130837680;
    public static final int com_facebook_button_send_icon = 2130837681;
    public static final int com_facebook_close = 2130837682;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837683;
    public static final int com_facebook_profile_picture_blank_square = 2130837684;
    public static final int com_facebook_tooltip_black_background = 2130837685;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837686;
    public static final int com_facebook_tooltip_black_topnub = 2130837687;
    public static final int com_facebook_tooltip_black_xout = 2130837688;
    public static final int com_facebook_tooltip_blue_background = 2130837689;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837690;
    public static final int com_facebook_tooltip_blue_topnub = 2130837691;
    public static final int com_facebook_tooltip_blue_xout = 2130837692;
    /**
     * The 26 common_ fields span 2130837693 to 2130837718. The sign-in button names come in
     * matched _dark and _light forms, though they are not ordered as strict dark-then-light pairs.
     */
    public static final int common_full_open_on_phone = 2130837693;
    public static final int common_ic_googleplayservices = 2130837694;
    public static final int common_signin_btn_icon_dark = 2130837695;
    public static final int common_signin_btn_icon_disabled_dark = 2130837696;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837697;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837698;
    public static final int common_signin_btn_icon_disabled_light = 2130837699;
    public static final int common_signin_btn_icon_focus_dark = 2130837700;
    public static final int common_signin_btn_icon_focus_light = 2130837701;
    public static final int common_signin_btn_icon_light = 2130837702;
    public static final int common_signin_btn_icon_normal_dark = 2130837703;
    public static final int common_signin_btn_icon_normal_light = 2130837704;
    public static final int common_signin_btn_icon_pressed_dark = 2130837705;
    public static final int common_signin_btn_icon_pressed_light = 2130837706;
    public static final int common_signin_btn_text_dark = 2130837707;
    public static final int common_signin_btn_text_disabled_dark = 2130837708;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837709;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837710;
    public static final int common_signin_btn_text_disabled_light = 2130837711;
    public static final int common_signin_btn_text_focus_dark = 2130837712;
    public static final int common_signin_btn_text_focus_light = 2130837713;
    public static final int common_signin_btn_text_light = 2130837714;
    public static final int common_signin_btn_text_normal_dark = 2130837715;
    public static final int common_signin_btn_text_normal_light = 2130837716;
    public static final int common_signin_btn_text_pressed_dark = 2130837717;
    public static final int common_signin_btn_text_pressed_light = 2130837718;
    /**
     * The trailing 2 in default_ugly_drawable2 is part of its name. Its value, 2130837720, is just
     * the next number after default_ugly_drawable.
     */
    public static final int default_ugly_drawable = 2130837719;
    public static final int default_ugly_drawable2 = 2130837720;
    public static final int design_fab_background = 2130837721;
    public static final int design_snackbar_background = 2130837722;
    /**
     * The ten dgts__ fields take 2130837723 to 2130837732. The double underscore is legal in a
     * Java identifier and is part of each name.
     */
    public static final int dgts__addressbook_header = 2130837723;
    public static final int dgts__digits_btn = 2130837724;
    public static final int dgts__digits_btn_default = 2130837725;
    public static final int dgts__digits_btn_pressed = 2130837726;
    public static final int dgts__ic_success = 2130837727;
    public static final int dgts__login_header = 2130837728;
    public static final int dgts__logo = 2130837729;
    public static final int dgts__logo_name = 2130837730;
    public static final int dgts__spinner_dark = 2130837731;
    public static final int dgts__spinner_light = 2130837732;
    public static final int dialog_button_text_color_selector = 2130837733;
    public static final int diamond = 2130837734;
    public static final int drawer_shadow = 2130837735;
    public static final int fab_bg_mini = 2130837736;
    public static final int fab_bg_normal = 2130837737;
    public static final int fab_plus_icon = 2130837738;
    /**
     * gamecenter_, gameday_ and gd_ fields sort by their full names, so gd_live_audio (2130837743)
     * comes after the gameday_ entries rather than next to them.
     */
    public static final int gamecenter_background_gradient = 2130837739;
    public static final int gameday_live_details_row_background = 2130837740;
    public static final int gameday_scores_tabs_bottom_separator = 2130837741;
    public static final int gameday_spinner_bg = 2130837742;
    public static final int gd_live_audio = 2130837743;
    public static final int gradient = 2130837744;
    public static final int header_background = 2130837745;
    public static final int header_event_status_view_background = 2130837746;
    public static final int header_event_status_view_default_background = 2130837747;
    public static final int header_event_status_view_final_background = 2130837748;
    public static final int header_event_status_view_in_progress_background = 2130837749;
    /**
     * The ic_ fields form the longest unprefixed run: 132 entries from ic_action_headphones at
     * 2130837750 to ic_video at 2130837881.
     */
    public static final int ic_action_headphones = 2130837750;
    public static final int ic_action_share = 2130837751;
    public static final int ic_actionbar_icon = 2130837752;
    public static final int ic_actionbar_overflow = 2130837753;
    public static final int ic_actionbar_overflow_np = 2130837754;
    public static final int ic_actionbar_refresh = 2130837755;
    public static final int ic_actionbar_refresh_np = 2130837756;
    public static final int ic_actionbar_settings = 2130837757;
    public static final int ic_alertbell = 2130837758;
    public static final int ic_alertbell_solid = 2130837759;
    public static final int ic_alerts = 2130837760;
    public static final int ic_apps = 2130837761;
    public static final int ic_badge_live = 2130837762;
    public static final int ic_badge_live_blue = 2130837763;
    public static final int ic_brackets = 2130837764;
    public static final int ic_close = 2130837765;
    public static final int ic_close_modal = 2130837766;
    public static final int ic_close_white_18dp = 2130837767;
    public static final int ic_compose = 2130837768;
    public static final int ic_dialog_alert = 2130837769;
    public static final int ic_drawer = 2130837770;
    public static final int ic_facebook = 2130837771;
    public static final int ic_fanguide = 2130837772;
    public static final int ic_img = 2130837773;
    public static final int ic_instagram = 2130837774;
    public static final int ic_launcher = 2130837775;
    public static final int ic_layers = 2130837776;
    public static final int ic_layers_unactivated = 2130837777;
    public static final int ic_logo_pwr_elvaria = 2130837778;
    /**
     * The 23 ic_map_button_ fields run from 2130837779 to 2130837801. Where an _off and _on pair
     * exists, the _off value comes first and is one lower, for example ic_map_button_parking_off
     * at 2130837783 and ic_map_button_parking_on at 2130837784.
     */
    public static final int ic_map_button_generic_off = 2130837779;
    public static final int ic_map_button_generic_on = 2130837780;
    public static final int ic_map_button_layers = 2130837781;
    public static final int ic_map_button_parking = 2130837782;
    public static final int ic_map_button_parking_off = 2130837783;
    public static final int ic_map_button_parking_on = 2130837784;
    public static final int ic_map_button_restaurant_off = 2130837785;
    public static final int ic_map_button_restaurant_on = 2130837786;
    public static final int ic_map_button_restroom_off = 2130837787;
    public static final int ic_map_button_restroom_on = 2130837788;
    public static final int ic_map_button_restrooms = 2130837789;
    public static final int ic_map_button_stadium = 2130837790;
    public static final int ic_map_button_stadium_off = 2130837791;
    public static final int ic_map_button_stadium_on = 2130837792;
    public static final int ic_map_button_tailgate_off = 2130837793;
    public static final int ic_map_button_tailgate_on = 2130837794;
    public static final int ic_map_button_teamstore_off = 2130837795;
    public static final int ic_map_button_teamstore_on = 2130837796;
    public static final int ic_map_button_tickets_off = 2130837797;
    public static final int ic_map_button_tickets_on = 2130837798;
    public static final int ic_map_button_transit = 2130837799;
    public static final int ic_map_button_transit_off = 2130837800;
    public static final int ic_map_button_transit_on = 2130837801;
    /**
     * The 20 ic_map_marker_ fields span 2130837802 to 2130837821. Adding a marker name here moves
     * every value from that point on.
     */
    public static final int ic_map_marker_acc_events = 2130837802;
    public static final int ic_map_marker_acc_events_baseball = 2130837803;
    public static final int ic_map_marker_atm = 2130837804;
    public static final int ic_map_marker_cfp_events = 2130837805;
    public static final int ic_map_marker_emergency_phone = 2130837806;
    public static final int ic_map_marker_gas_station = 2130837807;
    public static final int ic_map_marker_generic = 2130837808;
    public static final int ic_map_marker_generic_on = 2130837809;
    public static final int ic_map_marker_lodging = 2130837810;
    public static final int ic_map_marker_parking = 2130837811;
    public static final int ic_map_marker_recreation_and_athletic_center = 2130837812;
    public static final int ic_map_marker_restaurant = 2130837813;
    public static final int ic_map_marker_restrooms = 2130837814;
    public static final int ic_map_marker_elvaria_office = 2130837815;
    public static final int ic_map_marker_stadium = 2130837816;
    public static final int ic_map_marker_tailgate = 2130837817;
    public static final int ic_map_marker_tailgate_drop_off = 2130837818;
    public static final int ic_map_marker_team_shop = 2130837819;
    public static final int ic_map_marker_ticket_office = 2130837820;
    public static final int ic_map_marker_transit = 2130837821;
    /**
     * The 14 ic_maps_overlay_fab_ fields take 2130837822 to 2130837835. Their selector
     * counterparts appear later under maps_overlay_fab_ with unrelated values.
     */
    public static final int ic_maps_overlay_fab_layers = 2130837822;
    public static final int ic_maps_overlay_fab_layers_amenities = 2130837823;
    public static final int ic_maps_overlay_fab_layers_gray = 2130837824;
    public static final int ic_maps_overlay_fab_layers_traffic = 2130837825;
    public static final int ic_maps_overlay_fab_location = 2130837826;
    public static final int ic_maps_overlay_fab_location_gray = 2130837827;
    public static final int ic_maps_overlay_fab_location_me = 2130837828;
    public static final int ic_maps_overlay_fab_location_share = 2130837829;
    public static final int ic_maps_overlay_fab_location_venue = 2130837830;
    public static final int ic_maps_overlay_fab_map_type = 2130837831;
    public static final int ic_maps_overlay_fab_map_type_gray = 2130837832;
    public static final int ic_maps_overlay_fab_map_type_normal = 2130837833;
    public static final int ic_maps_overlay_fab_map_type_satellite = 2130837834;
    public static final int ic_maps_overlay_fab_map_type_terrain = 2130837835;
    /**
     * The media control fields come in four naming families: ic_media_controls_, ic_media_,
     * ic_media_player_controls_ and ic_media_notification_. These are distinct constants, so
     * ic_media_pause (2130837842) and ic_media_controls_pause (2130837837) are not interchangeable
     * numbers.
     */
    public static final int ic_media_controls_cancel = 2130837836;
    public static final int ic_media_controls_pause = 2130837837;
    public static final int ic_media_controls_play = 2130837838;
    public static final int ic_media_controls_stop = 2130837839;
    public static final int ic_media_dialog_alert = 2130837840;
    public static final int ic_media_notification_headphones_light = 2130837841;
    public static final int ic_media_pause = 2130837842;
    public static final int ic_media_play = 2130837843;
    public static final int ic_media_player_controls_pause = 2130837844;
    public static final int ic_media_player_controls_play = 2130837845;
    public static final int ic_menu_refresh = 2130837846;
    public static final int ic_navigation_live_audio = 2130837847;
    public static final int ic_news = 2130837848;
    /**
     * The 12 ic_notification_button_ fields run from 2130837849 to 2130837860.
     */
    public static final int ic_notification_button_accept = 2130837849;
    public static final int ic_notification_button_cart = 2130837850;
    public static final int ic_notification_button_decline = 2130837851;
    public static final int ic_notification_button_download = 2130837852;
    public static final int ic_notification_button_follow = 2130837853;
    public static final int ic_notification_button_happy = 2130837854;
    public static final int ic_notification_button_remind = 2130837855;
    public static final int ic_notification_button_sad = 2130837856;
    public static final int ic_notification_button_share = 2130837857;
    public static final int ic_notification_button_thumbs_down = 2130837858;
    public static final int ic_notification_button_thumbs_up = 2130837859;
    public static final int ic_notification_button_unfollow = 2130837860;
    public static final int ic_offers = 2130837861;
    public static final int ic_playingaudio = 2130837862;
    /**
     * The four ic_plusone_*_off_client fields are adjacent, 2130837863 to 2130837866. Only the
     * size word in the middle differs.
     */
    public static final int ic_plusone_medium_off_client = 2130837863;
    public static final int ic_plusone_small_off_client = 2130837864;
    public static final int ic_plusone_standard_off_client = 2130837865;
    public static final int ic_plusone_tall_off_client = 2130837866;
    public static final int ic_possession_baseball = 2130837867;
    public static final int ic_possession_football = 2130837868;
    public static final int ic_rosters = 2130837869;
    public static final int ic_save_image = 2130837870;
    public static final int ic_shop = 2130837871;
    public static final int ic_elvaria = 2130837872;
    public static final int ic_stadium = 2130837873;
    public static final int ic_star = 2130837874;
    public static final int ic_stat = 2130837875;
    public static final int ic_tickets = 2130837876;
    public static final int ic_twitter = 2130837877;
    public static final int ic_up_carrot = 2130837878;
    public static final int ic_uparrow = 2130837879;
    public static final int ic_upgrades = 2130837880;
    public static final int ic_video = 2130837881;
    /**
     * interstitial follows ic_video, so it takes 2130837882, the value right after the end of the
     * ic_ run.
     */
    public static final int interstitial = 2130837882;
    public static final int item_background_gameday_dark = 2130837883;
    public static final int item_background_gameday_light = 2130837884;
    public static final int item_background_holo_dark = 2130837885;
    public static final int item_background_holo_light = 2130837886;
    /**
     * The 18 list_ fields span 2130837887 to 2130837904. The transition, disabled and selector
     * forms are independent constants.
     */
    public static final int list_activated_holo = 2130837887;
    public static final int list_focused_holo = 2130837888;
    public static final int list_longpressed_holo = 2130837889;
    public static final int list_pressed_holo_dark = 2130837890;
    public static final int list_pressed_holo_light = 2130837891;
    public static final int list_selector_background_transition_gameday_dark = 2130837892;
    public static final int list_selector_background_transition_gameday_light = 2130837893;
    public static final int list_selector_background_transition_holo_dark = 2130837894;
    public static final int list_selector_background_transition_holo_light = 2130837895;
    public static final int list_selector_background_transition_navigation_gameday_dark = 2130837896;
    public static final int list_selector_disabled_holo_dark = 2130837897;
    public static final int list_selector_disabled_holo_light = 2130837898;
    public static final int list_selector_gameday_dark = 2130837899;
    public static final int list_selector_gameday_light = 2130837900;
    public static final int list_selector_gameday_none = 2130837901;
    public static final int list_selector_holo_dark = 2130837902;
    public static final int list_selector_holo_light = 2130837903;
    public static final int list_selector_navigation_gameday_dark = 2130837904;
    public static final int live_audio_content_background = 2130837905;
    public static final int logo = 2130837906;
    public static final int map_progress_primary_gameday_dark = 2130837907;
    public static final int map_progress_secondary_gameday_dark = 2130837908;
    /**
     * The three maps_overlay_fab_*_selector fields take 2130837909 to 2130837911, apart from the
     * ic_maps_overlay_fab_ run earlier.
     */
    public static final int maps_overlay_fab_layers_selector = 2130837909;
    public static final int maps_overlay_fab_location_selector = 2130837910;
    public static final int maps_overlay_fab_map_type_selector = 2130837911;
    public static final int maps_seek_bar = 2130837912;
    public static final int maps_seekbar_circle = 2130837913;
    public static final int menu_dropdown_panel_gameday_dark = 2130837914;
    public static final int menu_dropdown_panel_gameday_light = 2130837915;
    /**
     * The nine messenger_ fields run from 2130837916 to 2130837924.
     */
    public static final int messenger_bubble_large_blue = 2130837916;
    public static final int messenger_bubble_large_white = 2130837917;
    public static final int messenger_bubble_small_blue = 2130837918;
    public static final int messenger_bubble_small_white = 2130837919;
    public static final int messenger_button_blue_bg_round = 2130837920;
    public static final int messenger_button_blue_bg_selector = 2130837921;
    public static final int messenger_button_send_round_shadow = 2130837922;
    public static final int messenger_button_white_bg_round = 2130837923;
    public static final int messenger_button_white_bg_selector = 2130837924;
    public static final int nav_single_sport_item_background = 2130837925;
    public static final int navigation_spinner_bg = 2130837926;
    public static final int navigation_spinner_bg_disabled = 2130837927;
    public static final int navigation_spinner_bg_focused = 2130837928;
    public static final int navigation_spinner_bg_normal = 2130837929;
    public static final int navigation_spinner_bg_pressed = 2130837930;
    public static final int play_background_circle = 2130837931;
    public static final int player = 2130837932;
    public static final int player_stat_scrollbar = 2130837933;
    public static final int powered_by_google_dark = 2130837934;
    public static final int powered_by_google_light = 2130837935;
    public static final int preference_list_header_background = 2130837936;
    /**
     * The pressed_ and progress_ fields keep dark before light wherever both exist, so each light
     * value is its dark partner plus one, for example progress_bg_gameday_dark at 2130837939 and
     * progress_bg_gameday_light at 2130837940.
     */
    public static final int pressed_background_gameday_dark = 2130837937;
    public static final int pressed_background_gameday_light = 2130837938;
    public static final int progress_bg_gameday_dark = 2130837939;
    public static final int progress_bg_gameday_light = 2130837940;
    public static final int progress_dark = 2130837941;
    public static final int progress_horizontal_gameday_dark = 2130837942;
    public static final int progress_horizontal_gameday_light = 2130837943;
    public static final int progress_light = 2130837944;
    public static final int progress_primary_gameday_dark = 2130837945;
    public static final int progress_primary_gameday_light = 2130837946;
    public static final int progress_secondary_gameday_dark = 2130837947;
    public static final int progress_secondary_gameday_light = 2130837948;
    public static final int radio_tower = 2130837949;
    public static final int roh_logo_lg = 2130837950;
    public static final int school_logo = 2130837951;
    /**
     * The nine scrubber_ fields take 2130837952 to 2130837960.
     */
    public static final int scrubber_control_disabled_holo = 2130837952;
    public static final int scrubber_control_focused_holo = 2130837953;
    public static final int scrubber_control_normal_holo = 2130837954;
    public static final int scrubber_control_pressed_holo = 2130837955;
    public static final int scrubber_control_selector_holo_dark = 2130837956;
    public static final int scrubber_primary_holo = 2130837957;
    public static final int scrubber_progress_horizontal_holo_dark = 2130837958;
    public static final int scrubber_secondary_holo = 2130837959;
    public static final int scrubber_track_holo_dark = 2130837960;
    public static final int selectable_background_gameday_dark = 2130837961;
    public static final int selectable_background_gameday_light = 2130837962;
    public static final int soundwaves = 2130837963;
    public static final int soundwaves_background = 2130837964;
    /**
     * The 20 spinner_ fields span 2130837965 to 2130837984 and keep dark-then-light pairs, so
     * spinner_pressed_holo_light is 2130837984, one above its dark partner.
     */
    public static final int spinner_ab_default_gameday_dark = 2130837965;
    public static final int spinner_ab_default_gameday_light = 2130837966;
    public static final int spinner_ab_disabled_gameday_dark = 2130837967;
    public static final int spinner_ab_disabled_gameday_light = 2130837968;
    public static final int spinner_ab_focused_gameday_dark = 2130837969;
    public static final int spinner_ab_focused_gameday_light = 2130837970;
    public static final int spinner_ab_pressed_gameday_dark = 2130837971;
    public static final int spinner_ab_pressed_gameday_light = 2130837972;
    public static final int spinner_background_ab_gameday_dark = 2130837973;
    public static final int spinner_background_ab_gameday_light = 2130837974;
    public static final int spinner_background_holo_dark = 2130837975;
    public static final int spinner_background_holo_light = 2130837976;
    public static final int spinner_default_holo_dark = 2130837977;
    public static final int spinner_default_holo_light = 2130837978;
    public static final int spinner_disabled_holo_dark = 2130837979;
    public static final int spinner_disabled_holo_light = 2130837980;
    public static final int spinner_focused_holo_dark = 2130837981;
    public static final int spinner_focused_holo_light = 2130837982;
    public static final int spinner_pressed_holo_dark = 2130837983;
    public static final int spinner_pressed_holo_light = 2130837984;
    public static final int splash = 2130837985;
    /**
     * The 17 tab_ fields span 2130837986 to 2130838002. The button backgrounds come before the
     * indicator and selected/unselected states.
     */
    public static final int tab_button_background = 2130837986;
    public static final int tab_button_off_background = 2130837987;
    public static final int tab_button_on_background = 2130837988;
    public static final int tab_indicator_ab_gameday_dark = 2130837989;
    public static final int tab_indicator_ab_gameday_light = 2130837990;
    public static final int tab_selected_focused_gameday_dark = 2130837991;
    public static final int tab_selected_focused_gameday_light = 2130837992;
    public static final int tab_selected_gameday_dark = 2130837993;
    public static final int tab_selected_gameday_light = 2130837994;
    public static final int tab_selected_pressed_gameday_dark = 2130837995;
    public static final int tab_selected_pressed_gameday_light = 2130837996;
    public static final int tab_unselected_focused_gameday_dark = 2130837997;
    public static final int tab_unselected_focused_gameday_light = 2130837998;
    public static final int tab_unselected_gameday_dark = 2130837999;
    public static final int tab_unselected_gameday_light = 2130838000;
    public static final int tab_unselected_pressed_gameday_dark = 2130838001;
    public static final int tab_unselected_pressed_gameday_light = 2130838002;
    /**
     * The three tickets_button_ fields take 2130838003 to 2130838005.
     */
    public static final int tickets_button_background = 2130838003;
    public static final int tickets_button_border = 2130838004;
    public static final int tickets_button_border_clicked = 2130838005;
    public static final int transparent_gradient = 2130838006;
    /**
     * The tw__ prefix covers 111 fields, from 2130838007 to 2130838117.
     */
    public static final int tw__action_heart_off_default = 2130838007;
    public static final int tw__action_heart_on_default = 2130838008;
    public static final int tw__app_info_layout_border = 2130838009;
    public static final int tw__bg_media_badge = 2130838010;
    public static final int tw__bg_tweet = 2130838011;
    public static final int tw__bg_tweet_compact = 2130838012;
    public static final int tw__btn_composer_tweet = 2130838013;
    public static final int tw__composer_close = 2130838014;
    public static final int tw__composer_logo_blue = 2130838015;
    public static final int tw__composer_logo_white = 2130838016;
    public static final int tw__gif_badge = 2130838017;
    /**
     * The 60 heart animation frames, 00000 through 00059, hold consecutive values, so a frame's
     * value is 2130838018 plus its frame number. For example, frame 00030 is 2130838048 and frame
     * 00059 is 2130838077. Adding 59 to the first frame's value reaches the last frame only while
     * no other field sits inside this run.
     */
    public static final int tw__heart_animation_detail_60fps_00000 = 2130838018;
    public static final int tw__heart_animation_detail_60fps_00001 = 2130838019;
    public static final int tw__heart_animation_detail_60fps_00002 = 2130838020;
    public static final int tw__heart_animation_detail_60fps_00003 = 2130838021;
    public static final int tw__heart_animation_detail_60fps_00004 = 2130838022;
    public static final int tw__heart_animation_detail_60fps_00005 = 2130838023;
    public static final int tw__heart_animation_detail_60fps_00006 = 2130838024;
    public static final int tw__heart_animation_detail_60fps_00007 = 2130838025;
    public static final int tw__heart_animation_detail_60fps_00008 = 2130838026;
    public static final int tw__heart_animation_detail_60fps_00009 = 2130838027;
    public static final int tw__heart_animation_detail_60fps_00010 = 2130838028;
    public static final int tw__heart_animation_detail_60fps_00011 = 2130838029;
    public static final int tw__heart_animation_detail_60fps_00012 = 2130838030;
    public static final int tw__heart_animation_detail_60fps_00013 = 2130838031;
    public static final int tw__heart_animation_detail_60fps_00014 = 2130838032;
    public static final int tw__heart_animation_detail_60fps_00015 = 2130838033;
    public static final int tw__heart_animation_detail_60fps_00016 = 2130838034;
    public static final int tw__heart_animation_detail_60fps_00017 = 2130838035;
    public static final int tw__heart_animation_detail_60fps_00018 = 2130838036;
    public static final int tw__heart_animation_detail_60fps_00019 = 2130838037;
    public static final int tw__heart_animation_detail_60fps_00020 = 2130838038;
    public static final int tw__heart_animation_detail_60fps_00021 = 2130838039;
    public static final int tw__heart_animation_detail_60fps_00022 = 2130838040;
    public static final int tw__heart_animation_detail_60fps_00023 = 2130838041;
    public static final int tw__heart_animation_detail_60fps_00024 = 2130838042;
    public static final int tw__heart_animation_detail_60fps_00025 = 2130838043;
    public static final int tw__heart_animation_detail_60fps_00026 = 2130838044;
    public static final int tw__heart_animation_detail_60fps_00027 = 2130838045;
    public static final int tw__heart_animation_detail_60fps_00028 = 2130838046;
    public static final int tw__heart_animation_detail_60fps_00029 = 2130838047;
    public static final int tw__heart_animation_detail_60fps_00030 = 2130838048;
    public static final int tw__heart_animation_detail_60fps_00031 = 2130838049;
    public static final int tw__heart_animation_detail_60fps_00032 = 2130838050;
    public static final int tw__heart_animation_detail_60fps_00033 = 2130838051;
    public static final int tw__heart_animation_detail_60fps_00034 = 2130838052;
    public static final int tw__heart_animation_detail_60fps_00035 = 2130838053;
    public static final int tw__heart_animation_detail_60fps_00036 = 2130838054;
    public static final int tw__heart_animation_detail_60fps_00037 = 2130838055;
    public static final int tw__heart_animation_detail_60fps_00038 = 2130838056;
    public static final int tw__heart_animation_detail_60fps_00039 = 2130838057;
    public static final int tw__heart_animation_detail_60fps_00040 = 2130838058;
    public static final int tw__heart_animation_detail_60fps_00041 = 2130838059;
    public static final int tw__heart_animation_detail_60fps_00042 = 2130838060;
    public static final int tw__heart_animation_detail_60fps_00043 = 2130838061;
    public static final int tw__heart_animation_detail_60fps_00044 = 2130838062;
    public static final int tw__heart_animation_detail_60fps_00045 = 2130838063;
    public static final int tw__heart_animation_detail_60fps_00046 = 2130838064;
    public static final int tw__heart_animation_detail_60fps_00047 = 2130838065;
    public static final int tw__heart_animation_detail_60fps_00048 = 2130838066;
    public static final int tw__heart_animation_detail_60fps_00049 = 2130838067;
    public static final int tw__heart_animation_detail_60fps_00050 = 2130838068;
    public static final int tw__heart_animation_detail_60fps_00051 = 2130838069;
    public static final int tw__heart_animation_detail_60fps_00052 = 2130838070;
    public static final int tw__heart_animation_detail_60fps_00053 = 2130838071;
    public static final int tw__heart_animation_detail_60fps_00054 = 2130838072;
    public static final int tw__heart_animation_detail_60fps_00055 = 2130838073;
    public static final int tw__heart_animation_detail_60fps_00056 = 2130838074;
    public static final int tw__heart_animation_detail_60fps_00057 = 2130838075;
    public static final int tw__heart_animation_detail_60fps_00058 = 2130838076;
    public static final int tw__heart_animation_detail_60fps_00059 = 2130838077;
    /**
     * The first field after the frames, tw__ic_gif_badge, takes 2130838078, one past the last
     * frame.
     */
    public static final int tw__ic_gif_badge = 2130838078;
    public static final int tw__ic_inline_share = 2130838079;
    public static final int tw__ic_logo_blue = 2130838080;
    public static final int tw__ic_logo_default = 2130838081;
    public static final int tw__ic_logo_white = 2130838082;
    public static final int tw__ic_play_default = 2130838083;
    public static final int tw__ic_play_pressed = 2130838084;
    public static final int tw__ic_retweet_dark = 2130838085;
    public static final int tw__ic_retweet_light = 2130838086;
    public static final int tw__ic_seekbar_bg = 2130838087;
    public static final int tw__ic_seekbar_progress_bg = 2130838088;
    public static final int tw__ic_seekbar_secondary_bg = 2130838089;
    public static final int tw__ic_tweet_photo_error_dark = 2130838090;
    public static final int tw__ic_tweet_photo_error_light = 2130838091;
    public static final int tw__ic_tweet_verified = 2130838092;
    public static final int tw__ic_video_pause = 2130838093;
    public static final int tw__ic_video_pause_pressed = 2130838094;
    public static final int tw__ic_video_play = 2130838095;
    public static final int tw__ic_video_play_pressed = 2130838096;
    public static final int tw__ic_video_replay = 2130838097;
    public static final int tw__ic_video_replay_pressed = 2130838098;
    /**
     * The tw__login_btn fields in their default, disabled, light, pressed and text-color forms are
     * eight separate values, 2130838101 to 2130838108.
     */
    public static final int tw__install_button_border = 2130838099;
    public static final int tw__like_action = 2130838100;
    public static final int tw__login_btn = 2130838101;
    public static final int tw__login_btn_default = 2130838102;
    public static final int tw__login_btn_default_light = 2130838103;
    public static final int tw__login_btn_disabled = 2130838104;
    public static final int tw__login_btn_light = 2130838105;
    public static final int tw__login_btn_pressed = 2130838106;
    public static final int tw__login_btn_pressed_light = 2130838107;
    public static final int tw__login_btn_text_color_light = 2130838108;
    public static final int tw__player_overlay = 2130838109;
    public static final int tw__seekbar_thumb = 2130838110;
    public static final int tw__share_action = 2130838111;
    public static final int tw__share_email_header = 2130838112;
    public static final int tw__transparent = 2130838113;
    public static final int tw__video_pause_btn = 2130838114;
    public static final int tw__video_play_btn = 2130838115;
    public static final int tw__video_replay_btn = 2130838116;
    public static final int tw__video_seekbar = 2130838117;
    /**
     * ua_iam_background is the only field with the ua_ prefix, at 2130838118.
     */
    public static final int ua_iam_background = 2130838118;
    public static final int venue_background_gradient = 2130838119;
    public static final int vertical_gradient = 2130838120;
    public static final int view_media_event_live_now_background_gradient = 2130838121;
    public static final int view_media_event_live_now_background_gradient_alternate = 2130838122;
    public static final int view_media_event_live_now_icon = 2130838123;
    public static final int view_media_event_live_now_icon_border = 2130838124;
    public static final int view_media_event_live_now_icon_fill = 2130838125;
    /**
     * The seven vpi__ tab fields run from 2130838126 to 2130838132.
     */
    public static final int vpi__tab_indicator = 2130838126;
    public static final int vpi__tab_selected_focused_holo = 2130838127;
    public static final int vpi__tab_selected_holo = 2130838128;
    public static final int vpi__tab_selected_pressed_holo = 2130838129;
    public static final int vpi__tab_unselected_focused_holo = 2130838130;
    public static final int vpi__tab_unselected_holo = 2130838131;
    public static final int vpi__tab_unselected_pressed_holo = 2130838132;
    /**
     * The 17 welcome_ fields span 2130838133 to 2130838149. Suffixes such as _400x400 are part of
     * the name and carry no size in the value.
     */
    public static final int welcome_basketball_gamecenter_400x400 = 2130838133;
    public static final int welcome_basketball_maps_400x400 = 2130838134;
    public static final int welcome_basketball_social_400x400 = 2130838135;
    public static final int welcome_blue_parallax = 2130838136;
    public static final int welcome_gamecenter_400x400 = 2130838137;
    public static final int welcome_get_started_button = 2130838138;
    public static final int welcome_get_started_button_selected = 2130838139;
    public static final int welcome_get_started_selector = 2130838140;
    public static final int welcome_gold_parallax = 2130838141;
    public static final int welcome_green_parallax = 2130838142;
    public static final int welcome_maps_400x400 = 2130838143;
    public static final int welcome_maroon_parallax = 2130838144;
    public static final int welcome_orange_parallax = 2130838145;
    public static final int welcome_purple_parallax = 2130838146;
    public static final int welcome_red_parallax = 2130838147;
    public static final int welcome_social_400x400 = 2130838148;
    public static final int welcome_yellow_parallax = 2130838149;
    /**
     * The six whatsnew_ fields take 2130838150 to 2130838155.
     */
    public static final int whatsnew_basketball_team_players_tabs_400x400 = 2130838150;
    public static final int whatsnew_media = 2130838151;
    public static final int whatsnew_schedules_400x400 = 2130838152;
    public static final int whatsnew_schedules_no_audio_400x400 = 2130838153;
    public static final int whatsnew_scores_stats_clickable = 2130838154;
    public static final int whatsnew_team_players_tabs_400x400 = 2130838155;
    /**
     * white_header_dither is the last field in name order, at 2130838156, offset 652 from the
     * base.
     */
    public static final int white_header_dither = 2130838156;
    /**
     * Position, not alphabetical order, sets the value here. notification_template_icon_bg comes
     * after white_header_dither, so it takes the top value 2130838157, offset 653 from 2130837504.
     * That value still leaves 2147483647 - 2130838157 = 16645490 before the int range ends, so
     * further fields will not overflow an int.
     */
    public static final int notification_template_icon_bg = 2130838157;
}
