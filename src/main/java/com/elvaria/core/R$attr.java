/*
 * Holds a fixed table of named int constants, one per attribute name, with no methods, no mutable
 * state and no required call order: callers only read the fields. Each field is public, static and
 * final with a literal initializer, so Java treats it as a compile-time constant. That means the
 * value is copied into any class that refers to it, and the field may be used as a switch case
 * label. Fields are listed by name in character order, with capitalized names first, so
 * neighboring lines often do not hold neighboring values.
 */
package com.elvaria.core;

/**
 * Marked final, so it cannot be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one. An instance would still carry nothing, since every member here is static.
 */
public final class R$attr {

    /**
     * Sorts ahead of every lowercase name because uppercase 'B' (66) comes before lowercase 'a'
     * (97) in character order. Its value, 2130772321, is one above BaseStrokeColor's 2130772320
     * even though it is listed first, which shows that the listing follows names, not values.
     */
    public static final int BaseFillColor = 2130772321;
    public static final int BaseStrokeColor = 2130772320;
    /**
     * A class that reads this field holds its own copy of 2130772448 from when it was compiled.
     * Editing the literal here changes nothing for such a class until that class is recompiled
     * too.
     */
    public static final int actionBarDivider = 2130772448;
    public static final int actionBarItemBackground = 2130772449;
    public static final int actionBarPopupTheme = 2130772442;
    public static final int actionBarSize = 2130772447;
    public static final int actionBarSplitStyle = 2130772444;
    public static final int actionBarStyle = 2130772443;
    public static final int actionBarTabBarStyle = 2130772438;
    public static final int actionBarTabStyle = 2130772437;
    public static final int actionBarTabTextStyle = 2130772439;
    public static final int actionBarTheme = 2130772445;
    public static final int actionBarWidgetTheme = 2130772446;
    public static final int actionButtonStyle = 2130772474;
    public static final int actionDropDownStyle = 2130772470;
    public static final int actionLayout = 2130772285;
    public static final int actionMenuTextAppearance = 2130772450;
    public static final int actionMenuTextColor = 2130772451;
    public static final int actionModeBackground = 2130772454;
    public static final int actionModeCloseButtonStyle = 2130772453;
    public static final int actionModeCloseDrawable = 2130772456;
    public static final int actionModeCopyDrawable = 2130772458;
    public static final int actionModeCutDrawable = 2130772457;
    public static final int actionModeFindDrawable = 2130772462;
    public static final int actionModePasteDrawable = 2130772459;
    public static final int actionModePopupWindowStyle = 2130772464;
    public static final int actionModeSelectAllDrawable = 2130772460;
    public static final int actionModeShareDrawable = 2130772461;
    public static final int actionModeSplitBackground = 2130772455;
    public static final int actionModeStyle = 2130772452;
    public static final int actionModeWebSearchDrawable = 2130772463;
    public static final int actionOverflowButtonStyle = 2130772440;
    public static final int actionOverflowMenuStyle = 2130772441;
    public static final int actionProviderClass = 2130772287;
    public static final int actionViewClass = 2130772286;
    public static final int active = 2130772410;
    public static final int activityChooserViewStyle = 2130772482;
    public static final int alertDialogButtonGroupStyle = 2130772517;
    public static final int alertDialogCenterButtons = 2130772518;
    public static final int alertDialogStyle = 2130772516;
    public static final int alertDialogTheme = 2130772519;
    public static final int allowStacking = 2130772110;
    public static final int arrowHeadLength = 2130772146;
    public static final int arrowShaftLength = 2130772147;
    public static final int autoCompleteTextViewStyle = 2130772524;
    public static final int autoHideView = 2130771982;
    /**
     * Every literal in this table is below Integer.MAX_VALUE (2147483647), so all values are
     * positive ints. A literal above that limit would not compile without an L suffix and a change
     * of field type to long.
     */
    public static final int background = 2130772058;
    public static final int backgroundSplit = 2130772060;
    public static final int backgroundStacked = 2130772059;
    /**
     * backgroundTint (2130772579) and backgroundTintMode (2130772580) hold consecutive values and
     * also sit next to each other by name. That pairing is a coincidence of this table, not a rule
     * the code enforces.
     */
    public static final int backgroundTint = 2130772579;
    public static final int backgroundTintMode = 2130772580;
    public static final int barLength = 2130772148;
    public static final int behavior_overlapTop = 2130772347;
    public static final int borderWidth = 2130772231;
    public static final int borderlessButtonStyle = 2130772479;
    public static final int bottomMarginColor = 2130772378;
    public static final int buttonBarButtonStyle = 2130772476;
    public static final int buttonBarNegativeButtonStyle = 2130772522;
    public static final int buttonBarNeutralButtonStyle = 2130772523;
    public static final int buttonBarPositiveButtonStyle = 2130772521;
    public static final int buttonBarStyle = 2130772475;
    public static final int buttonPanelSideLayout = 2130772100;
    public static final int buttonStyle = 2130772525;
    public static final int buttonStyleSmall = 2130772526;
    public static final int buttonTint = 2130772134;
    public static final int buttonTintMode = 2130772135;
    /**
     * The callToAction-prefixed fields take values from 2130772162 to 2130772172. The two gaps in
     * that span, 2130772165 and 2130772166, belong to recordTextAppearance and recordBackground,
     * so a shared name prefix does not mean a private block of numbers.
     */
    public static final int callToActionBackgroundButton = 2130772164;
    public static final int callToActionBackgroundDefault = 2130772163;
    public static final int callToActionDefaultLeft = 2130772167;
    public static final int callToActionDrawableLeftPadding = 2130772170;
    public static final int callToActionListenDrawableLeft = 2130772169;
    public static final int callToActionPaddingBottom = 2130772172;
    public static final int callToActionPaddingTop = 2130772171;
    public static final int callToActionTextAppearance = 2130772162;
    public static final int callToActionWatchDrawableLeft = 2130772168;
    public static final int checkboxStyle = 2130772527;
    public static final int checkedTextViewStyle = 2130772528;
    public static final int closeIcon = 2130772352;
    public static final int closeItemLayout = 2130772093;
    public static final int collapseContentDescription = 2130772563;
    public static final int collapseIcon = 2130772562;
    public static final int collapsedTitleGravity = 2130772131;
    public static final int collapsedTitleTextAppearance = 2130772127;
    /**
     * Nothing here stops two fields from sharing a value. If two did, a switch that used both as
     * case labels would fail to compile with a duplicate label, and an == comparison could not
     * tell them apart.
     */
    public static final int color = 2130772142;
    public static final int colorAccent = 2130772509;
    public static final int colorButtonNormal = 2130772513;
    public static final int colorControlActivated = 2130772511;
    public static final int colorControlHighlight = 2130772512;
    public static final int colorControlNormal = 2130772510;
    public static final int colorPrimary = 2130772507;
    public static final int colorPrimaryDark = 2130772508;
    public static final int colorSwitchThumbNormal = 2130772514;
    public static final int columnDivider = 2130771985;
    public static final int columnDividerWidth = 2130771986;
    public static final int columnPadding = 2130771987;
    public static final int columnsEqualWidth = 2130771988;
    public static final int commitIcon = 2130772357;
    public static final int contentInsetEnd = 2130772069;
    public static final int contentInsetLeft = 2130772070;
    public static final int contentInsetRight = 2130772071;
    public static final int contentInsetStart = 2130772068;
    public static final int contentScrim = 2130772128;
    public static final int controlBackground = 2130772515;
    public static final int counterEnabled = 2130772422;
    public static final int counterMaxLength = 2130772423;
    public static final int counterOverflowTextAppearance = 2130772425;
    public static final int counterTextAppearance = 2130772424;
    public static final int customNavigationLayout = 2130772061;
    public static final int dataAllCaps = 2130771989;
    public static final int dataTextColor = 2130771990;
    public static final int dataTextSize = 2130771991;
    public static final int dateFormat = 2130771992;
    public static final int defaultQueryHint = 2130772351;
    public static final int dialogPreferredPadding = 2130772468;
    public static final int dialogTheme = 2130772467;
    public static final int displayOptions = 2130772051;
    public static final int divider = 2130772057;
    public static final int dividerHorizontal = 2130772481;
    public static final int dividerPadding = 2130772261;
    public static final int dividerVertical = 2130772480;
    public static final int drawableLeftDefault = 2130772111;
    public static final int drawableLeftListen = 2130772113;
    public static final int drawableLeftWatch = 2130772112;
    public static final int drawableSize = 2130772144;
    public static final int drawerArrowStyle = 2130771995;
    public static final int dropDownListViewStyle = 2130772499;
    public static final int dropdownListPreferredItemHeight = 2130772471;
    public static final int editTextBackground = 2130772488;
    public static final int editTextColor = 2130772487;
    public static final int editTextStyle = 2130772529;
    public static final int elevation = 2130772072;
    public static final int errorEnabled = 2130772420;
    public static final int errorTextAppearance = 2130772421;
    /**
     * The 22 fields from here through evVenueEventViewStyle use every value from 2130772206 to
     * 2130772227 exactly once, with no gaps. This one, 2130772219, sits in the middle of that span
     * even though it sorts first by name.
     */
    public static final int evBonusEventViewStyle = 2130772219;
    public static final int evBoxScoreEventViewStyle = 2130772206;
    public static final int evCallToActionEventViewStyle = 2130772207;
    public static final int evDescriptionEventViewStyle = 2130772208;
    public static final int evGameClockEventViewStyle = 2130772211;
    public static final int evMediaIconEventViewStyle = 2130772212;
    public static final int evNameEventViewStyle = 2130772209;
    public static final int evParticipantSummaryEventViewStyle = 2130772218;
    public static final int evScoreboardEventViewStyle = 2130772213;
    public static final int evScoreboardPossessionEventViewStyle = 2130772214;
    public static final int evSportEventViewStyle = 2130772210;
    public static final int evSportIconEventViewStyle = 2130772215;
    public static final int evStatusTextEventViewStyle = 2130772216;
    public static final int evSummaryTextEventViewStyle = 2130772217;
    public static final int evTabularDataViewStyle = 2130772227;
    public static final int evTeamIconImageEventViewStyle = 2130772220;
    public static final int evTeamNameEventViewStyle = 2130772221;
    public static final int evTeamRankEventViewStyle = 2130772223;
    public static final int evTeamRecordEventViewStyle = 2130772224;
    public static final int evThumbnailEventViewStyle = 2130772225;
    public static final int evTimeoutEventViewStyle = 2130772226;
    public static final int evVenueEventViewStyle = 2130772222;
    /**
     * Follows the ev-prefixed group because its third character, lowercase 'e' (101), sorts after
     * every uppercase letter. Its value, 2130771996, lies far outside the 2130772206 to 2130772227
     * span that group uses.
     */
    public static final int evenRowBackground = 2130771996;
    public static final int eventAwayTeamScoreStyle = 2130772197;
    public static final int eventCallToActionLayoutStyle = 2130772204;
    public static final int eventCallToActionStyle = 2130772198;
    public static final int eventDateStyle = 2130772200;
    public static final int eventDescriptionTextAppearance = 2130772191;
    public static final int eventDetailPlayViewListItem = 2130772180;
    public static final int eventDetailsEmptyTextStyle = 2130772205;
    public static final int eventDetailsPregameStyle = 2130772186;
    public static final int eventGenericSynopsisViewStyle = 2130772151;
    public static final int eventHeadToHeadSynopsisViewStyle = 2130772160;
    public static final int eventHeaderIconStyle = 2130772202;
    public static final int eventHeaderStyle = 2130772199;
    public static final int eventHomeTeamScoreStyle = 2130772196;
    public static final int eventIconHeight = 2130772189;
    public static final int eventIconLayoutGravity = 2130772193;
    public static final int eventIconMarginRight = 2130772190;
    public static final int eventIconWidth = 2130772188;
    public static final int eventNameBackground = 2130772159;
    public static final int eventNameHeight = 2130772152;
    public static final int eventNamePadding = 2130772154;
    public static final int eventNamePaddingBottom = 2130772158;
    public static final int eventNamePaddingLeft = 2130772155;
    public static final int eventNamePaddingRight = 2130772156;
    public static final int eventNamePaddingTop = 2130772157;
    public static final int eventNameTextAppearance = 2130772153;
    public static final int eventPlayInfoStyle = 2130772183;
    /**
     * eventPlayNonScoringTextAppearanceStyle (2130772601) and eventPlayScoringTextAppearanceStyle
     * (2130772600) hold the two largest values in this table. They stand well apart from the other
     * eventPlay fields, which fall between 2130772181 and 2130772185.
     */
    public static final int eventPlayNonScoringTextAppearanceStyle = 2130772601;
    public static final int eventPlayParentStyle = 2130772185;
    public static final int eventPlayScoreLayoutStyle = 2130772184;
    public static final int eventPlayScoringTextAppearanceStyle = 2130772600;
    public static final int eventPlayTeamNameStyle = 2130772181;
    public static final int eventPlayTimeStyle = 2130772182;
    public static final int eventScoreRowStyle = 2130772203;
    public static final int eventStatusTextAppearance = 2130772192;
    public static final int eventStatusViewStyle = 2130772187;
    public static final int eventTeamDesignator = 2130771997;
    public static final int eventTeamIconStyle = 2130772195;
    public static final int eventTimeStyle = 2130772201;
    public static final int expandActivityOverflowButtonDrawable = 2130772095;
    public static final int expanded = 2130772105;
    public static final int expandedTitleGravity = 2130772132;
    public static final int expandedTitleMargin = 2130772121;
    public static final int expandedTitleMarginBottom = 2130772125;
    public static final int expandedTitleMarginEnd = 2130772124;
    public static final int expandedTitleMarginStart = 2130772122;
    public static final int expandedTitleMarginTop = 2130772123;
    public static final int expandedTitleTextAppearance = 2130772126;
    public static final int fabSize = 2130772229;
    public static final int foregroundInsidePadding = 2130772248;
    public static final int gapBetweenBars = 2130772145;
    public static final int goIcon = 2130772353;
    public static final int headToHeadScoreboardStyle = 2130772249;
    public static final int headerLayout = 2130772310;
    public static final int height = 2130772012;
    public static final int hideDashScores = 2130772338;
    public static final int hideOnContentScroll = 2130772067;
    public static final int hintAnimationEnabled = 2130772426;
    public static final int hintTextAppearance = 2130772419;
    public static final int homeAsUpIndicator = 2130772473;
    public static final int homeAwayDividerWidth = 2130772250;
    public static final int homeLayout = 2130772062;
    public static final int icon = 2130772055;
    public static final int iconifiedByDefault = 2130772349;
    public static final int imageButtonStyle = 2130772489;
    public static final int indeterminateProgressStyle = 2130772064;
    public static final int initialActivityCount = 2130772094;
    public static final int insetForeground = 2130772346;
    public static final int isLightTheme = 2130772013;
    public static final int isScoringTextViewStyle = 2130772255;
    public static final int itemBackground = 2130772308;
    public static final int itemIconTint = 2130772306;
    public static final int itemPadding = 2130772066;
    public static final int itemTextAppearance = 2130772309;
    public static final int itemTextColor = 2130772307;
    public static final int keylines = 2130772136;
    public static final int labelBackground = 2130772368;
    public static final int labelRowBackground = 2130772014;
    public static final int labelTextAllCaps = 2130772370;
    public static final int labelTextBold = 2130772369;
    public static final int labelTextColor = 2130772015;
    public static final int labelTextSize = 2130772016;
    public static final int labelsAllCaps = 2130772017;
    /**
     * layout, layoutManager and layout_anchor appear in that order because a shorter prefix sorts
     * first and 'M' (77) comes before '_' (95). A new field keeps the listing ordered only if it
     * is placed by the same character comparison.
     */
    public static final int layout = 2130772348;
    public static final int layoutManager = 2130772328;
    public static final int layout_anchor = 2130772139;
    public static final int layout_anchorGravity = 2130772141;
    public static final int layout_behavior = 2130772138;
    public static final int layout_collapseMode = 2130772119;
    public static final int layout_collapseParallaxMultiplier = 2130772120;
    public static final int layout_keyline = 2130772140;
    public static final int layout_scrollFlags = 2130772106;
    public static final int layout_scrollInterpolator = 2130772107;
    public static final int listChoiceBackgroundIndicator = 2130772506;
    public static final int listDividerAlertDialog = 2130772469;
    public static final int listItemBackground = 2130772018;
    public static final int listItemLayout = 2130772104;
    public static final int listLayout = 2130772101;
    public static final int listPopupWindowStyle = 2130772500;
    public static final int listPreferredItemHeight = 2130772494;
    public static final int listPreferredItemHeightLarge = 2130772496;
    public static final int listPreferredItemHeightSmall = 2130772495;
    public static final int listPreferredItemPaddingLeft = 2130772497;
    public static final int listPreferredItemPaddingRight = 2130772498;
    public static final int logo = 2130772056;
    public static final int logoBackground = 2130772251;
    public static final int logoDescription = 2130772566;
    public static final int maxActionInlineWidth = 2130772361;
    public static final int maxButtonHeight = 2130772561;
    public static final int measureWithLargestChild = 2130772259;
    public static final int mediaFilterType = 2130772283;
    public static final int mediaState = 2130772281;
    public static final int mediaType = 2130772282;
    public static final int menu = 2130772305;
    public static final int multiChoiceItemLayout = 2130772102;
    public static final int nameLabelRowPaddingBottom = 2130772372;
    public static final int nameLabelRowPaddingTop = 2130772371;
    public static final int nameRowPaddingBottom = 2130772375;
    public static final int nameRowPaddingTop = 2130772374;
    public static final int nameSidePadding = 2130772379;
    public static final int nameTextSize = 2130772373;
    public static final int navigationActivatedBackground = 2130772303;
    public static final int navigationActivatedBackgroundIndicator = 2130772299;
    public static final int navigationBackground = 2130772293;
    public static final int navigationContentDescription = 2130772565;
    public static final int navigationDropDownSpinnerStyle = 2130772295;
    public static final int navigationIcon = 2130772564;
    public static final int navigationLayoutId = 2130772289;
    public static final int navigationListChoiceBackgroundIndicator = 2130772298;
    public static final int navigationListItemLayoutId = 2130772292;
    public static final int navigationListStyle = 2130772297;
    public static final int navigationMode = 2130772050;
    public static final int navigationSectionListItemImageStyle = 2130772301;
    public static final int navigationSectionListItemStyle = 2130772300;
    public static final int navigationSectionListItemTextStyle = 2130772302;
    public static final int navigationSingleSportTextViewStyle = 2130772304;
    public static final int navigationSpinnerDropDownItemStyle = 2130772296;
    public static final int navigationSpinnerDropDownLayoutId = 2130772291;
    public static final int navigationSpinnerLayoutId = 2130772290;
    public static final int navigationSpinnerStyle = 2130772294;
    public static final int oddRowBackground = 2130772021;
    public static final int overlapAnchor = 2130772322;
    public static final int paddingEnd = 2130772577;
    public static final int paddingStart = 2130772576;
    public static final int panelBackground = 2130772503;
    public static final int panelMenuListTheme = 2130772505;
    public static final int panelMenuListWidth = 2130772504;
    public static final int popupMenuStyle = 2130772485;
    public static final int popupTheme = 2130772073;
    public static final int popupWindowStyle = 2130772486;
    /**
     * The possessionArrow fields take 2130772332 to 2130772336. possessionTextArrowColor,
     * possessionTextArrowWidth, possessionTextArrowHeight and possessionTextArrowPosition take
     * 2130772339 to 2130772342. possessionText, possessionTextArrowEnabled and possessionState
     * follow at 2130772343, 2130772344 and 2130772345.
     */
    public static final int possessionArrowColor = 2130772332;
    public static final int possessionArrowEnabled = 2130772336;
    public static final int possessionArrowHeight = 2130772334;
    public static final int possessionArrowPosition = 2130772335;
    public static final int possessionArrowWidth = 2130772333;
    public static final int possessionState = 2130772345;
    public static final int possessionText = 2130772343;
    public static final int possessionTextArrowColor = 2130772339;
    public static final int possessionTextArrowEnabled = 2130772344;
    public static final int possessionTextArrowHeight = 2130772341;
    public static final int possessionTextArrowPosition = 2130772342;
    public static final int possessionTextArrowWidth = 2130772340;
    public static final int preferredIconType = 2130772411;
    public static final int preserveIconSpacing = 2130772288;
    public static final int pressedTranslationZ = 2130772230;
    public static final int prioritizedNameField = 2130772022;
    public static final int progressBarPadding = 2130772065;
    public static final int progressBarStyle = 2130772063;
    public static final int proportionalDimension = 2130772327;
    public static final int queryBackground = 2130772359;
    public static final int queryHint = 2130772350;
    public static final int radioButtonStyle = 2130772530;
    public static final int ratingBarStyle = 2130772531;
    public static final int ratio = 2130772326;
    public static final int recordBackground = 2130772166;
    public static final int recordPaddingBottom = 2130772174;
    public static final int recordPaddingTop = 2130772173;
    public static final int recordTextAppearance = 2130772165;
    public static final int reverseLayout = 2130772330;
    public static final int rippleColor = 2130772228;
    public static final int rowDivider = 2130772023;
    public static final int rowDividerHeight = 2130772024;
    public static final int rowPaddingBottom = 2130772025;
    public static final int rowPaddingTop = 2130772026;
    public static final int scoreboardState = 2130772337;
    public static final int scoreboardTeamNameTextColor = 2130772253;
    public static final int scoreboardTeamNameTextSize = 2130772252;
    public static final int scoreboardViewHeight = 2130772161;
    public static final int searchHintIcon = 2130772355;
    public static final int searchIcon = 2130772354;
    public static final int searchViewStyle = 2130772493;
    public static final int seekBarStyle = 2130772532;
    public static final int selectableItemBackground = 2130772477;
    public static final int selectableItemBackgroundBorderless = 2130772478;
    public static final int sgViewStyle = 2130772362;
    public static final int shouldAppendTVStation = 2130772029;
    public static final int showAsAction = 2130772284;
    public static final int showDividers = 2130772260;
    public static final int showText = 2130772392;
    public static final int singleChoiceItemLayout = 2130772103;
    public static final int slEventDetailPlayStyle = 2130772150;
    public static final int slMediaVideoControlSeekBarStyle = 2130772030;
    public static final int slProportionalImageViewStyle = 2130772325;
    public static final int spanCount = 2130772329;
    public static final int spinBars = 2130772143;
    public static final int spinnerDropDownItemStyle = 2130772472;
    public static final int spinnerStyle = 2130772533;
    public static final int splitTrack = 2130772391;
    public static final int sportNameTextAppearance = 2130772179;
    public static final int stackFromEnd = 2130772331;
    public static final int statTextColor = 2130772376;
    public static final int statTextSize = 2130772377;
    public static final int statTitleBackground = 2130772367;
    public static final int statTitleImagePadding = 2130772366;
    public static final int statTitleImageSize = 2130772365;
    public static final int statTitleTextColor = 2130772363;
    public static final int statTitleTextSize = 2130772364;
    /**
     * Comes after statTitleTextSize because the two names first differ at the fifth character,
     * where 'T' (84) sorts before 'e' (101). Its value, 2130772323, lies apart from 2130772031 to
     * 2130772040, the run used by state_accent through state_upcoming.
     */
    public static final int state_above_anchor = 2130772323;
    public static final int state_accent = 2130772031;
    public static final int state_broadcasting = 2130772032;
    public static final int state_final = 2130772033;
    public static final int state_final_loser = 2130772034;
    public static final int state_final_winner = 2130772035;
    public static final int state_finished = 2130772036;
    public static final int state_inprogress = 2130772037;
    public static final int state_pregame = 2130772038;
    /**
     * The only state_ field besides state_above_anchor that falls outside the 2130772031 to
     * 2130772040 run. Its value, 2130772256, sits next to isScoringTextViewStyle (2130772255)
     * instead.
     */
    public static final int state_scoring = 2130772256;
    public static final int state_unknown = 2130772039;
    public static final int state_upcoming = 2130772040;
    public static final int statusBarBackground = 2130772137;
    public static final int statusBarScrim = 2130772129;
    public static final int submitBackground = 2130772360;
    public static final int subtitle = 2130772052;
    public static final int subtitleTextAppearance = 2130772555;
    public static final int subtitleTextColor = 2130772568;
    public static final int subtitleTextStyle = 2130772054;
    public static final int suggestionRowLayout = 2130772358;
    public static final int switchMinWidth = 2130772389;
    public static final int switchPadding = 2130772390;
    public static final int switchStyle = 2130772534;
    public static final int switchTextAppearance = 2130772388;
    public static final int tabBackground = 2130772396;
    public static final int tabContentStart = 2130772395;
    public static final int tabGravity = 2130772398;
    public static final int tabIndicatorColor = 2130772393;
    public static final int tabIndicatorHeight = 2130772394;
    public static final int tabMaxWidth = 2130772400;
    public static final int tabMinWidth = 2130772399;
    public static final int tabMode = 2130772397;
    public static final int tabPadding = 2130772408;
    public static final int tabPaddingBottom = 2130772407;
    public static final int tabPaddingEnd = 2130772406;
    public static final int tabPaddingStart = 2130772404;
    public static final int tabPaddingTop = 2130772405;
    public static final int tabSelectedTextColor = 2130772403;
    public static final int tabTextAppearance = 2130772401;
    public static final int tabTextColor = 2130772402;
    public static final int tabTextViewStyle = 2130772409;
    public static final int tbaAppendText = 2130772042;
    public static final int tbaDateFormat = 2130772043;
    public static final int teamNameMaxWidth = 2130772109;
    public static final int teamNameTextColor = 2130772414;
    public static final int teamNameTextSize = 2130772413;
    public static final int teamNameTextStyleBold = 2130772415;
    public static final int teamStatTextColor = 2130772417;
    public static final int teamStatTextSize = 2130772418;
    public static final int teamStatTextStyleBold = 2130772416;
    public static final int teamStatViewStyle = 2130772412;
    public static final int textAlignment = 2130772046;
    public static final int textAllCaps = 2130772108;
    public static final int textAppearanceLargePopupMenu = 2130772465;
    public static final int textAppearanceListItem = 2130772501;
    public static final int textAppearanceListItemSmall = 2130772502;
    public static final int textAppearanceSearchResultSubtitle = 2130772491;
    public static final int textAppearanceSearchResultTitle = 2130772490;
    public static final int textAppearanceSmallPopupMenu = 2130772466;
    public static final int textColorAlertDialogListItem = 2130772520;
    public static final int textColorSearchUrl = 2130772492;
    public static final int theme = 2130772578;
    public static final int thickness = 2130772149;
    public static final int thumbTextPadding = 2130772387;
    public static final int timeoutMargin = 2130772535;
    public static final int timeoutRemainingBackground = 2130772538;
    public static final int timeoutSize = 2130772536;
    public static final int timeoutUsedBackground = 2130772537;
    public static final int title = 2130772047;
    public static final int titleEnabled = 2130772133;
    public static final int titleMarginBottom = 2130772560;
    public static final int titleMarginEnd = 2130772558;
    public static final int titleMarginStart = 2130772557;
    public static final int titleMarginTop = 2130772559;
    /**
     * titleMargins and the four titleMargin side fields take 2130772556 to 2130772560 in the order
     * titleMargins, Start, End, Top, Bottom. titleTextAppearance (2130772554) and
     * subtitleTextAppearance (2130772555) sit just below them.
     */
    public static final int titleMargins = 2130772556;
    public static final int titleTextAppearance = 2130772554;
    public static final int titleTextColor = 2130772567;
    public static final int titleTextStyle = 2130772053;
    public static final int toolbarId = 2130772130;
    public static final int toolbarNavigationButtonStyle = 2130772484;
    public static final int toolbarStyle = 2130772483;
    public static final int track = 2130772386;
    public static final int useCallToAction = 2130772176;
    public static final int useCallToActionForMediaOnly = 2130772177;
    public static final int useEventIcon = 2130772194;
    public static final int useRecords = 2130772175;
    public static final int useSportName = 2130772178;
    public static final int useTeamname = 2130772254;
    public static final int verticalDividerBackground = 2130772380;
    public static final int verticalDividerWidth = 2130772381;
    public static final int voiceIcon = 2130772356;
    /**
     * The ten window-prefixed fields from here to windowNoTitle use every value from 2130772427 to
     * 2130772436 exactly once. windowNoTitle, listed last by name, holds 2130772428, the second
     * value in that span.
     */
    public static final int windowActionBar = 2130772427;
    public static final int windowActionBarOverlay = 2130772429;
    public static final int windowActionModeOverlay = 2130772430;
    public static final int windowFixedHeightMajor = 2130772434;
    public static final int windowFixedHeightMinor = 2130772432;
    public static final int windowFixedWidthMajor = 2130772431;
    public static final int windowFixedWidthMinor = 2130772433;
    public static final int windowMinWidthMajor = 2130772435;
    public static final int windowMinWidthMinor = 2130772436;
    public static final int windowNoTitle = 2130772428;

}
