/*
 * Gathers integer identifiers, keyed by their field names, as public static final fields that
 * other code reads directly.
 */
package unnamed;

public final class MapAndActionResourceIds {
    public static final int action_button;
    public static final int action_buttons = 2131755440;
    public static final int action_divider;
    public static final int adjust_height = 2131755075;
    public static final int adjust_width = 2131755076;
    public static final int alert;
    public static final int always_allow = 2131755111;
    public static final int close;
    public static final int compatibility_mode = 2131755112;
    public static final int hybrid = 2131755077;
    public static final int in_app_message;
    public static final int never_allow = 2131755113;
    public static final int none = 2131755041;
    public static final int normal = 2131755037;
    public static final int satellite = 2131755078;
    public static final int terrain = 2131755079;

    static {
        // These five fields get their values only here, during class initialization, so they are
        // not compile-time constants; reading them initializes this class instead of using an
        // inlined literal.
        action_button = 2131755437;
        action_divider = 2131755361;
        alert = 2131755439;
        close = 2131755438;
        in_app_message = 2131755436;
    }
}
