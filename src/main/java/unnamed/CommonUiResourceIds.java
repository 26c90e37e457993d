/*
 * Holds integer identifiers for common and sign-in entries, each set by a literal at declaration,
 * so each is a compile-time constant inlined where used.
 */
package unnamed;

public final class CommonUiResourceIds {
    public static final int common_action_bar_splitter = 2131624014;
    public static final int common_signin_btn_dark_text_default = 2131624015;
    public static final int common_signin_btn_dark_text_disabled = 2131624016;
    public static final int common_signin_btn_dark_text_focused = 2131624017;
    public static final int common_signin_btn_dark_text_pressed = 2131624018;
    public static final int common_signin_btn_default_background = 2131624019;
    public static final int common_signin_btn_light_text_default = 2131624020;
    public static final int common_signin_btn_light_text_disabled = 2131624021;
    public static final int common_signin_btn_light_text_focused = 2131624022;
    public static final int common_signin_btn_light_text_pressed = 2131624023;
    /**
     * Field order does not follow value order: these two lie above the preceding run and the next
     * two lie below it, so value ranges cannot be inferred from names.
     */
    public static final int common_signin_btn_text_dark = 2131624310;
    public static final int common_signin_btn_text_light = 2131624311;
    public static final int ua_iam_primary = 2131623936;
    public static final int ua_iam_secondary = 2131623937;
}
