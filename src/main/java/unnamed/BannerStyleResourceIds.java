/*
 * Collects integer identifiers for banner-style entries as public static final fields that other
 * code reads by name.
 */
package unnamed;

public final class BannerStyleResourceIds {
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner = 2131492903;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_ActionButton = 2131492904;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_ActionButtonContainer = 2131492905;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_DismissButton = 2131492906;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_Divider = 2131492907;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_Text = 2131492908;
    /**
     * Left blank here and set once in the static block, so unlike its neighbours it is not a
     * compile-time constant and cannot be a switch case label.
     */
    public static final int InAppMessage_Banner;
    /**
     * Literal-initialized fields are inlined into referencing classes by the compiler, so a
     * changed value reaches them only after they are recompiled.
     */
    public static final int InAppMessage_Banner_TextAppearance = 2131492910;
    public static final int Widget_UrbanAirship_InAppMessage_Banner = 2131492918;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_ActionButton = 2131492919;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_ActionButtonContainer = 2131492920;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_Card = 2131492921;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_DismissButton = 2131492922;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_Divider = 2131492923;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_Text = 2131492924;

    static {
        InAppMessage_Banner = 2131492909;
    }
}
