/*
 * Holds the attribute id table for the ActionButton view and named positions into it; each index
 * from 0 to 18 is named by exactly one constant, matching the 19 entries of the array.
 */
package unnamed;

@SuppressWarnings({"UnusedDeclaration"})
public final class ActionButtonStyleable {
    // Order matters here: each index constant below refers to a position in this array, so
    // reordering or inserting ids shifts every lookup made through those constants.
    public static final int[] ActionButton = new int[]{2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092};
    // Example: ActionButton_type is 0 and addresses the first id in ActionButton, while
    // ActionButton_animation_onHide is 18 and addresses the last.
    public static final int ActionButton_animation_onHide = 18;
    public static final int ActionButton_animation_onShow = 17;
    public static final int ActionButton_button_color = 2;
    public static final int ActionButton_button_colorPressed = 3;
    public static final int ActionButton_button_colorRipple = 5;
    public static final int ActionButton_hide_animation = 14;
    public static final int ActionButton_image = 15;
    public static final int ActionButton_image_size = 16;
    public static final int ActionButton_rippleEffect_enabled = 4;
    public static final int ActionButton_shadowResponsiveEffect_enabled = 10;
    public static final int ActionButton_shadow_color = 9;
    public static final int ActionButton_shadow_radius = 6;
    public static final int ActionButton_shadow_xOffset = 7;
    public static final int ActionButton_shadow_yOffset = 8;
    public static final int ActionButton_show_animation = 13;
    public static final int ActionButton_size = 1;
    public static final int ActionButton_stroke_color = 12;
    public static final int ActionButton_stroke_width = 11;
    public static final int ActionButton_type = 0;
}
