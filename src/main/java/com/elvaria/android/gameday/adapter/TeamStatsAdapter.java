/*
 * Feeds a list with one game's team statistics. Each row is one of three things: a loading row, an
 * error row or, when neither flag is set, a row chosen by the stat's chartType (section header,
 * spacer, ad banner, bar, percentage or pie chart, or a plain stat line when chartType is empty).
 * Callers load raw stats with setTeamStats and then call groupStats. groupStats sorts the stats
 * into sections by parentPriority, orders each section by priority, and inserts the header,
 * date-and-venue, spacer and ad rows that getView later draws. School codes, colors, logos, sport
 * code and date-and-venue are stored by setters and read at draw or grouping time, so they should
 * be set before groupStats runs and before the list renders.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elvaria.android.event.view.StatBarChartView;
import com.elvaria.android.event.view.StatPercentageChartView;
import com.elvaria.android.event.view.StatPieChartView;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.model.SchoolColors;
import com.elvaria.android.gameday.model.SchoolColorsItem;
import com.elvaria.android.gameday.utils.AdUtil;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.stats.TeamStat;
import com.elvaria.android.utils.ImageUtil;
import com.elvaria.android.utils.view.TeamStatsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.squareup.picasso.Picasso;

public class TeamStatsAdapter extends ArrayAdapter<TeamStat> {
    /**
     * View types returned by getItemViewType; VIEW_TYPE_COUNT must equal the number of types so
     * the list keeps a recycling slot for each.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_ERROR = 1;
    private static final int VIEW_TYPE_STAT = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    /**
     * After either flag setter runs, at most one of these two is true; when both are false the
     * stat rows are drawn.
     */
    private boolean mIsLoading = false;
    private boolean mIsError = false;
    /**
     * Compared case-insensitively against the means_home string to decide which side keeps a fixed
     * color. getView reads mAwaySchoolCode with no null check, so it must be set before rows are
     * drawn.
     */
    private String mAwaySchoolCode;
    private String mHomeSchoolCode;
    private SchoolColors mSchoolColors;
    private boolean mIsPregame = false;
    /**
     * Set only through the two-argument constructor. When neither school code matches means_home,
     * it swaps the default colors for two fixed hex colors.
     */
    private boolean mIsScheduleDetail = false;
    private String mAwayTeamLogoUrl;
    private String mHomeTeamLogoUrl;
    private String mSportCode;
    /**
     * Title of the extra row groupStats inserts at the top of certain sport sections; empty or
     * null means no such row is added.
     */
    private String mDateAndVenue;

    /**
     * Which side's color getView may replace from mSchoolColors: HOME only the home side, AWAY
     * only the away side, EITHER both.
     */
    private enum ColorSwitch {
        HOME,
        AWAY,
        EITHER
    }

    public TeamStatsAdapter(Context context) {
        super(context, 0);
    }

    public TeamStatsAdapter(Context context, boolean isScheduleDetail) {
        super(context, 0);
        mIsScheduleDetail = isScheduleDetail;

    }

    /**
     * Resolves a color resource id to its color value through the context's resources.
     */
    private int parseColor(int color) {
        return getContext().getResources().getColor(color);
    }

    /**
     * Every position gets the same type, chosen by the flags, so while loading or in error each
     * held item is drawn as that row; the row count still comes from the items held, so with no
     * items nothing shows.
     */
    @Override
    public int getItemViewType(int position) {
        if (mIsLoading) {
            return VIEW_TYPE_LOADING;
        } else if (mIsError) {
            return VIEW_TYPE_ERROR;
        } else {
            return VIEW_TYPE_STAT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row reacts to taps or selection.
        return false;
    }

    public void setTeamStats(List<TeamStat> teamStats) {
        // Notifications are switched off during clear and addAll so observers see one change
        // instead of one per item, then switched back on for later add and clear calls.
        setNotifyOnChange(false);
        clear();
        addAll(teamStats);
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    public void setIsLoading(boolean isLoading) {

        mIsLoading = isLoading;
        // Turning loading on also clears the error flag so getItemViewType cannot pick the error
        // row; turning it off leaves the error flag as it was.
        if (mIsLoading) {
            mIsError = false;
        }
        notifyDataSetChanged();
    }

    public void setIsError(boolean isError) {

        mIsError = isError;
        // Mirrors setIsLoading: turning the error on clears loading, turning it off leaves loading
        // untouched.
        if (mIsError) {
            mIsLoading = false;
        }
        notifyDataSetChanged();
    }

    public void setIsPregame(boolean isPregame) {

        // Only changes the error row's text, so it redraws at once.
        mIsPregame = isPregame;
        notifyDataSetChanged();
    }

    public void setSchoolCodes(String awaySchoolCode, String homeSchoolCode) {
        // Unlike the flag setters, this and the setters below do not notify; the values take
        // effect when rows are next drawn or groupStats next runs.
        mAwaySchoolCode = awaySchoolCode;
        mHomeSchoolCode = homeSchoolCode;

    }

    public void setSportCode(String sportCode) {
        mSportCode = sportCode;
    }

    public void setSchoolColors(SchoolColors schoolColors) {
        mSchoolColors = schoolColors;
    }

    public void setTeamIcons(String awayTeamLogoUrl, String homeTeamLogoUrl) {
        mAwayTeamLogoUrl = awayTeamLogoUrl;
        mHomeTeamLogoUrl = homeTeamLogoUrl;
    }

    public void setDateAndVenue(String dateAndVenue) {
        mDateAndVenue = dateAndVenue;
    }


    /**
     * Builds a fresh view on every call instead of reusing convertView, except for an unrecognized
     * chartType, where convertView is returned as given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        int teamStatType = getItemViewType(position);
        int awayColor;
        int homeColor;
        ColorSwitch colorSwitch;

        // When the away code equals the means_home string, away keeps white and only the home
        // color, starting at stat_primary_color, may be replaced from school colors below; the
        // next branch mirrors this for the home code.
        if (mAwaySchoolCode.equalsIgnoreCase(getContext().getString(R.string.means_home))) {
            awayColor = parseColor(R.color.primary_white);
            homeColor = parseColor(R.color.stat_primary_color);
            colorSwitch = ColorSwitch.HOME;
        } else if (mHomeSchoolCode.equalsIgnoreCase(getContext().getString(R.string.means_home))) {
            homeColor = parseColor(R.color.primary_white);
            awayColor = parseColor(R.color.stat_primary_color);
            colorSwitch = ColorSwitch.AWAY;
        } else {
            // Neither code matches: both colors may be replaced below, starting from two fixed hex
            // colors on the schedule detail screen or from stat_primary_color away and white home
            // elsewhere.
            if (mIsScheduleDetail) {
                awayColor = Color.parseColor("#858585");
                homeColor = Color.parseColor("#a7a7a7");
            } else {
                awayColor = parseColor(R.color.stat_primary_color);
                homeColor = parseColor(R.color.primary_white);
            }
            colorSwitch = ColorSwitch.EITHER;
        }

        if (teamStatType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_stat_loading, parent, false);
        } else if (teamStatType == VIEW_TYPE_ERROR) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_stat_error, parent, false);
            String statusMessage = getContext().getString(R.string.generic_error_message);

            // When mIsPregame is set, the pregame status text replaces the generic error text.
            if (mIsPregame) {
                statusMessage = getContext().getString(R.string.team_stats_tab_pregame_status);
            }

            TextView errorTextView = (TextView) view.findViewById(R.id.message);
            errorTextView.setText(statusMessage);

            ImageView watermarkImageView = (ImageView) view.findViewById(R.id.watermark_image_view);
            // The error row also shows a watermark image requested from ImageUtil under the
            // "schoolLogoLight" key.
            ImageUtil.loadFeedImage((GamedayApplication) parent.getContext().getApplicationContext(), parent.getContext(), parent.getResources(), watermarkImageView, "schoolLogoLight");
        } else {

            // School colors are applied only when the list and both codes are present. Each
            // matching entry's primary value is parsed as a hex color with "#" prefixed, and a
            // value Color.parseColor rejects leaves that side's current color. A later matching
            // entry overrides an earlier one.
            if (mSchoolColors != null && mSchoolColors.getSchoolColors() != null && !mSchoolColors.getSchoolColors().isEmpty() && mAwaySchoolCode != null && !mAwaySchoolCode.isEmpty() && mHomeSchoolCode != null && !mHomeSchoolCode.isEmpty()) {
                for (SchoolColorsItem team : mSchoolColors.getSchoolColors()) {
                    if (colorSwitch == ColorSwitch.HOME || colorSwitch == ColorSwitch.EITHER) {
                        if (team.getSchoolCode().equalsIgnoreCase(mHomeSchoolCode)) {
                            try {
                                homeColor = Color.parseColor("#" + team.getPrimary());
                            } catch (IllegalArgumentException e) {
                            }
                        }
                    }
                    if (colorSwitch == ColorSwitch.AWAY || colorSwitch == ColorSwitch.EITHER) {
                        if (team.getSchoolCode().equalsIgnoreCase(mAwaySchoolCode)) {
                            try {
                                awayColor = Color.parseColor("#" + team.getPrimary());
                            } catch (IllegalArgumentException e) {
                            }
                        }
                    }
                }
            }

            // Row background follows the category that groupStats assigns: "0" gives light
            // transparent black, any other non-empty value ("1", "transparent") gives light
            // transparent white, and a missing category gives dark transparent black.
            int colorId;
            if (getItem(position).category != null && !getItem(position).category.isEmpty()) {
                if (getItem(position).category.equalsIgnoreCase("0")) {
                    colorId = ContextCompat.getColor(getContext(), R.color.light_transparent_black);
                } else {
                    colorId = ContextCompat.getColor(getContext(), R.color.light_transparent_white);
                }
            } else {
                colorId = ContextCompat.getColor(getContext(), R.color.dark_transparent_black);
            }

            if (getItem(position).chartType != null && !getItem(position).chartType.isEmpty()) {
                if (getItem(position).chartType.equalsIgnoreCase("header")) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_stat_section_header, parent, false);
                    view.setBackgroundColor(colorId);

                    TextView sectionHeaderTextView = (TextView) view.findViewById(R.id.text_header);
                    ImageView awayIconImageView = (ImageView) view.findViewById(R.id.team_away_icon);
                    ImageView homeIconImageView = (ImageView) view.findViewById(R.id.team_home_icon);

                    sectionHeaderTextView.setText(getItem(position).title);

                    // Logos load only when URLs were given through setTeamIcons; otherwise the
                    // icon views are left untouched.
                    if (!TextUtils.isEmpty(mAwayTeamLogoUrl)) {
                        Picasso.with(getContext()).load(mAwayTeamLogoUrl).into(awayIconImageView);
                    }
                    if (!TextUtils.isEmpty(mHomeTeamLogoUrl)) {
                        Picasso.with(getContext()).load(mHomeTeamLogoUrl).into(homeIconImageView);
                    }
                } else if (getItem(position).chartType.equalsIgnoreCase("spacer")) {
                    // Spacer row: an empty strip 14dp high, converted to pixels with the display
                    // density; at density 2.0 that is 28px.
                    view = new LinearLayout(getContext());
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            Math.round(TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics())));

                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_transparent_black));
                } else if (getItem(position).chartType.equalsIgnoreCase("ad")) {

                    // 8dp of vertical padding around the banner, in pixels for this display.
                    int adPadding = Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics()));

                    // Container and banner both start hidden, so an ad that never loads takes no
                    // space; the listener reveals them once the ad arrives.
                    final LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setPadding(0, adPadding, 0, adPadding);
                    linearLayout.setVisibility(View.GONE);
                    final PublisherAdView adBannerView = AdUtil.createAdBannerView(getContext());
                    adBannerView.setVisibility(View.GONE);

                    // A banner is requested only when the adapter's context is MainActivity;
                    // elsewhere the hidden, empty container is still returned.
                    if (getContext() instanceof MainActivity) {
                        final MainActivity mainActivity = (MainActivity) getContext();

                        mainActivity.showBannerAd(adBannerView, linearLayout, new MainActivity.AdLoadedListener() {
                            @Override
                            public void onAdLoaded() {
                                linearLayout.setVisibility(View.VISIBLE);
                                adBannerView.setVisibility(View.VISIBLE);
                                Section section = ((GamedayApplication) mainActivity.getApplication()).getAppState().getCurrentSection();
                                // The analytics label is built from the current sport name and
                                // section id held in the application's state.
                                AnalyticsUtil.sendAnalyticsEvent("Schedule Detail View", "Detail View", AnalyticsUtil.buildLabel(((GamedayApplication) mainActivity.getApplication()).getAppState().getCurrentSport().getSportName(), section.getId(), "DFP"));
                            }
                        });
                    }
                    linearLayout.addView(adBannerView);
                    view = linearLayout;
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_transparent_black));

                } else if (getItem(position).chartType.equalsIgnoreCase("bar")) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_stat_chart_bar, parent, false);
                    view.setBackgroundColor(colorId);

                    StatBarChartView chartView = (StatBarChartView) view.findViewById(R.id.bar_chart_view);
                    // Each chart row receives the stat, both school codes plus the means_home
                    // string, and then the colors.
                    chartView.setStats(getItem(position));
                    chartView.setSchoolCodes(mAwaySchoolCode, mHomeSchoolCode, getContext().getString(R.string.means_home));
                    // setColors takes base, home and away in that order, so the colors chosen
                    // above land on the matching sides.
                    chartView.setColors(parseColor(R.color.stat_chart_base), homeColor, awayColor);

                    TextView chartLabel = (TextView) view.findViewById(R.id.chart_label);
                    chartLabel.setText(getItem(position).title);
                } else if (getItem(position).chartType.equalsIgnoreCase("percentage")) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_stat_chart_percentage, parent, false);
                    view.setBackgroundColor(colorId);

                    StatPercentageChartView chartView = (StatPercentageChartView) view.findViewById(R.id.percentage_chart_view);
                    chartView.setStats(getItem(position));
                    chartView.setSchoolCodes(mAwaySchoolCode, mHomeSchoolCode, getContext().getString(R.string.means_home));
                    chartView.setColors(parseColor(R.color.stat_chart_base), homeColor, awayColor);

                    TextView chartLabel = (TextView) view.findViewById(R.id.chart_label);
                    chartLabel.setText(getItem(position).title);
                } else if (getItem(position).chartType.equalsIgnoreCase("pie")) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_stat_chart_pie, parent, false);
                    view.setBackgroundColor(colorId);

                    StatPieChartView chartView = (StatPieChartView) view.findViewById(R.id.pie_chart_view);
                    chartView.setStats(getItem(position));
                    chartView.setSchoolCodes(mAwaySchoolCode, mHomeSchoolCode, getContext().getString(R.string.means_home));
                    chartView.setColors(parseColor(R.color.stat_chart_base), homeColor, awayColor);

                    TextView chartLabel = (TextView) view.findViewById(R.id.chart_label);
                    chartLabel.setText(getItem(position).title);
                } else {
                    // An unrecognized chartType hands back convertView unchanged instead of
                    // building a row.
                    view = convertView;
                }

            } else {
                // No chartType: a plain stat line, which also covers the date-and-venue row that
                // groupStats inserts.
                view = new TeamStatsItem(getContext());
                TeamStatsItem itemView = (TeamStatsItem) view;
                itemView.setStat(getItem(position));

                // Padding is saved before and restored after setting the background resource,
                // because a drawable with its own padding replaces the view's padding; the color
                // set last then replaces that background.
                int paddingLeft = itemView.getPaddingLeft();
                int paddingTop = itemView.getPaddingTop();
                int paddingRight = itemView.getPaddingRight();
                int paddingBottom = itemView.getPaddingBottom();

                itemView.setBackgroundResource(R.drawable.bottom_divider);
                itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                view.setBackgroundColor(colorId);
            }
        }

        return view;
    }

    /**
     * Rewrites the held stats into display order, reading mSportCode and mDateAndVenue. It expects
     * raw stats as set by setTeamStats, because its output already contains the header, spacer and
     * ad rows it adds. It does nothing when no stats are held.
     */
    public synchronized void groupStats() {
        if (getCount() > 0) {

            List<TeamStat> teamStatList = new ArrayList<>();
            List<List<TeamStat>> groupedTeamStats = new ArrayList<>();

            for (int i = 0; i < getCount(); i++) {
                teamStatList.add(getItem(i));
            }

            // Orders by parentPriority as integers, so "3" against "10" gives -7 and 3 sorts
            // first, unlike a string sort; a pair where either value is not an integer compares as
            // equal.
            Collections.sort(teamStatList, new Comparator<TeamStat>() {
                @Override
                public int compare(TeamStat lhs, TeamStat rhs) {
                    int result = 0;
                    try {
                        result = Integer.parseInt(lhs.parentPriority) - Integer.parseInt(rhs.parentPriority);
                    } catch (NumberFormatException e) {
                        /* No-op */
                    }
                    return result;
                }
            });

            // Groups are runs of equal parentPriority, compared as case-insensitive strings, in
            // the sorted list; the first stat opens group 0 and is shaded "0".
            String tempParent = teamStatList.get(0).parentPriority;
            groupedTeamStats.add(new ArrayList<TeamStat>());
            groupedTeamStats.get(0).add(teamStatList.get(0));
            teamStatList.remove(0);
            groupedTeamStats.get(0).get(0).category = "0";
            int k = 0;
            // Each pass moves the head of the list into the current group when its parentPriority
            // matches, and otherwise starts a new group. A null parentPriority never matches, so
            // each such stat opens its own group. The loop empties teamStatList, which is reused
            // below to collect the output.
            while (!teamStatList.isEmpty()) {
                if (teamStatList.get(0) != null && teamStatList.get(0).parentPriority != null && tempParent != null
                        && teamStatList.get(0).parentPriority.equalsIgnoreCase(tempParent)) {
                    groupedTeamStats.get(k).add(teamStatList.get(0));
                    teamStatList.remove(0);
                } else {
                    k++;
                    tempParent = teamStatList.get(0).parentPriority;
                    groupedTeamStats.add(new ArrayList<TeamStat>());
                    groupedTeamStats.get(k).add(teamStatList.get(0));
                    teamStatList.remove(0);
                }

                // alternate row shading within each group
                int lastIndex = groupedTeamStats.get(k).size() - 1;
                // Shading follows each stat's index within its group in arrival order, so a group
                // of three gets "0", "1", "0"; the priority sort below can reorder them
                // afterwards.
                if ((lastIndex & 1) == 0) {
                    groupedTeamStats.get(k).get(lastIndex).category = "0";
                } else {
                    groupedTeamStats.get(k).get(lastIndex).category = "1";
                }
            }

            for (int i = 0; i < groupedTeamStats.size(); i++) {

                // Each group is ordered by priority, again as integers, with non-numeric pairs
                // comparing equal.
                Collections.sort(groupedTeamStats.get(i), new Comparator<TeamStat>() {
                    @Override
                    public int compare(TeamStat lhs, TeamStat rhs) {
                        int result = 0;
                        try {
                            result = Integer.parseInt(lhs.priority) - Integer.parseInt(rhs.priority);
                        } catch (NumberFormatException e) {
                        /* No-op */
                        }
                        return result;
                    }
                });

                // rename women's and men's basketball overall stats
                if (mSportCode != null && !mSportCode.isEmpty() && groupedTeamStats.get(i) != null && groupedTeamStats.get(i).get(0) != null && groupedTeamStats.get(i).get(0).parentLabel != null && !groupedTeamStats.get(i).get(0).parentLabel.isEmpty() && (mSportCode.equalsIgnoreCase("m-baskbl") || mSportCode.equalsIgnoreCase("w-baskbl")) && groupedTeamStats.get(i).get(0).parentLabel.equalsIgnoreCase("overall")) {
                    // Only the first stat's parentLabel changes, but that is the one read below
                    // for the header title.
                    groupedTeamStats.get(i).get(0).parentLabel = "other";
                }

                // rename men's baseball and women's softball stat groups to summary
                if (mSportCode != null && !mSportCode.isEmpty() && groupedTeamStats.get(i) != null && groupedTeamStats.get(i).get(0) != null && groupedTeamStats.get(i).get(0).parentLabel != null && !groupedTeamStats.get(i).get(0).parentLabel.isEmpty() && (mSportCode.equalsIgnoreCase("m-basebl") || mSportCode.equalsIgnoreCase("w-softbl")) && !TextUtils.isEmpty(groupedTeamStats.get(i).get(0).parentLabel)) {
                    // For these two sports any non-empty label becomes "Summary", so every such
                    // group matches the "summary" checks below.
                    groupedTeamStats.get(i).get(0).parentLabel = "Summary";
                }

                if (!TextUtils.isEmpty(mDateAndVenue) && !TextUtils.isEmpty(mSportCode) && !TextUtils.isEmpty(groupedTeamStats.get(i).get(0).parentLabel)) {
                    // The date-and-venue row goes at the top of each section whose label matches
                    // its sport: "overall" for m-footbl, "summary" for baseball and softball,
                    // "scoring" for basketball. It has no chartType, so getView draws it as a
                    // plain stat line shaded "0".
                    if ((mSportCode.equalsIgnoreCase("m-footbl") && groupedTeamStats.get(i).get(0).parentLabel.equalsIgnoreCase("overall")) || ((mSportCode.equalsIgnoreCase("m-basebl") || mSportCode.equalsIgnoreCase("w-softbl")) && groupedTeamStats.get(i).get(0).parentLabel.equalsIgnoreCase("summary")) || ((mSportCode.equalsIgnoreCase("m-baskbl") || mSportCode.equalsIgnoreCase("w-baskbl")) && groupedTeamStats.get(i).get(0).parentLabel.equalsIgnoreCase("scoring"))) {
                        TeamStat dateAndVenueStat = new TeamStat();
                        dateAndVenueStat.title = mDateAndVenue;
                        dateAndVenueStat.category = "0";
                        dateAndVenueStat.priority = "0";
                        dateAndVenueStat.parentPriority = "0";
                        dateAndVenueStat.parentLabel = groupedTeamStats.get(i).get(0).parentLabel;
                        groupedTeamStats.get(i).add(0, dateAndVenueStat);
                    }
                }

                TeamStat teamStatHeader = new TeamStat();
                // "Scoring" becomes "Scoring Stats", while a "summary" label or an empty one is
                // used unchanged.
                teamStatHeader.title = !TextUtils.isEmpty(groupedTeamStats.get(i).get(0).parentLabel)
                        && !groupedTeamStats.get(i).get(0).parentLabel.equalsIgnoreCase("summary") ?
                        groupedTeamStats.get(i).get(0).parentLabel + " Stats" :
                        groupedTeamStats.get(i).get(0).parentLabel;
                teamStatHeader.category = "0";
                teamStatHeader.chartType = "header";
                groupedTeamStats.get(i).add(0, teamStatHeader);

                // A group headed "other stats" (such as basketball "overall" renamed to "other")
                // is moved to the end, and i is stepped back so the group now at i is handled
                // next. When the loop reaches the moved group again, its first item is the header
                // from this pass, whose parentLabel is not set here; the second header takes its
                // title from that field and is dropped by the final loop when null.
                if (groupedTeamStats.get(i).get(0).title != null && groupedTeamStats.get(i).get(0).title.equalsIgnoreCase("other stats")) {
                    groupedTeamStats.add(groupedTeamStats.remove(i));
                    i--;
                } else {
                    TeamStat spacerStat = new TeamStat();
                    spacerStat.title = "spacer";
                    spacerStat.category = "transparent";
                    spacerStat.chartType = "spacer";

                    // The first group gets a spacer above it and the ad row below it; every other
                    // group gets a spacer after it.
                    if (i == 0) {
                        TeamStat adStat = new TeamStat();
                        adStat.title = "ad";
                        adStat.category = "transparent";
                        adStat.chartType = "ad";
                        groupedTeamStats.get(i).add(0, spacerStat);
                        groupedTeamStats.get(i).add(groupedTeamStats.get(i).size(), adStat);
                    } else {
                        groupedTeamStats.get(i).add(groupedTeamStats.get(i).size(), spacerStat);
                    }
                    // Finished groups are appended in order to teamStatList, which the while loop
                    // above left empty.
                    teamStatList.addAll(groupedTeamStats.get(i));
                }
            }
            // Rows without a title are dropped when refilling; since setTeamStats left
            // notify-on-change on, each add notifies observers.
            clear();
            for (int j = 0; j < teamStatList.size(); j++) {
                if (teamStatList.get(j).title != null) {
                    TeamStat finalStat = teamStatList.get(j);
                    add(finalStat);
                }
            }
        }
    }
}
