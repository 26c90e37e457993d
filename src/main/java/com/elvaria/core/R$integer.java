/*
 * Names ten int constants from 2131558400 to 2131558419 with gaps, listed in neither name nor
 * value order; as compile-time constants they are copied into callers when those are compiled.
 */
package com.elvaria.core;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131558403;
    public static final int abc_config_activityShortDur = 2131558404;
    public static final int abc_max_action_buttons = 2131558400;
    public static final int design_snackbar_text_max_lines = 2131558401;
    public static final int cancel_button_image_alpha = 2131558407;
    public static final int status_bar_notification_info_maxnum = 2131558419;
    public static final int app_config_ttl = 2131558405;
    public static final int article_max_age = 2131558406;
    public static final int scoreboard_text_view_default_possession_arrow_position = 2131558417;
    public static final int scoreboard_text_view_default_scoreboard_state = 2131558418;

}
