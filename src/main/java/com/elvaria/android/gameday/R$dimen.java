/*
 * Holds the integer IDs of the app's dimension resources: sizes, margins, paddings, text sizes and
 * a few other values named as alphas, weights or ratios. Code passes one of these IDs to a
 * Resources method such as getDimension, getDimensionPixelSize or getDimensionPixelOffset, or a
 * layout refers to the same entry as @dimen/name. At run time the platform finds the ID in the
 * app's packaged resource table and converts the stored value for the current screen density. The
 * class has no state and no methods, so no call order is required.
 */
package com.elvaria.android.gameday;

/**
 * Every member is a static final int set to a constant expression, so the Java compiler copies
 * each value into every class that reads it. If a number here changes and a caller is not
 * recompiled, that caller keeps the old ID. Lookups go by value, not by field position. The fields
 * are sorted alphabetically by name, while their values are not in order, so moving a field
 * changes nothing.
 */
public final class R$dimen {
    /**
     * Every value in this class starts with 0x7f0b, so only the low 16 bits tell entries apart.
     * This first field's low part is 0x0038, but the next field in name order is 0x0027. Never
     * find a neighbouring resource by adding or subtracting from an ID; always use the named
     * field.
     */
    public static final int ab_background_bottom_stroke_size = 0x7f0b0038;
    public static final int ab_background_stacked_stroke_size = 0x7f0b0039;
    public static final int ab_background_stroke_size = 0x7f0b003a;
    /**
     * The abc_ entries work like the rest. For example, getDimensionPixelSize on a 16dp value at
     * density 2.0 yields 32 pixels. For 7dp at density 1.5 the exact value is 10.5:
     * getDimensionPixelSize rounds it to 11, getDimensionPixelOffset truncates it to 10, and
     * getDimension returns 10.5 as a float. Choose the method that matches how the caller uses the
     * result.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0b0027;
    public static final int abc_action_bar_default_height_material = 0x7f0b000b;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0b0028;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0b0029;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0b003b;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0b003c;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0b003d;
    public static final int abc_action_bar_progress_bar_size = 0x7f0b000c;
    public static final int abc_action_bar_stacked_max_height = 0x7f0b003e;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0b003f;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0b0040;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0b0041;
    public static final int abc_action_button_min_height_material = 0x7f0b0042;
    public static final int abc_action_button_min_width_material = 0x7f0b0043;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0b0044;
    /**
     * At 0x7f0b0000, this entry has the smallest low part of any field here. Code that needs a "no
     * resource" marker should not compare against a low part of zero, because the full value is
     * still a real, non-zero ID.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f0b0000;
    public static final int abc_button_inset_horizontal_material = 0x7f0b0045;
    public static final int abc_button_inset_vertical_material = 0x7f0b0046;
    public static final int abc_button_padding_horizontal_material = 0x7f0b0047;
    public static final int abc_button_padding_vertical_material = 0x7f0b0048;
    public static final int abc_config_prefDialogWidth = 0x7f0b001b;
    public static final int abc_control_corner_material = 0x7f0b0049;
    public static final int abc_control_inset_material = 0x7f0b004a;
    public static final int abc_control_padding_material = 0x7f0b004b;
    public static final int abc_dialog_fixed_height_major = 0x7f0b001c;
    public static final int abc_dialog_fixed_height_minor = 0x7f0b001d;
    public static final int abc_dialog_fixed_width_major = 0x7f0b001e;
    public static final int abc_dialog_fixed_width_minor = 0x7f0b001f;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0b004c;
    public static final int abc_dialog_min_width_major = 0x7f0b0020;
    public static final int abc_dialog_min_width_minor = 0x7f0b0021;
    public static final int abc_dialog_padding_material = 0x7f0b004d;
    public static final int abc_dialog_padding_top_material = 0x7f0b004e;
    /**
     * The names of this pair and others like it describe an alpha, not a length. An ID says
     * nothing about the stored value's type. If the entry does not hold a dimension, a dimension
     * getter fails with Resources.NotFoundException, so read it with a method that suits its
     * declared format.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0b004f;
    public static final int abc_disabled_alpha_material_light = 0x7f0b0050;
    public static final int abc_dropdownitem_icon_width = 0x7f0b0051;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0b0052;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0b0053;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0b0054;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0b0055;
    public static final int abc_edit_text_inset_top_material = 0x7f0b0056;
    /**
     * A name ending in _z suggests a depth value used for elevation. It is still read through the
     * same Resources calls, and its pixel form scales with density just like the margins around
     * it.
     */
    public static final int abc_floating_window_z = 0x7f0b0057;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0b0058;
    public static final int abc_panel_menu_list_width = 0x7f0b0059;
    public static final int abc_search_view_preferred_width = 0x7f0b005a;
    public static final int abc_search_view_text_min_width = 0x7f0b0022;
    public static final int abc_seekbar_track_background_height_material = 0x7f0b005b;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0b005c;
    public static final int abc_select_dialog_padding_start_material = 0x7f0b005d;
    public static final int abc_switch_padding = 0x7f0b0035;
    public static final int abc_text_size_body_1_material = 0x7f0b005e;
    public static final int abc_text_size_body_2_material = 0x7f0b005f;
    public static final int abc_text_size_button_material = 0x7f0b0060;
    public static final int abc_text_size_caption_material = 0x7f0b0061;
    public static final int abc_text_size_display_1_material = 0x7f0b0062;
    public static final int abc_text_size_display_2_material = 0x7f0b0063;
    public static final int abc_text_size_display_3_material = 0x7f0b0064;
    public static final int abc_text_size_display_4_material = 0x7f0b0065;
    public static final int abc_text_size_headline_material = 0x7f0b0066;
    public static final int abc_text_size_large_material = 0x7f0b0067;
    public static final int abc_text_size_medium_material = 0x7f0b0068;
    public static final int abc_text_size_menu_material = 0x7f0b0069;
    public static final int abc_text_size_small_material = 0x7f0b006a;
    public static final int abc_text_size_subhead_material = 0x7f0b006b;
    /**
     * The two toolbar text sizes have low parts 0x000d and 0x000e, far below the 0x006x values of
     * the other text sizes in this group. This is one more sign that ID order says nothing about
     * which values belong together.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0b000d;
    public static final int abc_text_size_title_material = 0x7f0b006c;
    public static final int abc_text_size_title_material_toolbar = 0x7f0b000e;
    public static final int actionbar_dropdown_button_description_text_size = 0x7f0b006d;
    public static final int actionbar_dropdown_button_title_text_size = 0x7f0b006e;
    /**
     * activity_horizontal_margin is 0x0037 while activity_vertical_margin is 0x006f. Paired names
     * do not get adjacent IDs, so each axis must be looked up through its own field.
     */
    public static final int activity_horizontal_margin = 0x7f0b0037;
    public static final int activity_vertical_margin = 0x7f0b006f;
    public static final int alert_dialog_button_bar_height = 0x7f0b0070;
    public static final int alert_dialog_title_height = 0x7f0b0071;
    /**
     * The audio_streaming entries size the button, padding, text and margins of one screen area.
     * Each is an independent resource, so enlarging audio_streaming_button_size does not change
     * audio_streaming_button_padding. Any layout that needs them to stay in proportion has to keep
     * both values in step.
     */
    public static final int audio_streaming_button_padding = 0x7f0b0072;
    public static final int audio_streaming_button_size = 0x7f0b0073;
    public static final int audio_streaming_description_margin_bottom = 0x7f0b0074;
    public static final int audio_streaming_large_text_size = 0x7f0b0075;
    public static final int audio_streaming_medium_text_size = 0x7f0b0076;
    public static final int audio_streaming_padding = 0x7f0b0077;
    public static final int audio_streaming_time_padding_top = 0x7f0b0078;
    public static final int audio_streaming_title_margin = 0x7f0b0079;
    /**
     * A single icon size under the bug_scoreboard name, separate from scoreboard_icon_size further
     * down (0x0130). The two can be changed independently.
     */
    public static final int bug_scoreboard_icon_size = 0x7f0b007a;
    public static final int cab_background_bottom_stroke_size = 0x7f0b007b;
    public static final int cab_background_top_stroke_size = 0x7f0b007c;
    public static final int circle_indicator_padding = 0x7f0b007d;
    /**
     * Fields prefixed com_facebook_ keep that prefix exactly. Renaming or removing one breaks
     * every Java or XML reference that uses the name, including references in code that is not
     * part of this package.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f0b007e;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f0b007f;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f0b0080;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f0b0081;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f0b0082;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f0b0083;
    public static final int com_facebook_likeview_edge_padding = 0x7f0b0084;
    public static final int com_facebook_likeview_internal_padding = 0x7f0b0085;
    public static final int com_facebook_likeview_text_size = 0x7f0b0086;
    /**
     * The large, normal and small preset sizes are three unrelated IDs. Nothing in this class
     * makes large bigger than normal or normal bigger than small; that ordering holds only if the
     * resource values are written that way.
     */
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0b0087;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0b0088;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0b0089;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f0b008a;
    public static final int com_facebook_share_button_padding_bottom = 0x7f0b008b;
    public static final int com_facebook_share_button_padding_left = 0x7f0b008c;
    public static final int com_facebook_share_button_padding_right = 0x7f0b008d;
    public static final int com_facebook_share_button_padding_top = 0x7f0b008e;
    public static final int com_facebook_share_button_text_size = 0x7f0b008f;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f0b0090;
    public static final int custom_tab_layout_height = 0x7f0b0091;
    /**
     * The default_*_indicator entries hold defaults for circle, line and title indicators. A view
     * that reads them usually does so as fallback values when no explicit attribute is set, so
     * changing one affects every indicator that relies on the default.
     */
    public static final int default_circle_indicator_radius = 0x7f0b0092;
    public static final int default_circle_indicator_stroke_width = 0x7f0b0093;
    public static final int default_line_indicator_gap_width = 0x7f0b0094;
    public static final int default_line_indicator_line_width = 0x7f0b0095;
    public static final int default_line_indicator_stroke_width = 0x7f0b0096;
    public static final int default_title_indicator_clip_padding = 0x7f0b0097;
    public static final int default_title_indicator_footer_indicator_height = 0x7f0b0098;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b0099;
    public static final int default_title_indicator_footer_line_height = 0x7f0b009a;
    public static final int default_title_indicator_footer_padding = 0x7f0b009b;
    public static final int default_title_indicator_text_size = 0x7f0b009c;
    public static final int default_title_indicator_title_padding = 0x7f0b009d;
    public static final int default_title_indicator_top_padding = 0x7f0b009e;
    /**
     * The design_ entries are mostly in the 0x009f–0x00b2 range, but the snackbar and
     * scrollable-tab values use 0x002a–0x0030, and design_navigation_padding_top_default uses
     * 0x0036. Values that belong to one component can have scattered IDs.
     */
    public static final int design_appbar_elevation = 0x7f0b009f;
    public static final int design_fab_border_width = 0x7f0b00a0;
    public static final int design_fab_content_size = 0x7f0b00a1;
    public static final int design_fab_elevation = 0x7f0b00a2;
    public static final int design_fab_size_mini = 0x7f0b00a3;
    public static final int design_fab_size_normal = 0x7f0b00a4;
    public static final int design_fab_translation_z_pressed = 0x7f0b00a5;
    public static final int design_navigation_elevation = 0x7f0b00a6;
    public static final int design_navigation_icon_padding = 0x7f0b00a7;
    public static final int design_navigation_icon_size = 0x7f0b00a8;
    public static final int design_navigation_max_width = 0x7f0b00a9;
    public static final int design_navigation_padding_bottom = 0x7f0b00aa;
    public static final int design_navigation_padding_top_default = 0x7f0b0036;
    public static final int design_navigation_separator_vertical_padding = 0x7f0b00ab;
    public static final int design_snackbar_action_inline_max_width = 0x7f0b002a;
    public static final int design_snackbar_background_corner_radius = 0x7f0b002b;
    public static final int design_snackbar_elevation = 0x7f0b00ac;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0b002c;
    public static final int design_snackbar_max_width = 0x7f0b002d;
    public static final int design_snackbar_min_width = 0x7f0b002e;
    public static final int design_snackbar_padding_horizontal = 0x7f0b00ad;
    public static final int design_snackbar_padding_vertical = 0x7f0b00ae;
    /**
     * A separate vertical padding for two-line snackbars. Code that switches between one-line and
     * two-line layouts needs to look up both IDs, because neither can be derived from the other.
     */
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0b002f;
    public static final int design_snackbar_text_size = 0x7f0b00af;
    public static final int design_tab_max_width = 0x7f0b00b0;
    public static final int design_tab_scrollable_min_width = 0x7f0b0030;
    public static final int design_tab_text_size = 0x7f0b00b1;
    public static final int design_tab_text_size_2line = 0x7f0b00b2;
    public static final int dgts__country_code_margin_bottom = 0x7f0b00b3;
    public static final int dgts__margin_bottom = 0x7f0b00b4;
    public static final int dgts__padding_container = 0x7f0b00b5;
    public static final int dgts__padding_title = 0x7f0b00b6;
    public static final int dgts__permissions_margin_bottom = 0x7f0b00b7;
    public static final int dgts__progress_bar_side_length = 0x7f0b00b8;
    public static final int dgts__terms_text_size = 0x7f0b00b9;
    public static final int dgts__title_text_size = 0x7f0b00ba;
    public static final int dialog_button_padding = 0x7f0b00bb;
    public static final int dialog_button_text_size = 0x7f0b00bc;
    public static final int dialog_close_button_margin_bottom = 0x7f0b000f;
    public static final int dialog_close_button_margin_top = 0x7f0b00bd;
    public static final int disabled_alpha_material_dark = 0x7f0b00be;
    public static final int disabled_alpha_material_light = 0x7f0b00bf;
    /**
     * The event_ entries size the event description, detail tabs, status badge and team icons.
     * Icon width and height are separate resources (0x00cb and 0x00ca), so a non-square icon comes
     * from setting them to different values, not from any logic in this class.
     */
    public static final int event_description_text_size = 0x7f0b00c0;
    public static final int event_detail_tab_text_margin_top = 0x7f0b00c1;
    public static final int event_detail_tab_text_size = 0x7f0b00c2;
    public static final int event_detail_tab_text_view_padding = 0x7f0b00c3;
    public static final int event_status_padding_bottom = 0x7f0b00c4;
    public static final int event_status_padding_left = 0x7f0b00c5;
    public static final int event_status_padding_right = 0x7f0b00c6;
    public static final int event_status_padding_top = 0x7f0b00c7;
    public static final int event_status_text_size = 0x7f0b00c8;
    public static final int event_synopsis_head_to_head_detail_height = 0x7f0b00c9;
    public static final int event_team_icon_height = 0x7f0b00ca;
    public static final int event_team_icon_width = 0x7f0b00cb;
    /**
     * The fab_ entries here are distinct from the design_fab_ entries above. For example,
     * fab_size_mini is 0x00d3 while design_fab_size_mini is 0x00a3, so editing one leaves the
     * other unchanged. fab_margin stands apart at 0x0026.
     */
    public static final int fab_actions_spacing = 0x7f0b00cc;
    public static final int fab_icon_size = 0x7f0b00cd;
    public static final int fab_labels_margin = 0x7f0b00ce;
    public static final int fab_margin = 0x7f0b0026;
    public static final int fab_plus_icon_size = 0x7f0b00cf;
    public static final int fab_plus_icon_stroke = 0x7f0b00d0;
    public static final int fab_shadow_offset = 0x7f0b00d1;
    public static final int fab_shadow_radius = 0x7f0b00d2;
    public static final int fab_size_mini = 0x7f0b00d3;
    public static final int fab_size_normal = 0x7f0b00d4;
    public static final int fab_stroke_width = 0x7f0b00d5;
    public static final int feedback_subject_padding = 0x7f0b00d6;
    public static final int feedback_subject_text_size = 0x7f0b00d7;
    /**
     * Left and right sponsor padding use low parts 0x0010 and 0x0011, while top and bottom use
     * 0x00d9 and 0x00d8. All four must be read separately to pad the sponsor on every side.
     */
    public static final int gameday_audio_sponsor_padding_bottom = 0x7f0b00d8;
    public static final int gameday_audio_sponsor_padding_left = 0x7f0b0010;
    public static final int gameday_audio_sponsor_padding_right = 0x7f0b0011;
    public static final int gameday_audio_sponsor_padding_top = 0x7f0b00d9;
    public static final int gameday_header_progress_bar_padding = 0x7f0b00da;
    public static final int gameday_live_tab_padding = 0x7f0b00db;
    /**
     * The two map anchor entries are read like any other dimension. If the caller needs a
     * fractional value, use getDimension, which returns a float. Pixel getters produce an int and
     * would drop any fraction.
     */
    public static final int gameday_maps_anchor_horizontal = 0x7f0b00dc;
    public static final int gameday_maps_anchor_vertical = 0x7f0b00dd;
    public static final int gameday_navigation_divider_size = 0x7f0b00de;
    public static final int gameday_stream_divider_size = 0x7f0b00df;
    public static final int gameday_stream_list_padding = 0x7f0b00e0;
    public static final int gameday_stream_twitter_tag_padding = 0x7f0b00e1;
    public static final int head_to_head_scoreboard_team_name_text_size = 0x7f0b00e2;
    /**
     * The possession arrow size appears in three places: here for the in-progress header, as
     * possession_arrow_* further down, and as scoreboard_text_view_default_possession_arrow_*.
     * Each pair has its own IDs, so changing one arrow's size affects only the views that read
     * that pair.
     */
    public static final int header_in_progress_score_possession_arrow_height = 0x7f0b00e3;
    public static final int header_in_progress_score_possession_arrow_width = 0x7f0b00e4;
    public static final int header_in_progress_score_text_padding_bottom = 0x7f0b00e5;
    public static final int header_in_progress_score_text_padding_left = 0x7f0b00e6;
    public static final int header_in_progress_score_text_padding_right = 0x7f0b00e7;
    public static final int header_in_progress_score_text_padding_top = 0x7f0b00e8;
    /**
     * This in-progress score text size has the low part 0x0023, far from the 0x00e5–0x00e8 of its
     * sibling paddings. It can still be tuned independently of them.
     */
    public static final int header_in_progress_score_text_size = 0x7f0b0023;
    public static final int header_pre_post_game_date_text_size = 0x7f0b00e9;
    public static final int header_pre_post_game_score_text_size = 0x7f0b00ea;
    public static final int header_pre_post_game_status_text_size = 0x7f0b00eb;
    public static final int header_vertical_divider_width = 0x7f0b00ec;
    /**
     * Its only counterpart is width_drawer, the last field in the class. Together they give the
     * drawer's width and the height of its sponsor area.
     */
    public static final int height_drawer_sponsor = 0x7f0b00ed;
    /**
     * Another set of alpha-named entries, this time for colored, dark and light highlights. The
     * same rule applies: read each one with a method that matches its stored format, not as a
     * pixel size.
     */
    public static final int highlight_alpha_material_colored = 0x7f0b00ee;
    public static final int highlight_alpha_material_dark = 0x7f0b00ef;
    public static final int highlight_alpha_material_light = 0x7f0b00f0;
    /**
     * The interstitial ad has separate width and height entries, plus padding and close-button
     * sizes. A layout that wants a fixed aspect ratio has to get it from the values themselves,
     * because the IDs share no relation.
     */
    public static final int interstitial_ad_height = 0x7f0b00f1;
    public static final int interstitial_ad_padding_right = 0x7f0b00f2;
    public static final int interstitial_ad_padding_top = 0x7f0b00f3;
    public static final int interstitial_ad_width = 0x7f0b00f4;
    public static final int interstitial_close_button_size = 0x7f0b00f5;
    public static final int interstitial_sponsor_text_padding_bottom = 0x7f0b00f6;
    public static final int interstitial_sponsor_text_size = 0x7f0b00f7;
    /**
     * The name describes a maximum drag scroll per frame. Because it is a dimension, its pixel
     * amount grows with screen density, so the same resource gives a larger per-frame limit on
     * denser screens.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0b00f8;
    public static final int layer_inset = 0x7f0b00f9;
    public static final int line_score_layout_padding_bottom = 0x7f0b00fa;
    public static final int line_score_layout_padding_top = 0x7f0b00fb;
    public static final int line_score_padding_bottom = 0x7f0b00fc;
    public static final int line_score_padding_top = 0x7f0b00fd;
    public static final int line_score_text_size = 0x7f0b00fe;
    public static final int list_item_error_text_padding_bottom = 0x7f0b00ff;
    public static final int list_item_error_text_padding_left = 0x7f0b0100;
    public static final int list_item_error_text_padding_right = 0x7f0b0101;
    public static final int list_item_error_text_padding_top = 0x7f0b0102;
    public static final int list_item_error_text_size = 0x7f0b0103;
    /**
     * The list_item_ entries cover error-text padding and size, plus head-to-head scoreboard
     * spacing. Each side of the error text has its own padding ID, 0x00ff through 0x0102.
     */
    public static final int list_item_event_status_view_scoreboard_view_height = 0x7f0b0104;
    public static final int list_item_head_to_head_scoreboard_home_or_away_divider_width = 0x7f0b0105;
    public static final int list_item_head_to_head_scoreboard_margin_bottom = 0x7f0b0106;
    public static final int map_layers_divider_height = 0x7f0b0107;
    public static final int map_layers_item_padding_left = 0x7f0b0108;
    public static final int map_layers_item_padding_right = 0x7f0b0109;
    /**
     * The seekbar has separate minimum and maximum height entries. This class does not require the
     * minimum to be less than or equal to the maximum; the resource values must be kept consistent
     * wherever both are used.
     */
    public static final int media_controls_padding = 0x7f0b010a;
    public static final int media_controls_seekbar_max_height = 0x7f0b010b;
    public static final int media_controls_seekbar_min_height = 0x7f0b010c;
    public static final int media_controls_seekbar_padding_left = 0x7f0b010d;
    public static final int media_controls_seekbar_padding_right = 0x7f0b010e;
    public static final int media_controls_seekbar_thumb_offset = 0x7f0b010f;
    public static final int media_notification_controls = 0x7f0b0110;
    public static final int media_notification_expanded_height = 0x7f0b0111;
    public static final int nav_section_item_padding_left = 0x7f0b0112;
    public static final int nav_section_item_padding_right = 0x7f0b0113;
    public static final int nav_section_item_text_size = 0x7f0b0114;
    public static final int news_article_content_text_size = 0x7f0b0115;
    public static final int news_detail_parent_padding = 0x7f0b0116;
    public static final int news_detail_title_text_size = 0x7f0b0117;
    public static final int notification_large_icon_height = 0x7f0b0118;
    public static final int notification_large_icon_width = 0x7f0b0119;
    public static final int notification_subtext_size = 0x7f0b011a;
    /**
     * path_bound, path_origin and path_radius are three independent dimensions read through the
     * same Resources lookup. Their IDs run 0x011b to 0x011d only because the names sort next to
     * each other.
     */
    public static final int path_bound = 0x7f0b011b;
    public static final int path_origin = 0x7f0b011c;
    public static final int path_radius = 0x7f0b011d;
    public static final int play_info_padding_left = 0x7f0b011e;
    public static final int play_padding_left = 0x7f0b011f;
    public static final int play_parent_padding_horizontal = 0x7f0b0120;
    public static final int play_parent_padding_vertical = 0x7f0b0121;
    public static final int play_score_padding_right = 0x7f0b0122;
    public static final int play_text_size = 0x7f0b0123;
    public static final int player_stats_icon_padding = 0x7f0b0124;
    public static final int player_stats_icon_size = 0x7f0b0125;
    public static final int player_stats_label_text_size = 0x7f0b0126;
    public static final int player_stats_stat_text_size = 0x7f0b0127;
    public static final int player_stats_title_text_size = 0x7f0b0128;
    public static final int player_stats_vertical_divider_width = 0x7f0b0129;
    /**
     * This is the general possession arrow size, distinct from the header and scoreboard text-view
     * variants. Check which pair a view reads before changing any of them.
     */
    public static final int possession_arrow_height = 0x7f0b012a;
    public static final int possession_arrow_margin = 0x7f0b012b;
    public static final int possession_arrow_width = 0x7f0b012c;
    public static final int quick_return_margin_bottom = 0x7f0b012d;
    public static final int score_board_text_size = 0x7f0b012e;
    /**
     * The scoreboard ad's image height and width use low parts 0x0024 and 0x0025, set apart from
     * the other scoreboard_ entries in the 0x012f–0x0135 range.
     */
    public static final int scoreboard_ad_image_height = 0x7f0b0024;
    public static final int scoreboard_ad_width = 0x7f0b0025;
    public static final int scoreboard_icon_margin = 0x7f0b012f;
    public static final int scoreboard_icon_size = 0x7f0b0130;
    /**
     * The name calls this a weight, not a length. A weight is normally used as an unscaled number,
     * so read it with a method suited to its stored format rather than a pixel getter that would
     * scale it and round it to an int.
     */
    public static final int scoreboard_stat_name_weight = 0x7f0b0131;
    public static final int scoreboard_text_size = 0x7f0b0132;
    public static final int scoreboard_text_view_default_possession_arrow_height = 0x7f0b0133;
    public static final int scoreboard_text_view_default_possession_arrow_width = 0x7f0b0134;
    public static final int scoreboard_view_padding = 0x7f0b0135;
    public static final int settings_list_item_image_height = 0x7f0b0136;
    public static final int settings_list_item_image_width = 0x7f0b0137;
    public static final int sponsor_text_size = 0x7f0b0138;
    public static final int stat_group_default_label_text_size = 0x7f0b0139;
    public static final int stat_group_default_margin_bottom = 0x7f0b013a;
    public static final int stat_group_default_name_side_padding = 0x7f0b013b;
    public static final int stat_group_default_row_padding_bottom = 0x7f0b013c;
    public static final int stat_group_default_row_padding_top = 0x7f0b013d;
    public static final int stat_group_default_stat_column_padding = 0x7f0b013e;
    public static final int stat_group_default_stat_text_size = 0x7f0b013f;
    public static final int stat_group_default_title_image_size = 0x7f0b0140;
    public static final int stat_group_default_title_text_size = 0x7f0b0141;
    public static final int stat_group_default_vertical_divider_width = 0x7f0b0142;
    /**
     * The tab button entries cover the bottom padding of the off state and the stroke size of the
     * on state. They are two separate resources, so either state can change on its own.
     */
    public static final int tab_button_off_padding_bottom = 0x7f0b0143;
    public static final int tab_button_on_stroke_size = 0x7f0b0144;
    /**
     * The tabular_data_view_default_ entries are defaults for a table-like view: column and row
     * dividers, paddings, margins and text sizes. Row divider height and column divider width are
     * independent, so one divider can be hidden by setting its value to zero without touching the
     * other.
     */
    public static final int tabular_data_view_default_column_divider_width = 0x7f0b0145;
    public static final int tabular_data_view_default_column_padding = 0x7f0b0146;
    public static final int tabular_data_view_default_data_text_size = 0x7f0b0147;
    public static final int tabular_data_view_default_label_text_size = 0x7f0b0148;
    public static final int tabular_data_view_default_margin_bottom = 0x7f0b0149;
    public static final int tabular_data_view_default_margin_top = 0x7f0b014a;
    public static final int tabular_data_view_default_name_side_padding = 0x7f0b014b;
    public static final int tabular_data_view_default_row_divider_height = 0x7f0b014c;
    public static final int tabular_data_view_default_row_padding_bottom = 0x7f0b014d;
    public static final int tabular_data_view_default_row_padding_top = 0x7f0b014e;
    public static final int team_bonus_text_size = 0x7f0b014f;
    public static final int team_name_text_size = 0x7f0b0150;
    public static final int team_name_text_view_margin_bottom = 0x7f0b0151;
    public static final int team_rank_text_size = 0x7f0b0152;
    public static final int team_record_text_size = 0x7f0b0153;
    public static final int team_stat_padding = 0x7f0b0154;
    public static final int team_stat_text_size = 0x7f0b0155;
    public static final int team_stat_view_default_stat_text_size = 0x7f0b0156;
    public static final int team_stat_view_default_team_name_text_size = 0x7f0b0157;
    /**
     * timeout_square_* and timeout_view_default_square_* are two separate pairs of IDs. A view
     * that falls back from one to the other must read both pairs, because changing one pair has no
     * effect on the other.
     */
    public static final int timeout_square_margin = 0x7f0b0158;
    public static final int timeout_square_size = 0x7f0b0159;
    public static final int timeout_view_default_square_margin = 0x7f0b015a;
    public static final int timeout_view_default_square_size = 0x7f0b015b;
    /**
     * The tw__ entries keep their double-underscore prefix exactly. They form the largest prefixed
     * group, covering cards, compact and full tweets, the composer, login buttons, permissions,
     * seekbars and video controls.
     */
    public static final int tw__btn_bar_margin_left = 0x7f0b015c;
    public static final int tw__btn_bar_margin_right = 0x7f0b015d;
    public static final int tw__card_font_size_medium = 0x7f0b015e;
    public static final int tw__card_font_size_small = 0x7f0b015f;
    public static final int tw__card_maximum_width = 0x7f0b0160;
    public static final int tw__card_radius_medium = 0x7f0b0161;
    public static final int tw__card_radius_small = 0x7f0b0162;
    public static final int tw__card_spacing_large = 0x7f0b0163;
    public static final int tw__card_spacing_medium = 0x7f0b0164;
    public static final int tw__card_spacing_small = 0x7f0b0165;
    public static final int tw__compact_tweet_action_bar_offset_left = 0x7f0b0166;
    public static final int tw__compact_tweet_attribution_line_margin_right = 0x7f0b0167;
    public static final int tw__compact_tweet_avatar_margin_left = 0x7f0b0168;
    public static final int tw__compact_tweet_avatar_margin_right = 0x7f0b0169;
    public static final int tw__compact_tweet_avatar_margin_top = 0x7f0b016a;
    public static final int tw__compact_tweet_container_bottom_separator = 0x7f0b016b;
    public static final int tw__compact_tweet_container_padding_top = 0x7f0b016c;
    public static final int tw__compact_tweet_full_name_margin_top = 0x7f0b016d;
    public static final int tw__compact_tweet_logo_margin_right = 0x7f0b016e;
    public static final int tw__compact_tweet_logo_margin_top = 0x7f0b016f;
    public static final int tw__compact_tweet_media_margin_bottom = 0x7f0b0170;
    public static final int tw__compact_tweet_media_margin_right = 0x7f0b0171;
    public static final int tw__compact_tweet_media_margin_top = 0x7f0b0172;
    public static final int tw__compact_tweet_retweeted_by_drawable_padding = 0x7f0b0173;
    public static final int tw__compact_tweet_retweeted_by_margin_bottom = 0x7f0b0174;
    public static final int tw__compact_tweet_retweeted_by_margin_left = 0x7f0b0175;
    public static final int tw__compact_tweet_retweeted_by_margin_top = 0x7f0b0176;
    public static final int tw__compact_tweet_screen_name_layout_width = 0x7f0b0177;
    public static final int tw__compact_tweet_screen_name_margin_bottom = 0x7f0b0178;
    public static final int tw__compact_tweet_screen_name_margin_top = 0x7f0b0179;
    public static final int tw__compact_tweet_screen_name_padding_left = 0x7f0b017a;
    public static final int tw__compact_tweet_text_margin_left = 0x7f0b017b;
    public static final int tw__compact_tweet_text_margin_right = 0x7f0b017c;
    public static final int tw__compact_tweet_text_margin_top = 0x7f0b017d;
    public static final int tw__compact_tweet_timestamp_margin_top = 0x7f0b017e;
    public static final int tw__composer_avatar_size = 0x7f0b017f;
    public static final int tw__composer_char_count_height = 0x7f0b0180;
    public static final int tw__composer_close_size = 0x7f0b0181;
    public static final int tw__composer_divider_height = 0x7f0b0182;
    public static final int tw__composer_font_size_small = 0x7f0b0183;
    public static final int tw__composer_logo_height = 0x7f0b0184;
    public static final int tw__composer_logo_width = 0x7f0b0185;
    public static final int tw__composer_spacing_large = 0x7f0b0186;
    public static final int tw__composer_spacing_medium = 0x7f0b0187;
    public static final int tw__composer_spacing_small = 0x7f0b0188;
    public static final int tw__composer_tweet_btn_height = 0x7f0b0189;
    public static final int tw__composer_tweet_btn_radius = 0x7f0b018a;
    public static final int tw__gif_badge_padding = 0x7f0b018b;
    /**
     * Most tw__login_btn_ entries use the lowest IDs in the class, 0x0001 to 0x0005. Only
     * tw__login_btn_radius, at 0x018c, sits among the other tw__ values, another case where
     * related names have unrelated IDs.
     */
    public static final int tw__login_btn_drawable_padding = 0x7f0b0001;
    public static final int tw__login_btn_height = 0x7f0b0002;
    public static final int tw__login_btn_left_padding = 0x7f0b0003;
    public static final int tw__login_btn_radius = 0x7f0b018c;
    public static final int tw__login_btn_right_padding = 0x7f0b0004;
    public static final int tw__login_btn_text_size = 0x7f0b0005;
    public static final int tw__padding_permission_horizontal_container = 0x7f0b0031;
    public static final int tw__padding_permission_vertical_container = 0x7f0b018d;
    public static final int tw__permission_description_text_size = 0x7f0b018e;
    public static final int tw__permission_title_text_size = 0x7f0b018f;
    public static final int tw__seekbar_thumb_inner_padding = 0x7f0b0190;
    public static final int tw__seekbar_thumb_outer_padding = 0x7f0b0191;
    public static final int tw__seekbar_thumb_size = 0x7f0b0192;
    public static final int tw__text_size_large = 0x7f0b0193;
    public static final int tw__text_size_medium = 0x7f0b0194;
    public static final int tw__text_size_small = 0x7f0b0195;
    public static final int tw__tweet_action_bar_offset_bottom = 0x7f0b0196;
    public static final int tw__tweet_action_bar_offset_left = 0x7f0b0197;
    public static final int tw__tweet_action_button_margin_top = 0x7f0b0198;
    public static final int tw__tweet_action_button_spacing = 0x7f0b0199;
    public static final int tw__tweet_action_heart_size = 0x7f0b019a;
    public static final int tw__tweet_action_share_padding = 0x7f0b019b;
    public static final int tw__tweet_avatar_margin_left = 0x7f0b019c;
    public static final int tw__tweet_avatar_margin_right = 0x7f0b019d;
    public static final int tw__tweet_avatar_margin_top = 0x7f0b019e;
    public static final int tw__tweet_avatar_size = 0x7f0b019f;
    public static final int tw__tweet_container_bottom_separator = 0x7f0b01a0;
    public static final int tw__tweet_container_padding_top = 0x7f0b01a1;
    public static final int tw__tweet_container_width = 0x7f0b01a2;
    public static final int tw__tweet_full_name_margin_top = 0x7f0b01a3;
    public static final int tw__tweet_logo_margin_right = 0x7f0b01a4;
    public static final int tw__tweet_logo_margin_top = 0x7f0b01a5;
    /**
     * The name describes an aspect ratio, not a length. A ratio is meant to be used unscaled, so
     * read it in a way that matches its stored format and do not treat it as a pixel size.
     */
    public static final int tw__tweet_media_aspect_ratio = 0x7f0b01a6;
    public static final int tw__tweet_media_badge_margin = 0x7f0b01a7;
    public static final int tw__tweet_retweeted_by_drawable_padding = 0x7f0b01a8;
    public static final int tw__tweet_retweeted_by_margin_bottom = 0x7f0b01a9;
    public static final int tw__tweet_retweeted_by_margin_left = 0x7f0b01aa;
    public static final int tw__tweet_retweeted_by_margin_top = 0x7f0b01ab;
    public static final int tw__tweet_screen_name_margin_bottom = 0x7f0b01ac;
    public static final int tw__tweet_screen_name_margin_top = 0x7f0b01ad;
    public static final int tw__tweet_text_margin_left = 0x7f0b01ae;
    public static final int tw__tweet_text_margin_right = 0x7f0b01af;
    public static final int tw__tweet_text_margin_top = 0x7f0b01b0;
    public static final int tw__tweet_timestamp_margin_top = 0x7f0b01b1;
    public static final int tw__tweet_timestamp_padding_left = 0x7f0b01b2;
    public static final int tw__tweet_verified_check_padding_left = 0x7f0b01b3;
    public static final int tw__tweet_verified_margin_bottom = 0x7f0b01b4;
    public static final int tw__video_control_height = 0x7f0b01b5;
    public static final int tw__video_control_text_size = 0x7f0b01b6;
    public static final int twitter_content_gameday_stream_padding = 0x7f0b01b7;
    public static final int twitter_image_size = 0x7f0b01b8;
    /**
     * The three ua_iam_banner entries use 0x0032 to 0x0034, close to the snackbar and permission
     * paddings and away from the 0x01xx values around them. The name is used as written.
     */
    public static final int ua_iam_banner_corner_radius = 0x7f0b0032;
    public static final int ua_iam_banner_elevation = 0x7f0b0033;
    public static final int ua_iam_banner_width = 0x7f0b0034;
    public static final int venue_padding_bottom = 0x7f0b01b9;
    public static final int venue_padding_left = 0x7f0b01ba;
    public static final int venue_padding_right = 0x7f0b01bb;
    public static final int venue_padding_top = 0x7f0b01bc;
    public static final int venue_text_size = 0x7f0b01bd;
    /**
     * Most whats_new_item paddings have low IDs, 0x0006 to 0x001a, while the item text sizes and
     * the overall bottom padding use 0x01be to 0x01c2. As elsewhere, each side's padding is a
     * separate lookup.
     */
    public static final int whats_new_item_description_padding_bottom = 0x7f0b0012;
    public static final int whats_new_item_description_padding_left = 0x7f0b0006;
    public static final int whats_new_item_description_padding_right = 0x7f0b0007;
    public static final int whats_new_item_description_padding_top = 0x7f0b0008;
    public static final int whats_new_item_image_container_padding_bottom = 0x7f0b0013;
    public static final int whats_new_item_image_container_padding_left = 0x7f0b0014;
    public static final int whats_new_item_image_container_padding_right = 0x7f0b0015;
    public static final int whats_new_item_image_container_padding_top = 0x7f0b0016;
    public static final int whats_new_item_image_padding_bottom = 0x7f0b0017;
    public static final int whats_new_item_image_padding_left = 0x7f0b0018;
    public static final int whats_new_item_image_padding_right = 0x7f0b0019;
    public static final int whats_new_item_image_padding_top = 0x7f0b001a;
    public static final int whats_new_item_text_size = 0x7f0b01be;
    public static final int whats_new_item_title_padding = 0x7f0b0009;
    public static final int whats_new_item_title_text_size = 0x7f0b01bf;
    public static final int whats_new_padding_bottom = 0x7f0b01c0;
    public static final int whats_new_title_padding_left_right = 0x7f0b01c1;
    public static final int whats_new_title_padding_top_bottom = 0x7f0b000a;
    public static final int whats_new_title_text_size = 0x7f0b01c2;
    /**
     * width_drawer has the largest ID in the class, 0x7f0b01c3. It pairs with
     * height_drawer_sponsor, and like every field here it is only an ID to pass to a Resources
     * method, never a pixel count to use directly.
     */
    public static final int width_drawer = 0x7f0b01c3;
}
