/*
 * Gives fixed names to int values, one public static final field per name, with no methods, no
 * instance state and nothing that changes at run time. Each field is a compile-time constant, so
 * the Java compiler copies its value into every class that reads it, and a changed value only
 * reaches those callers once they are recompiled too. Fields appear in name order, not value
 * order, and the values have gaps, so code should refer to each one by name rather than compute
 * one value from another. Two of these used as case labels in one switch must differ, or the
 * switch does not compile.
 */
package com.elvaria.core;

/**
 * Final and made only of static fields, so there is nothing to instantiate and no subclass can add
 * names under this type.
 */
public final class R$drawable {
    /**
     * The abc_ fields that follow run without a gap from 2130837510 up to 2130837578, each one
     * more than the field before it, so 69 names cover 69 consecutive values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837510;
    public static final int abc_action_bar_item_background_material = 2130837511;
    public static final int abc_btn_borderless_material = 2130837512;
    public static final int abc_btn_check_material = 2130837513;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837514;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837515;
    public static final int abc_btn_colored_material = 2130837516;
    public static final int abc_btn_default_mtrl_shape = 2130837517;
    public static final int abc_btn_radio_material = 2130837518;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837519;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837520;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837521;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837522;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837523;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837524;
    public static final int abc_cab_background_internal_bg = 2130837525;
    public static final int abc_cab_background_top_material = 2130837526;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837527;
    public static final int abc_control_background_material = 2130837528;
    public static final int abc_dialog_material_background_dark = 2130837529;
    public static final int abc_dialog_material_background_light = 2130837530;
    public static final int abc_edit_text_material = 2130837531;
    /**
     * Suffixes such as _alpha, _mult or _material are part of the name only; the value still just
     * goes up by one from the field before, 2130837531 to 2130837532 here.
     */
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
     * A gap opens here: the value jumps from 2130837578 to 2130837581, so 2130837579 and
     * 2130837580 have no name in this class and adding one to the last abc_ value does not reach
     * this field.
     */
    public static final int activated_background_holo_dark = 2130837581;
    /**
     * Every _dark field that has a _light twin sits exactly one below it, as 2130837581 and
     * 2130837582 do here, but code should still name both fields rather than add one to get the
     * light value.
     */
    public static final int activated_background_holo_light = 2130837582;
    /**
     * background_circle is 2130837584 and the next field jumps to 2130837639, leaving 54 values
     * between them with no name here.
     */
    public static final int background_circle = 2130837584;
    /**
     * The 22 btn_radio fields fill 2130837639 to 2130837660 without a gap, as eleven dark and
     * light pairs.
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
     * After the btn_radio run ends at 2130837660 the value jumps to 2130837719; the two
     * default_ugly_drawable fields take 2130837719 and 2130837720.
     */
    public static final int default_ugly_drawable = 2130837719;
    public static final int default_ugly_drawable2 = 2130837720;
    public static final int design_fab_background = 2130837721;
    public static final int design_snackbar_background = 2130837722;
    /**
     * drawer_shadow is 2130837735 and ic_drawer is 2130837770, 35 apart, so related names here do
     * not mean neighbouring values.
     */
    public static final int drawer_shadow = 2130837735;
    public static final int ic_drawer = 2130837770;
    /**
     * The ten ic_media fields fill 2130837836 to 2130837845 in exactly the order they appear.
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
    /**
     * From 2130837885 the item and list fields rise mostly by one, but 2130837892, 2130837893,
     * 2130837896 and 2130837899 to 2130837901 are skipped and carry no name here.
     */
    public static final int item_background_holo_dark = 2130837885;
    public static final int item_background_holo_light = 2130837886;
    public static final int list_activated_holo = 2130837887;
    public static final int list_focused_holo = 2130837888;
    public static final int list_longpressed_holo = 2130837889;
    public static final int list_pressed_holo_dark = 2130837890;
    public static final int list_pressed_holo_light = 2130837891;
    public static final int list_selector_background_transition_holo_dark = 2130837894;
    public static final int list_selector_background_transition_holo_light = 2130837895;
    public static final int list_selector_disabled_holo_dark = 2130837897;
    public static final int list_selector_disabled_holo_light = 2130837898;
    public static final int list_selector_holo_dark = 2130837902;
    public static final int list_selector_holo_light = 2130837903;
    /**
     * notification_template_icon_bg is 2130838157, the largest value in this class and above the
     * 2130837931 of the next field, so a search that assumes the values rise in declaration order
     * goes wrong at this point.
     */
    public static final int notification_template_icon_bg = 2130838157;
    public static final int play_background_circle = 2130837931;
    public static final int player_stat_scrollbar = 2130837933;
    public static final int school_logo = 2130837951;
    /**
     * From school_logo at 2130837951 the values rise by one per field up to
     * scrubber_track_holo_dark at 2130837960; the three scrubber _dark fields here have no _light
     * twin.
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
    /**
     * The closing spinner group fills 2130837975 to 2130837984 as five dark and light pairs, each
     * light value one above its dark value.
     */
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
}
