package com.elvaria.android.model.utils;

import com.elvaria.android.model.stats.StatDescriptor;
import com.elvaria.android.model.stats.StatGrouping;
import com.elvaria.android.model.stats.StatItem;
import com.elvaria.android.model.stats.TeamStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Factory to help parse different feed formats for the statistics in a generic and reusable form.
 *
 */
public class StatisticsFactory {

    private static final String TAG = StatisticsFactory.class.getSimpleName();

    private static final String PLAYER_STAT_FIRST_NAME = "firstName";
    private static final String PLAYER_STAT_LAST_NAME = "lastName";
    private static final String PLAYER_STAT_PLAYER_UID = "playerUid";
    private static final String EMPTY_STAT = "--";

    /**
     * Converts a StatDescriptor[] into a StatDescriptor map keyed by StatDescriptor.key.
     * @param statDescriptors The Array of StatDescriptors to be keyed into a map.  Can be null, in which case an empty map will be return.
     * @return map of the descriptors keyed by their key
     */
    public static Map<String,StatDescriptor> createDescriptorMap(StatDescriptor[] statDescriptors) {
        // The returned map is never null, so callers can use containsKey without a null check. If
        // two descriptors share a key, the later one in the array replaces the earlier.
        Map<String,StatDescriptor> statDescriptorsMap = new HashMap<String, StatDescriptor>();
        if (statDescriptors != null) {
            for (StatDescriptor statDescriptor : statDescriptors) {
                // Elements of the array must be non-null.
                statDescriptorsMap.put(statDescriptor.key, statDescriptor);
            }
        }
        return statDescriptorsMap;
    }

    /**
     * Creates a StatGrouping object from the "rows" object and the StatDescriptor object
     * @param groupKey - The primary key of the statGrouping (ex. offense, defense, goaltending)
     * @param rows - row data provided by the feed
     * @param statDescriptors - map containing all sharedStats descriptors
     * @return the grouping, or null if there are no rows or no descriptors
     */
    public static StatGrouping createPlayerStatGrouping(String groupKey, List<Map<String,Object>> rows, Map<String,StatDescriptor> statDescriptors) {

        //Do nothing if we're not provided rows with which to work, or no descriptors with which to parse the rows.
        if (rows == null || rows.isEmpty() || statDescriptors == null) {
            // An empty descriptor map is not rejected here. It yields a grouping with no labels,
            // which createPlayerStatGroupingList then leaves out.
            return null;
        }

        //Retrieve a list of individual StatDescriptors (unique by key)
        List<String> validKeys = new ArrayList<String>();
        // validKeys keeps activeDescriptors unique, so a key seen in many rows adds its descriptor
        // once. The name and uid keys never become stat columns, even if a descriptor exists for
        // them.
        List<StatDescriptor> activeDescriptors = new ArrayList<StatDescriptor>();
        for (Map<String, Object> row : rows) {
            Set<String> keys = row.keySet();
            for (String key : keys) {
                if (!key.equals(PLAYER_STAT_FIRST_NAME) && !key.equals(PLAYER_STAT_LAST_NAME) && !key.equals(PLAYER_STAT_PLAYER_UID) && !validKeys.contains(key) && statDescriptors.containsKey(key)) {
                    activeDescriptors.add(statDescriptors.get(key));
                    validKeys.add(key);
                }
            }
        }
        // This order fixes the column order. Labels, totalTypes and every row's stats are built
        // from this one list, so index i means the same descriptor in all three. The sort is
        // stable, so equal priorities keep first-seen order.
        Collections.sort(activeDescriptors, new DescriptorComparator());

        //Initialize the grouping and provide the full set of data headers
        StatGrouping grouping = new StatGrouping();
        grouping.key = groupKey;

        //set default values based on statGrouping key: Null/Non numeric int values default to "0".
        if(statDescriptors.containsKey(groupKey)) {
            grouping.title = statDescriptors.get(groupKey).label;
            int priority = 0;
            try {
                // A null or non-numeric priority leaves 0. For example "3" gives 3 and "high"
                // gives 0.
                priority = Integer.parseInt(statDescriptors.get(groupKey).priority);
            } catch (NumberFormatException e) { }
            grouping.priority = priority;
        } else {
            // When there is no descriptor for the group itself, the raw key is the title and the
            // priority is 0.
            grouping.title = groupKey;
            grouping.priority = 0;
        }

        //Loop through our active descriptors and populate our string arrays.  Each position in the string array corresponds to the ordered set of stat descriptors (keys, labels)
        List<String> labels = new ArrayList<String>();
        List<String> totalTypes = new ArrayList<String>();
        for (StatDescriptor descriptor : activeDescriptors) {
            // A null or empty shortlabel falls back to the full label.
            labels.add((descriptor.shortlabel == null) || descriptor.shortlabel.length() <= 0 ? descriptor.label : descriptor.shortlabel);
            totalTypes.add(descriptor.totalType);
        }
        grouping.labels = labels.toArray(new String[labels.size()]);
        grouping.totalTypes = totalTypes.toArray(new String[totalTypes.size()]);

        //Loop through "rows" and populate statItems for each row.
        for (Map<String, Object> row : rows) {
            StatItem statItem = new StatItem();

            List<String> stats = new ArrayList<String>();
            for (StatDescriptor descriptor : activeDescriptors) {
                // A missing stat becomes "--", so stats.length always equals labels.length. A
                // present key must map to a non-null value, since toString is called on it.
                if (row.containsKey(descriptor.key)) {
                    stats.add(row.get(descriptor.key).toString());
                } else {
                    stats.add(EMPTY_STAT);
                }
            }

            statItem.stats = stats.toArray(new String[stats.size()]);
            // Name and uid fields are only set when the row has them.
            Set<String> availableKeys = row.keySet();
            for(String key : availableKeys) {
                if (PLAYER_STAT_FIRST_NAME.equals(key)){
                    statItem.firstName = row.get(key).toString();
                } else if (PLAYER_STAT_LAST_NAME.equals(key)){
                    statItem.lastName = row.get(key).toString();
                } else if (PLAYER_STAT_PLAYER_UID.equals(key)){
                    statItem.playerUid = row.get(key).toString();
                }
            }
            // There is one StatItem per row, in row order. A row with no matching stats still gets
            // an item whose stats are all "--".
            grouping.statItems.add(statItem);
        }

        return grouping;
    }

    /**
     * Generates a list of StatGroupings containing StatItems for each player.
     * @param statDescriptors statDescriptors used to parse "rows" object.
     * @param statRows - List of lists of generic statistic items.  Each list contains a group of stat items each being a map keyed by the statistic label.
     * @return A list of StatGroupings containing header information stating what fields to include with each player.
     */
    public static List<StatGrouping> createPlayerStatGroupingList (Map<String,StatDescriptor> statDescriptors, Map<String,List<Map<String,Object>>> statRows) {

        //Initialize the list of sharedStats
        List<StatGrouping> statItems = new ArrayList<StatGrouping>();

        //Loop through the statistics
        Set<String> keys = statRows.keySet();
        // statRows must be non-null. The final sort, not the map's iteration order, decides the
        // output order.
        for(String key : keys){
            StatGrouping grouping = createPlayerStatGrouping(key, statRows.get(key), statDescriptors);
            // Groupings with no rows, no descriptors or no matched stat columns are dropped.
            if (grouping != null && grouping.statItems != null && !grouping.statItems.isEmpty() && grouping.labels != null && grouping.labels.length > 0) {
                statItems.add(grouping);
            }
        }

        // Ascending priority. The sort is stable, so equal priorities keep the map's iteration
        // order.
        Collections.sort(statItems, new StatGroupingComparator());

        //Return our feed items
        return statItems;
    }

    /**
     * Generates a list of TeamStats from a list of team stats descriptors with values for home and away.
     * @param statDescriptors Map containing descriptor objects which describe various stats used to parse the "stats" object.
     * @param away Map containing stats keyed by the stat types for the away team.
     * @param home Map containing stats keyed by the stat types for the home team.
     * @return List of TeamStats compiled from the supplied descriptors, home and away stats.
     */
    public static List<TeamStat> createTeamStatList(Map<String,StatDescriptor> statDescriptors, Map<String, Object> away, Map<String, Object> home) {
        // Unlike createPlayerStatGrouping, this method needs a non-null statDescriptors.
        List<TeamStat> teamStats = new ArrayList<TeamStat>();

        //Loop through the statistics
        List<String> keys = new ArrayList<String>();
        // Away keys are collected first, then home keys, each only once. A stat reported by just
        // one team still gets a TeamStat.
        List<StatDescriptor> activeDescriptors = new ArrayList<StatDescriptor>();
        if (away != null) {
            Set<String> awayKeys = away.keySet();
            for(String key : awayKeys){
                if(!keys.contains(key) && statDescriptors.containsKey(key)){
                    keys.add(key);
                    activeDescriptors.add(statDescriptors.get(key));
                }
            }
        }
        if (home != null) {
            Set<String> homeKeys = home.keySet();
            for(String key : homeKeys){
                if(!keys.contains(key) && statDescriptors.containsKey(key)){
                    keys.add(key);
                    activeDescriptors.add(statDescriptors.get(key));
                }
            }
        }

        if(activeDescriptors != null) {
            // Ascending numeric priority. The sort is stable, so ties keep away-then-home
            // first-seen order.
            Collections.sort(activeDescriptors, new DescriptorComparator());

            //Loop through our descriptor objects and compile sharedStats
            for (StatDescriptor descriptor : activeDescriptors) {

                TeamStat teamStat = new TeamStat();
                teamStat.title = descriptor.label;
                teamStat.chartType = descriptor.chartType;
                teamStat.parentKey = descriptor.parentKey;
                teamStat.priority = descriptor.priority;

                //If the parentKey is a key to another descriptor whose isTeamStatsCategory is "true", use its key as the teamStat category
                if(!statDescriptors.containsKey(teamStat.parentKey) || (statDescriptors.get(descriptor.parentKey).isTeamStatsCategory == null || !statDescriptors.get(descriptor.parentKey).isTeamStatsCategory.equalsIgnoreCase("true"))){
                    teamStat.category = "none";
                } else {
                    teamStat.category = statDescriptors.get(teamStat.parentKey).key;
                }

                //These statements evaluate again to prevent possible null pointer exceptions when working with the statDescriptor
                if(statDescriptors.containsKey(teamStat.parentKey) && (statDescriptors.get(descriptor.parentKey).isTeamStatsCategory != null && statDescriptors.get(descriptor.parentKey).isTeamStatsCategory.equalsIgnoreCase("true")) && (statDescriptors.containsKey(teamStat.parentKey) && (statDescriptors.get(descriptor.parentKey).priority != null && !statDescriptors.get(descriptor.parentKey).priority.isEmpty())) ){
                    teamStat.parentPriority = statDescriptors.get(teamStat.parentKey).priority;
                } else {
                    teamStat.parentPriority = "0";
                }
                // Same parent test, plus a non-empty parent label. Otherwise "Overall".
                if(statDescriptors.containsKey(teamStat.parentKey) && (statDescriptors.get(descriptor.parentKey).isTeamStatsCategory != null && statDescriptors.get(descriptor.parentKey).isTeamStatsCategory.equalsIgnoreCase("true")) && (statDescriptors.containsKey(teamStat.parentKey) && (statDescriptors.get(descriptor.parentKey).label != null && !statDescriptors.get(descriptor.parentKey).label.isEmpty())) ){
                    teamStat.parentLabel = statDescriptors.get(teamStat.parentKey).label;
                } else {
                    teamStat.parentLabel = "Overall";
                }

                //Set home and away stats
                if(away != null) {
                    if (away.containsKey(descriptor.key)) {
                        teamStat.awayTeamStat = away.get(descriptor.key).toString();
                    } else {
                        teamStat.awayTeamStat = "--";
                    }
                }
                if(home != null) {
                    if (home.containsKey(descriptor.key)) {
                        teamStat.homeTeamStat = home.get(descriptor.key).toString();
                    } else {
                        teamStat.homeTeamStat = "--";
                    }
                }

                //Add our stat to our team stats
                teamStats.add(teamStat);
            }
        }

        return teamStats;
    }
}
