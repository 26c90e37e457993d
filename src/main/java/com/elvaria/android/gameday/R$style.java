/*
 * Binds 579 style names to fixed int values, each a public static final field of one final class
 * that declares no methods. The only flow is code elsewhere reading a field by its exact name and
 * passing the int on, for example to Android calls such as setTheme or TextView.setTextAppearance
 * that take a style id. Each field is set from an int literal, so it is a compile-time constant
 * that javac copies into each reading class. The values range from 2131492864 to 2131493442 but
 * are not declared in value order. Nothing changes after class load, and no call order is needed.
 */
package com.elvaria.android.gameday;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would hold
 * nothing, because every member is static. The final modifier stops subclasses from declaring
 * fields that hide these names.
 */
public final class R$style {
    /**
     * Because this is a compile-time constant, 2131493028 is copied into each class that reads it.
     * Changing the number here reaches those readers only when they are recompiled, and a stale
     * copy keeps the old id. A constant like this can also serve as a switch case label.
     */
    public static final int ActionBarTabStyle_Gameday_Dark = 2131493028;
    /**
     * Every value here is about 16 million below Integer.MAX_VALUE (2147483647 minus 2131493442 is
     * 15990205). All values are positive, so comparing or subtracting two of them cannot overflow
     * an int. Dark and Light differ by exactly 1 here, but code still has to name the variant it
     * wants, because that adjacency does not hold elsewhere in this class.
     */
    public static final int ActionBarTabStyle_Gameday_Light = 2131493029;
    /**
     * This field is declared after ActionBarTabStyle_Gameday_Light (2131493029) yet is 8 smaller,
     * at 2131493021. Source order follows the names, while the values follow a separate order.
     */
    public static final int ActionBar_DropDown_Button_Description = 2131493021;
    public static final int ActionBar_DropDown_Button_Title = 2131493022;
    public static final int ActionBar_Popup = 2131493023;
    public static final int ActionBar_Solid_Gameday_Dark = 2131493024;
    public static final int ActionBar_Solid_Gameday_Light = 2131493025;
    /**
     * Light_DarkActionBar (2131493026) comes after both Dark (2131493024) and Light (2131493025).
     * A longer name that shares a prefix gets its own id; it does not take a value derived from
     * the shorter name.
     */
    public static final int ActionBar_Solid_Gameday_Light_DarkActionBar = 2131493026;
    /**
     * By value, 2131493027 is followed by ActionBarTabStyle_Gameday_Dark at 2131493028, which is
     * declared above. It is not followed by the next declared line, which holds 2131493030.
     */
    public static final int ActionBar_TitleTextStyle_Gameday_Dark = 2131493027;
    public static final int ActionButton_CloseMode_Gameday_Dark = 2131493030;
    public static final int ActionButton_CloseMode_Gameday_Light = 2131493031;
    /**
     * AlertDialog_AppCompat (2131493032) and Base_AlertDialog_AppCompat (2131493037) are five
     * apart. Passing one where the other is meant names a different style entry; nothing fails at
     * compile time, because both are plain ints.
     */
    public static final int AlertDialog_AppCompat = 2131493032;
    public static final int AlertDialog_AppCompat_Light = 2131493033;
    /**
     * The value 2131493034 falls between AlertDialog_AppCompat_Light (2131493033) and
     * Animation_AppCompat_Dialog (2131493035). In this short stretch, source order and value order
     * agree.
     */
    public static final int AmenitiesCheckedTextView = 2131493034;
    /**
     * The Animation pair 2131493035/2131493036 sits 4 below its Base_Animation counterparts
     * 2131493039/2131493040. That gap is specific to this pair and does not apply to other Base_
     * names.
     */
    public static final int Animation_AppCompat_Dialog = 2131493035;
    public static final int Animation_AppCompat_DropDownUp = 2131493036;
    public static final int Base_AlertDialog_AppCompat = 2131493037;
    public static final int Base_AlertDialog_AppCompat_Light = 2131493038;
    public static final int Base_Animation_AppCompat_Dialog = 2131493039;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131493040;
    /**
     * This field is declared before Base_DialogWindowTitle_AppCompat but is one higher (2131493042
     * against 2131493041). The source puts "TitleBackground" ahead of "Title_", while the values
     * run the other way round.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131493042;
    public static final int Base_DialogWindowTitle_AppCompat = 2131493041;
    /**
     * Most Base_TextAppearance values rise with their names, from 2131492940 here to 2131492972
     * for the Toolbar title. Entries whose names contain Inverse or Button break that run.
     */
    public static final int Base_TextAppearance_AppCompat = 2131492940;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131492941;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131492942;
    /**
     * At 2131492902, this entry is 38 below the group's first value, 2131492940. Its value
     * therefore cannot be inferred from the names around it.
     */
    public static final int Base_TextAppearance_AppCompat_Button = 2131492902;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131492943;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131492944;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131492945;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131492946;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131492947;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131492948;
    /**
     * Six Inverse entries in this group hold the consecutive values 2131492871 to 2131492876,
     * apart from their plain siblings. For example, Large is 2131492949 and Large_Inverse is
     * 2131492872, which is 77 lower.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131492871;
    public static final int Base_TextAppearance_AppCompat_Large = 2131492949;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131492872;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492950;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492951;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131492952;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131492873;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131492953;
    /**
     * This parent name has a much higher value (2131493043) than its own Subtitle and Title
     * children (2131492954 and 2131492955). No id can be derived from another by following how the
     * names nest.
     */
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131493043;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131492954;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131492955;
    public static final int Base_TextAppearance_AppCompat_Small = 2131492956;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131492874;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131492957;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131492875;
    public static final int Base_TextAppearance_AppCompat_Title = 2131492958;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131492876;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131492959;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492960;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492961;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492962;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492963;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492964;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492965;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131492966;
    /**
     * Button_Inverse (2131493017) is 51 above Widget_Button (2131492966). Inverse pairs in this
     * group are never adjacent.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131493017;
    /**
     * DropDownItem (2131493044) belongs to a second run that starts at Base_AlertDialog_AppCompat
     * (2131493037) and continues through the Base_Theme, Base_ThemeOverlay and many Base_Widget
     * entries up to 2131493081.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131493044;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492967;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492968;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131492969;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131492970;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493045;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131492971;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131492972;
    /**
     * The five Base_ThemeOverlay entries run from 2131493054 to 2131493058 in declaration order.
     * The Base_Theme entries below them start lower, at 2131492973, even though they come later in
     * the file.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131493054;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131493055;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131493056;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131493057;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131493058;
    public static final int Base_Theme_AppCompat = 2131492973;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131493046;
    /**
     * Dialog (2131492877) and DialogWhenLarge (2131492868) fall in the low block below 2131492900,
     * while plain Base_Theme_AppCompat is 2131492973. Neither value follows from the other, so a
     * theme choice has to name the exact field.
     */
    public static final int Base_Theme_AppCompat_Dialog = 2131492877;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131492868;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131493047;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131493048;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131493049;
    public static final int Base_Theme_AppCompat_Light = 2131492974;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131493050;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131492878;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131492869;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131493051;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131493052;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131493053;
    /**
     * The version-tagged families come in small runs: V11 is 2131492879–2131492880, V21 is
     * 2131492975–2131492978, V22 is 2131493015–2131493016, V23 is 2131493018–2131493019 and V7 is
     * 2131493059–2131493062. The tag gives no order to the values; V7, for instance, is numbered
     * above V23.
     */
    public static final int Base_V11_Theme_AppCompat_Dialog = 2131492879;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131492880;
    /**
     * The AutoCompleteTextView/EditText pair appears three times: V12 at 2131492898–2131492899,
     * untagged Base_ at 2131492900–2131492901, and V7 at 2131493063–2131493064. Each pair is two
     * adjacent ids, with AutoCompleteTextView first.
     */
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131492898;
    public static final int Base_V12_Widget_AppCompat_EditText = 2131492899;
    public static final int Base_V21_Theme_AppCompat = 2131492975;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131492976;
    public static final int Base_V21_Theme_AppCompat_Light = 2131492977;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131492978;
    public static final int Base_V22_Theme_AppCompat = 2131493015;
    public static final int Base_V22_Theme_AppCompat_Light = 2131493016;
    public static final int Base_V23_Theme_AppCompat = 2131493018;
    public static final int Base_V23_Theme_AppCompat_Light = 2131493019;
    public static final int Base_V7_Theme_AppCompat = 2131493059;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131493060;
    public static final int Base_V7_Theme_AppCompat_Light = 2131493061;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131493062;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131493063;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131493064;
    /**
     * ActionBar, Solid and TabBar take 2131493065 to 2131493067. TabText and TabView drop to
     * 2131492979 and 2131492980, which is 88 below TabBar.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131493065;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131493066;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131493067;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131492979;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131492980;
    public static final int Base_Widget_AppCompat_ActionButton = 2131492981;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131492982;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131492983;
    public static final int Base_Widget_AppCompat_ActionMode = 2131493068;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131493069;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131492900;
    public static final int Base_Widget_AppCompat_Button = 2131492984;
    /**
     * ButtonBar (2131492988) is one above Button_Small (2131492987), which it follows in value. In
     * the source, however, it is declared ahead of the Borderless and ButtonBar_AlertDialog
     * entries.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131492988;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131493071;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131492985;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131492986;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131493070;
    /**
     * Button_Colored jumps to 2131493020, far from the consecutive Button variants at
     * 2131492984–2131492987. Likewise, Button_ButtonBar_AlertDialog (2131493070) is one below
     * ButtonBar_AlertDialog (2131493071) even though it is declared after it.
     */
    public static final int Base_Widget_AppCompat_Button_Colored = 2131493020;
    public static final int Base_Widget_AppCompat_Button_Small = 2131492987;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131492989;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131492990;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131493072;
    /**
     * 2131492864 is the smallest value in this class. The largest, tw__TwitterLogo_Compact, is 578
     * higher at 2131493442.
     */
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131492864;
    /**
     * The _Common style is numbered 209 above the toggle whose name it extends (2131493073 against
     * 2131492864).
     */
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131493073;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131492991;
    public static final int Base_Widget_AppCompat_EditText = 2131492901;
    public static final int Base_Widget_AppCompat_ImageButton = 2131492992;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131493074;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131493075;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131493076;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131492993;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492994;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131492995;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131492996;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131492997;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131492998;
    public static final int Base_Widget_AppCompat_ListView = 2131492999;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131493000;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131493001;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131493002;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131493003;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131493077;
    /**
     * The Base_ and public ProgressBar pairs are each adjacent (2131492881/2131492882 and
     * 2131493343/2131493344), but the two pairs are 462 apart.
     */
    public static final int Base_Widget_AppCompat_ProgressBar = 2131492881;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131492882;
    public static final int Base_Widget_AppCompat_RatingBar = 2131493004;
    public static final int Base_Widget_AppCompat_SearchView = 2131493078;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131493079;
    public static final int Base_Widget_AppCompat_SeekBar = 2131493005;
    public static final int Base_Widget_AppCompat_Spinner = 2131493006;
    /**
     * Spinner_Underlined (2131492870) sits in the low block, 136 below
     * Base_Widget_AppCompat_Spinner (2131493006).
     */
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131492870;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131493007;
    public static final int Base_Widget_AppCompat_Toolbar = 2131493080;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131493008;
    /**
     * Here the Base_ value is 214 above the plain Widget_Design_TabLayout (2131493081 against
     * 2131492867). For Base_TextAppearance_AppCompat against TextAppearance_AppCompat the Base_
     * value is lower (2131492940 against 2131493177). No fixed offset links the two prefixes.
     */
    public static final int Base_Widget_Design_TabLayout = 2131493081;
    /**
     * The six Base_ banner styles run from 2131492903 to 2131492908, and their Widget_
     * counterparts from 2131492918. The offset is 15 for the first three pairs and 16 for
     * DismissButton, Divider and Text, because Widget_ inserts a Card entry at 2131492921.
     */
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner = 2131492903;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_ActionButton = 2131492904;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_ActionButtonContainer = 2131492905;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_DismissButton = 2131492906;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_Divider = 2131492907;
    public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_Text = 2131492908;
    /**
     * From here, many entries rise by one per declared line: 2131493082, 2131493083, 2131493084.
     * The exceptions drop to the low block, such as ComposerDark at 2131492883 and Digits_default
     * at 2131492885.
     */
    public static final int BaseballEventStatusTextAppearance = 2131493082;
    public static final int BoxScoreViewStyle = 2131493083;
    public static final int CheckBoxPreferenceStyle = 2131493084;
    /**
     * ComposerDark and ComposerLight are the adjacent pair 2131492883 and 2131492884. They are
     * separate fields from the tw__Composer entries, which start at 2131493402.
     */
    public static final int ComposerDark = 2131492883;
    public static final int ComposerLight = 2131492884;
    public static final int CustomCirclePageIndicator = 2131493085;
    public static final int Digits_default = 2131492885;
    public static final int DropDownListView_Gameday_Dark = 2131493086;
    public static final int DropDownListView_Gameday_Light = 2131493087;
    public static final int DropDownNav_Gameday_Dark = 2131493088;
    public static final int DropDownNav_Gameday_Light = 2131493089;
    public static final int EventDescriptionTextAppearance = 2131493090;
    public static final int EventDescriptionTextAppearance_Dark = 2131493091;
    public static final int EventStatusTextAppearance = 2131493092;
    public static final int EventStatusTextAppearance_Dark = 2131493093;
    public static final int EventStatusViewStyle = 2131493094;
    public static final int EventSynopsisViewStyle = 2131493095;
    public static final int Gameday_IndeterminateProgress = 2131493096;
    public static final int Gameday_NavigationDropDownSpinnerStyle = 2131493097;
    public static final int Gameday_NavigationSectionListItemImageStyle = 2131493098;
    public static final int Gameday_NavigationSectionListItemTextStyle = 2131493099;
    public static final int Gameday_OverFlow = 2131493100;
    public static final int GamedayAudioFragmentButtonStyle = 2131493101;
    public static final int GamedayAudioFragmentDescriptionStyle = 2131493102;
    /**
     * Progress breaks the step-by-one run of its neighbours. Description is 2131493102 and Sponsor
     * is 2131493103, while Progress is 2131493009, which is 93 lower.
     */
    public static final int GamedayAudioFragmentProgressStyle = 2131493009;
    public static final int GamedayAudioFragmentSponsorStyle = 2131493103;
    public static final int GamedayAudioFragmentTimeStyle = 2131493104;
    public static final int GamedayAudioFragmentTitleStyle = 2131493105;
    public static final int GamedayDialogCloseButtonStyle = 2131493106;
    public static final int GamedayDialogNextButtonStyle = 2131493107;
    /**
     * The four GamedayDialog entries use 2131493106 to 2131493109 in declaration order. The dialog
     * style itself (2131493108) therefore sits between its Next button and Title entries, and the
     * values carry no parent-child meaning.
     */
    public static final int GamedayDialogStyle = 2131493108;
    public static final int GamedayDialogTitleStyle = 2131493109;
    public static final int GamedayInterstitialProgress = 2131493110;
    public static final int GamedayRoundedCornersButton = 2131493111;
    public static final int GamedaySettingsListItemTitleStyle = 2131493112;
    public static final int HeadToHeadScoreboardStyle = 2131493113;
    public static final int HeaderBonusStyle = 2131493114;
    public static final int HeaderIconStyle = 2131493115;
    public static final int HeaderInProgressFinalScoreTextViewStyle = 2131493116;
    public static final int HeaderInProgressFinalTeamNameTextStyle = 2131493117;
    public static final int HeaderPossessionArrowStyle = 2131493118;
    public static final int HeaderPreGameDateStyle = 2131493119;
    public static final int HeaderPreGameScoreStyle = 2131493120;
    public static final int HeaderPreGameStatusStyle = 2131493121;
    public static final int HeaderPreGameTeamNameStyle = 2131493122;
    public static final int HeaderRecordStyle = 2131493123;
    public static final int HeaderScoreboardEventStatusViewStyle = 2131493124;
    public static final int HeaderVerticalDivider = 2131493125;
    /**
     * The two InAppMessage_Banner entries (2131492909 and 2131492910) fill the gap between the
     * Base_ banner run ending at 2131492908 and Platform_V14_AppCompat at 2131492911.
     */
    public static final int InAppMessage_Banner = 2131492909;
    public static final int InAppMessage_Banner_TextAppearance = 2131492910;
    public static final int ListItemErrorStyle = 2131493126;
    public static final int ListItemErrorTextStyle = 2131493127;
    public static final int ListItemEventStatusViewStyle = 2131493128;
    public static final int ListItemHeadToHeadScoreboardStyle = 2131493129;
    /**
     * The eight ListView_ styles take the consecutive values 2131493130 to 2131493137 in
     * declaration order, so ListView_GamedayStream is 7 above ListView_Gameday.
     */
    public static final int ListView_Gameday = 2131493130;
    public static final int ListView_Gameday_Alerts = 2131493131;
    public static final int ListView_Gameday_DropDownItem = 2131493132;
    public static final int ListView_Gameday_Navigation = 2131493133;
    public static final int ListView_GamedayGameCenter = 2131493134;
    public static final int ListView_GamedayGuide = 2131493135;
    public static final int ListView_GamedayLive = 2131493136;
    public static final int ListView_GamedayStream = 2131493137;
    /**
     * LiveStreamPlayerTheme continues the rising run at 2131493138. MediaTheme on the next line
     * drops to 2131492886, which is 252 lower.
     */
    public static final int LiveStreamPlayerTheme = 2131493138;
    public static final int MediaTheme = 2131492886;
    /**
     * The MessengerButtonText entries are declared before MessengerButton_Blue, but the values put
     * the seven MessengerButton entries first (2131493139 to 2131493145). The seven
     * MessengerButtonText entries follow, from 2131493146 to 2131493152.
     */
    public static final int MessengerButton = 2131493139;
    public static final int MessengerButtonText = 2131493146;
    public static final int MessengerButtonText_Blue = 2131493147;
    public static final int MessengerButtonText_Blue_Large = 2131493148;
    public static final int MessengerButtonText_Blue_Small = 2131493149;
    public static final int MessengerButtonText_White = 2131493150;
    public static final int MessengerButtonText_White_Large = 2131493151;
    public static final int MessengerButtonText_White_Small = 2131493152;
    public static final int MessengerButton_Blue = 2131493140;
    public static final int MessengerButton_Blue_Large = 2131493141;
    public static final int MessengerButton_Blue_Small = 2131493142;
    public static final int MessengerButton_White = 2131493143;
    public static final int MessengerButton_White_Large = 2131493144;
    public static final int MessengerButton_White_Small = 2131493145;
    public static final int NavigationSingleSportTextViewStyle = 2131493153;
    public static final int PlayInfoStyle = 2131493154;
    public static final int PlayScoreLayoutStyle = 2131493155;
    public static final int PlayTeamNameStyle = 2131493156;
    public static final int PlayTimeStyle = 2131493157;
    public static final int PlayViewListItemStyle = 2131493158;
    public static final int PlayerStatGroupingStyle = 2131493159;
    /**
     * PopupMenu_Gameday_Dark and _Light (2131493160 and 2131493161) are followed in value by
     * ProgressBar_Gameday_Dark at 2131493162. They are not followed by the Platform_ entries
     * declared between them.
     */
    public static final int PopupMenu_Gameday_Dark = 2131493160;
    public static final int PopupMenu_Gameday_Light = 2131493161;
    /**
     * The Platform_ entries fall in three places: 2131492887–2131492891 for the plain, V11 and
     * Spinner entries, 2131492911–2131492912 for V14, and 2131493010–2131493012 for the
     * ThemeOverlay entries.
     */
    public static final int Platform_AppCompat = 2131492887;
    public static final int Platform_AppCompat_Light = 2131492888;
    public static final int Platform_ThemeOverlay_AppCompat = 2131493010;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131493011;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131493012;
    public static final int Platform_V11_AppCompat = 2131492889;
    public static final int Platform_V11_AppCompat_Light = 2131492890;
    public static final int Platform_V14_AppCompat = 2131492911;
    public static final int Platform_V14_AppCompat_Light = 2131492912;
    public static final int Platform_Widget_AppCompat_Spinner = 2131492891;
    public static final int ProgressBar_Gameday_Dark = 2131493162;
    public static final int ProgressBar_Gameday_Light = 2131493163;
    /**
     * The RtlOverlay_ and RtlUnderlay_ entries together fill 2131492926 to 2131492939. That is
     * fourteen values for fourteen names, ending just below Base_TextAppearance_AppCompat at
     * 2131492940.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131492926;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131492927;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131492928;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131492929;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131492930;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131492931;
    /**
     * SearchView_MagIcon is declared before the Search_DropDown entries but is numbered after them
     * (2131492937, against 2131492932 to 2131492936).
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131492937;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131492932;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131492933;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131492934;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131492935;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131492936;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131492938;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131492939;
    /**
     * Five of the six SLMedia_VideoControls names step from 2131493164 to 2131493168. SeekBarStyle
     * is 2131492892, which is 272 below the start of that run.
     */
    public static final int SLMedia_VideoControls = 2131493164;
    public static final int SLMedia_VideoControls_AdvertisementTextViewStyle = 2131493165;
    public static final int SLMedia_VideoControls_CurrentTimeTextViewStyle = 2131493166;
    public static final int SLMedia_VideoControls_DurationTextViewStyle = 2131493167;
    public static final int SLMedia_VideoControls_LiveTextViewStyle = 2131493168;
    public static final int SLMedia_VideoControls_SeekBarStyle = 2131492892;
    /**
     * This entry (2131493169) comes right after SLMedia_VideoControls_LiveTextViewStyle
     * (2131493168). The four Scoreboard-named entries here take 2131493169 to 2131493172.
     */
    public static final int Scoreboard_Scores_GameCenter_TextViewStyle = 2131493169;
    public static final int Scoreboard_Scores_TextViewStyle = 2131493170;
    public static final int ScoreboardEventSynopsisViewStyle = 2131493171;
    public static final int ScoreboardTextViewStyle = 2131493172;
    public static final int StyledIndicators = 2131493173;
    public static final int TabTextViewStyle = 2131493174;
    public static final int TeamStatDateViewStyle = 2131493175;
    public static final int TeamStatViewStyle = 2131493176;
    /**
     * The 44 TextAppearance_AppCompat entries run without a gap from 2131493177 to 2131493220 in
     * declaration order. Each value is 2131493177 plus its zero-based position in the block; for
     * example, Title_Inverse at position 27 is 2131493204.
     */
    public static final int TextAppearance_AppCompat = 2131493177;
    public static final int TextAppearance_AppCompat_Body1 = 2131493178;
    public static final int TextAppearance_AppCompat_Body2 = 2131493179;
    public static final int TextAppearance_AppCompat_Button = 2131493180;
    public static final int TextAppearance_AppCompat_Caption = 2131493181;
    public static final int TextAppearance_AppCompat_Display1 = 2131493182;
    public static final int TextAppearance_AppCompat_Display2 = 2131493183;
    public static final int TextAppearance_AppCompat_Display3 = 2131493184;
    public static final int TextAppearance_AppCompat_Display4 = 2131493185;
    public static final int TextAppearance_AppCompat_Headline = 2131493186;
    public static final int TextAppearance_AppCompat_Inverse = 2131493187;
    public static final int TextAppearance_AppCompat_Large = 2131493188;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131493189;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131493190;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131493191;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131493192;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131493193;
    public static final int TextAppearance_AppCompat_Medium = 2131493194;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131493195;
    public static final int TextAppearance_AppCompat_Menu = 2131493196;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131493197;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131493198;
    public static final int TextAppearance_AppCompat_Small = 2131493199;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131493200;
    public static final int TextAppearance_AppCompat_Subhead = 2131493201;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131493202;
    public static final int TextAppearance_AppCompat_Title = 2131493203;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131493204;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493205;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131493206;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131493207;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131493208;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131493209;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131493210;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131493211;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131493212;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131493213;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131493214;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131493215;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131493216;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131493217;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131493218;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131493219;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131493220;
    /**
     * The seven TextAppearance_Design_ entries continue straight on from 2131493221 to 2131493227,
     * right after the TextAppearance_AppCompat block ends at 2131493220.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131493221;
    public static final int TextAppearance_Design_Counter = 2131493222;
    public static final int TextAppearance_Design_Counter_Overflow = 2131493223;
    public static final int TextAppearance_Design_Error = 2131493224;
    public static final int TextAppearance_Design_Hint = 2131493225;
    public static final int TextAppearance_Design_Snackbar_Message = 2131493226;
    public static final int TextAppearance_Design_Tab = 2131493227;
    /**
     * The five StatusBar_EventContent entries drop back to 2131492913–2131492917. That places them
     * between Platform_V14_AppCompat_Light (2131492912) and
     * Widget_UrbanAirship_InAppMessage_Banner (2131492918).
     */
    public static final int TextAppearance_StatusBar_EventContent = 2131492913;
    public static final int TextAppearance_StatusBar_EventContent_Info = 2131492914;
    public static final int TextAppearance_StatusBar_EventContent_Line2 = 2131492915;
    public static final int TextAppearance_StatusBar_EventContent_Time = 2131492916;
    public static final int TextAppearance_StatusBar_EventContent_Title = 2131492917;
    /**
     * TabPageIndicator at 2131493228 resumes the run after the StatusBar entries. The three
     * TextAppearance_Widget_ entries end it at 2131493231, one below Theme_AppCompat (2131493232).
     */
    public static final int TextAppearance_TabPageIndicator = 2131493228;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493229;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131493230;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131493231;
    public static final int Theme_AppCompat = 2131493232;
    public static final int Theme_AppCompat_CompactMenu = 2131493233;
    public static final int Theme_AppCompat_Dialog = 2131493234;
    /**
     * DialogWhenLarge is declared before Dialog_Alert and Dialog_MinWidth but is valued after them
     * (2131493237, against 2131493235 and 2131493236). The Light group repeats this pattern, with
     * 2131493243 after 2131493241 and 2131493242.
     */
    public static final int Theme_AppCompat_DialogWhenLarge = 2131493237;
    public static final int Theme_AppCompat_Dialog_Alert = 2131493235;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131493236;
    public static final int Theme_AppCompat_Light = 2131493238;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131493239;
    public static final int Theme_AppCompat_Light_Dialog = 2131493240;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131493243;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131493241;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131493242;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131493244;
    public static final int Theme_AppCompat_NoActionBar = 2131493245;
    /**
     * Theme_Gameday_Alerts (2131493013) and Theme_Settings (2131493014) sit apart from the other
     * non-AppCompat Theme_ entries. Those entries climb from 2131493246 to 2131493270, interrupted
     * only by the navigation SpinnerViewStyle and NoActionBar entries, which hold 2131492893 to
     * 2131492897.
     */
    public static final int Theme_Gameday = 2131493246;
    public static final int Theme_Gameday_Alerts = 2131493013;
    public static final int Theme_Gameday_Dark = 2131493247;
    public static final int Theme_Gameday_Dark_ActionBar = 2131493248;
    public static final int Theme_Gameday_GeneralActivity = 2131493249;
    public static final int Theme_Gameday_Light_ActionBar = 2131493250;
    public static final int Theme_Gameday_Light_DarkActionBar_ActionBar = 2131493251;
    public static final int Theme_Gameday_ListSeperatorTextViewStyle = 2131493252;
    public static final int Theme_Gameday_Splash = 2131493253;
    public static final int Theme_Gameday_Widget = 2131493254;
    public static final int Theme_IAPTheme = 2131493255;
    public static final int Theme_Navigation = 2131493256;
    public static final int Theme_Navigation_Light = 2131493257;
    public static final int Theme_Navigation_Light_DarkActionBar = 2131493258;
    public static final int Theme_Navigation_Light_ListViewStyle = 2131493259;
    public static final int Theme_Navigation_Light_SectionListItem = 2131493260;
    public static final int Theme_Navigation_Light_SectionListItemImage = 2131493261;
    public static final int Theme_Navigation_Light_SectionListItemText = 2131493262;
    public static final int Theme_Navigation_Light_SpinnerViewStyle = 2131492893;
    public static final int Theme_Navigation_Light_SpinnerViewStyle_DropDown = 2131492894;
    public static final int Theme_Navigation_Light_SpinnerViewStyle_SpinnerDropDownItem = 2131493263;
    public static final int Theme_Navigation_ListViewStyle = 2131493264;
    public static final int Theme_Navigation_NoActionBar = 2131492895;
    public static final int Theme_Navigation_SectionListItem = 2131493265;
    public static final int Theme_Navigation_SectionListItemImage = 2131493266;
    public static final int Theme_Navigation_SectionListItemText = 2131493267;
    public static final int Theme_Navigation_SpinnerViewStyle = 2131492896;
    public static final int Theme_Navigation_SpinnerViewStyle_DropDown = 2131492897;
    public static final int Theme_Navigation_SpinnerViewStyle_SpinnerDropDownItem = 2131493268;
    public static final int Theme_Navigation_SportSelectorSponsorText = 2131493269;
    public static final int Theme_PageIndicatorDefaults = 2131493270;
    public static final int Theme_Settings = 2131493014;
    /**
     * The five public ThemeOverlay_AppCompat entries (2131493271 to 2131493275) match the five
     * Base_ThemeOverlay entries (2131493054 to 2131493058) name for name, at a constant gap of
     * 217.
     */
    public static final int ThemeOverlay_AppCompat = 2131493271;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131493272;
    public static final int ThemeOverlay_AppCompat_Dark = 2131493273;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131493274;
    public static final int ThemeOverlay_AppCompat_Light = 2131493275;
    public static final int TimeoutViewStyle = 2131493276;
    public static final int VenueStyle = 2131493277;
    public static final int VenueStyleBase = 2131493278;
    /**
     * Widget is declared ahead of the Welcome and WhatsNew entries, yet its value, 2131493287,
     * comes after theirs, which run from 2131493279 to 2131493286. Within that group,
     * WelcomeItemDescriptionStyle and WelcomeItemTitleStyle take the low values 2131492865 and
     * 2131492866 instead.
     */
    public static final int Widget = 2131493287;
    public static final int WelcomeCirclePageIndicator = 2131493279;
    public static final int WelcomeGetStartedButtonStyle = 2131493280;
    public static final int WelcomeItemDescriptionStyle = 2131492865;
    public static final int WelcomeItemImageStyle = 2131493281;
    public static final int WelcomeItemTitleStyle = 2131492866;
    public static final int WhatsNewCheckBoxStyle = 2131493282;
    public static final int WhatsNewItemDescriptionStyle = 2131493283;
    public static final int WhatsNewItemImageContainerStyle = 2131493284;
    public static final int WhatsNewItemImageStyle = 2131493285;
    public static final int WhatsNewItemTitleStyle = 2131493286;
    /**
     * The Widget_AppCompat_ block spans 2131493288 to 2131493355, a range of 68 values that
     * matches its 68 entries. The entries are not in strict declaration order, as the ButtonBar
     * entries show.
     */
    public static final int Widget_AppCompat_ActionBar = 2131493288;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131493289;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131493290;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131493291;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131493292;
    public static final int Widget_AppCompat_ActionButton = 2131493293;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131493294;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131493295;
    public static final int Widget_AppCompat_ActionMode = 2131493296;
    public static final int Widget_AppCompat_ActivityChooserView = 2131493297;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131493298;
    public static final int Widget_AppCompat_Button = 2131493299;
    /**
     * ButtonBar is declared directly after Widget_AppCompat_Button (2131493299) but is numbered
     * 2131493305. That places it after the five Button_ variants, which hold 2131493300 to
     * 2131493304.
     */
    public static final int Widget_AppCompat_ButtonBar = 2131493305;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131493306;
    public static final int Widget_AppCompat_Button_Borderless = 2131493300;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131493301;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131493302;
    public static final int Widget_AppCompat_Button_Colored = 2131493303;
    public static final int Widget_AppCompat_Button_Small = 2131493304;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131493307;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131493308;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131493309;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131493310;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131493311;
    public static final int Widget_AppCompat_EditText = 2131493312;
    public static final int Widget_AppCompat_ImageButton = 2131493313;
    /**
     * In the Light ActionBar group, each Inverse variant is exactly one above its plain form; for
     * example, Solid is 2131493315 and Solid_Inverse is 2131493316. Light_ActionMode_Inverse
     * (2131493326) has no plain Light_ActionMode in this class.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131493314;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131493315;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131493316;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131493317;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131493318;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131493319;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131493320;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131493321;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131493322;
    public static final int Widget_AppCompat_Light_ActionButton = 2131493323;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131493324;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131493325;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131493326;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493327;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493328;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493329;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493330;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493331;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131493332;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131493333;
    public static final int Widget_AppCompat_Light_SearchView = 2131493334;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493335;
    public static final int Widget_AppCompat_ListPopupWindow = 2131493336;
    public static final int Widget_AppCompat_ListView = 2131493337;
    public static final int Widget_AppCompat_ListView_DropDown = 2131493338;
    public static final int Widget_AppCompat_ListView_Menu = 2131493339;
    public static final int Widget_AppCompat_PopupMenu = 2131493340;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131493341;
    public static final int Widget_AppCompat_PopupWindow = 2131493342;
    public static final int Widget_AppCompat_ProgressBar = 2131493343;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493344;
    public static final int Widget_AppCompat_RatingBar = 2131493345;
    public static final int Widget_AppCompat_SearchView = 2131493346;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131493347;
    public static final int Widget_AppCompat_SeekBar = 2131493348;
    public static final int Widget_AppCompat_Spinner = 2131493349;
    /**
     * Spinner_DropDown (2131493350) and Spinner_DropDown_ActionBar (2131493351) are adjacent. The
     * Light form, Widget_AppCompat_Light_Spinner_DropDown_ActionBar, is 2131493335, which is 16
     * lower, while Light_ActionBar is 26 above ActionBar. Light and plain variants do not share a
     * fixed gap.
     */
    public static final int Widget_AppCompat_Spinner_DropDown = 2131493350;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493351;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131493352;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131493353;
    public static final int Widget_AppCompat_Toolbar = 2131493354;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131493355;
    public static final int Widget_Design_AppBarLayout = 2131493356;
    public static final int Widget_Design_CollapsingToolbar = 2131493357;
    public static final int Widget_Design_CoordinatorLayout = 2131493358;
    public static final int Widget_Design_FloatingActionButton = 2131493359;
    public static final int Widget_Design_NavigationView = 2131493360;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131493361;
    public static final int Widget_Design_Snackbar = 2131493362;
    /**
     * Widget_Design_TabLayout alone takes a low value, 2131492867. The other eight Widget_Design_
     * entries step from 2131493356 to 2131493363.
     */
    public static final int Widget_Design_TabLayout = 2131492867;
    public static final int Widget_Design_TextInputLayout = 2131493363;
    /**
     * The two page-indicator widget styles (2131493364 and 2131493365) follow directly after
     * Widget_Design_TextInputLayout. Their values are unrelated to TextAppearance_TabPageIndicator
     * at 2131493228.
     */
    public static final int Widget_IconPageIndicator = 2131493364;
    public static final int Widget_TabPageIndicator = 2131493365;
    public static final int Widget_UrbanAirship_InAppMessage_Banner = 2131492918;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_ActionButton = 2131492919;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_ActionButtonContainer = 2131492920;
    /**
     * Card has no Base_ counterpart in this class. Inserting it at 2131492921 shifts the
     * DismissButton, Divider and Text entries after it by one relative to the Base_ run.
     */
    public static final int Widget_UrbanAirship_InAppMessage_Banner_Card = 2131492921;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_DismissButton = 2131492922;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_Divider = 2131492923;
    public static final int Widget_UrbanAirship_InAppMessage_Banner_Text = 2131492924;
    /**
     * Lower-case names start here at 2131493366 and continue in declaration order. Java names are
     * case-sensitive, so this field and HeaderInProgressFinalScoreTextViewStyle (2131493116) are
     * distinct, unrelated ids.
     */
    public static final int bottomScoreboardInProgressFinalScoreTextViewStyle = 2131493366;
    /**
     * The six com_facebook_ entries fill 2131493367 to 2131493372 in declaration order, with
     * button styles first and the two loginview styles last.
     */
    public static final int com_facebook_button = 2131493367;
    public static final int com_facebook_button_like = 2131493368;
    public static final int com_facebook_button_send = 2131493369;
    public static final int com_facebook_button_share = 2131493370;
    public static final int com_facebook_loginview_default_style = 2131493371;
    public static final int com_facebook_loginview_silver_style = 2131493372;
    /**
     * The five dgts__ entries step from 2131493373 to 2131493377, and the double underscore is
     * part of each name. Digits_default, declared far above, is 2131492885 and unrelated in value.
     */
    public static final int dgts__ButtonText = 2131493373;
    public static final int dgts__Container = 2131493374;
    public static final int dgts__HeaderMargin = 2131493375;
    public static final int dgts__Terms = 2131493376;
    public static final int dgts__Title = 2131493377;
    /**
     * The nine newsDetail entries take 2131493378 to 2131493386 in declaration order. Parent
     * (2131493384) is numbered above its Content and Image entries.
     */
    public static final int newsDetailAuthorStyle = 2131493378;
    public static final int newsDetailContentParentStyle = 2131493379;
    public static final int newsDetailContentProgressBarStyle = 2131493380;
    public static final int newsDetailContentStyle = 2131493381;
    public static final int newsDetailContentTextStyle = 2131493382;
    public static final int newsDetailImageStyle = 2131493383;
    public static final int newsDetailParentStyle = 2131493384;
    public static final int newsDetailTimestampStyle = 2131493385;
    public static final int newsDetailTitleStyle = 2131493386;
    /**
     * This entry (2131493387) and GamedayAudioFragmentSponsorStyle (2131493103) are separate ids
     * 284 apart, and Theme_Navigation_SportSelectorSponsorText is a third, at 2131493269. Sharing
     * a word in the name implies nothing about the values.
     */
    public static final int sponsorTextStyle = 2131493387;
    public static final int tooltip_bubble_text = 2131493388;
    /**
     * The tw__ entries run from 2131493389 to 2131493442, except tw__TweetFullName. That entry is
     * 2131492925, just between Widget_UrbanAirship_InAppMessage_Banner_Text (2131492924) and
     * RtlOverlay_DialogWindowTitle_AppCompat (2131492926).
     */
    public static final int tw__AttributionText = 2131493389;
    public static final int tw__Badge = 2131493390;
    public static final int tw__Badge_Gif = 2131493391;
    public static final int tw__Badge_VideoDuration = 2131493392;
    public static final int tw__Button = 2131493393;
    /**
     * tw__ButtonBar is declared before tw__Button_Light but is one higher (2131493395 against
     * 2131493394). This is the same name-versus-value ordering seen in the ButtonBar entries
     * above.
     */
    public static final int tw__ButtonBar = 2131493395;
    public static final int tw__Button_Light = 2131493394;
    public static final int tw__CardAppInfoLayout = 2131493396;
    public static final int tw__CardAppName = 2131493397;
    public static final int tw__CardAppStoreName = 2131493398;
    public static final int tw__CardInstallButton = 2131493399;
    public static final int tw__CompactAttributionLine = 2131493400;
    public static final int tw__CompactTweetContainer = 2131493401;
    public static final int tw__ComposerAvatar = 2131493402;
    public static final int tw__ComposerCharCount = 2131493403;
    public static final int tw__ComposerCharCountOverflow = 2131493404;
    public static final int tw__ComposerClose = 2131493405;
    public static final int tw__ComposerDivider = 2131493406;
    public static final int tw__ComposerToolbar = 2131493407;
    public static final int tw__ComposerTweetButton = 2131493408;
    public static final int tw__EditTweet = 2131493409;
    public static final int tw__Permission_Container = 2131493410;
    public static final int tw__Permission_Description = 2131493411;
    public static final int tw__Permission_Title = 2131493412;
    public static final int tw__TweetActionButton = 2131493413;
    /**
     * TweetActionButtonBar (2131493416) and its Compact form (2131493417) are declared before the
     * Heart and Share buttons, yet both are numbered after them (2131493414 and 2131493415).
     */
    public static final int tw__TweetActionButtonBar = 2131493416;
    public static final int tw__TweetActionButtonBar_Compact = 2131493417;
    public static final int tw__TweetActionButton_Heart = 2131493414;
    public static final int tw__TweetActionButton_Share = 2131493415;
    public static final int tw__TweetAvatar = 2131493418;
    public static final int tw__TweetAvatar_Compact = 2131493419;
    public static final int tw__TweetBadge = 2131493420;
    public static final int tw__TweetContainer = 2131493421;
    public static final int tw__TweetDarkStyle = 2131493422;
    public static final int tw__TweetDarkWithActionsStyle = 2131493423;
    public static final int tw__TweetFillWidth = 2131493424;
    /**
     * TweetFullName (2131492925) is 501 below TweetFullName_Compact (2131493425) and 500 below
     * TweetFullNameBase (2131493426).
     */
    public static final int tw__TweetFullName = 2131492925;
    /**
     * FullNameBase is declared before FullName_Compact but is one higher (2131493426 against
     * 2131493425).
     */
    public static final int tw__TweetFullNameBase = 2131493426;
    public static final int tw__TweetFullName_Compact = 2131493425;
    public static final int tw__TweetLightStyle = 2131493427;
    public static final int tw__TweetLightWithActionsStyle = 2131493428;
    public static final int tw__TweetMedia = 2131493429;
    public static final int tw__TweetMediaContainer = 2131493430;
    public static final int tw__TweetMediaContainer_Compact = 2131493431;
    public static final int tw__TweetRetweetedBy = 2131493432;
    public static final int tw__TweetRetweetedBy_Compact = 2131493433;
    public static final int tw__TweetScreenName = 2131493434;
    public static final int tw__TweetScreenName_Compact = 2131493435;
    public static final int tw__TweetText = 2131493436;
    public static final int tw__TweetText_Compact = 2131493437;
    public static final int tw__TweetTimestamp = 2131493438;
    public static final int tw__TweetTimestamp_Compact = 2131493439;
    public static final int tw__TweetVerifiedCheck = 2131493440;
    public static final int tw__TwitterLogo = 2131493441;
    /**
     * 2131493442 is the largest value here, 578 above the smallest (2131492864). The span
     * therefore holds 579 values, and the class declares 579 fields, so the range is fully used if
     * no two fields share a value.
     */
    public static final int tw__TwitterLogo_Compact = 2131493442;
}
