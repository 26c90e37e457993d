/*
 * Describes one stat category with string fields and moves it between three forms: a database
 * Cursor row, an Android Parcel, and a MatrixCursor row. The Cursor constructor reads columns by
 * name. toCursorRow builds rows in the COLUMNS order. The Parcel constructor and writeToParcel
 * must stay in the same field order. getStatDescriptorsFromCursor walks a whole cursor and turns
 * each row into a descriptor.
 */
package com.elvaria.android.model.stats;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class StatDescriptor implements Parcelable {

    private static final String COLUMN_CHART_TYPE = "chartType";
    private static final String COLUMN_IS_TEAM_STATS_CATEGORY = "isTeamStatsCategory";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_LABEL = "label";
    private static final String COLUMN_PARENT_KEY = "parentKey";
    private static final String COLUMN_PRIORITY = "priority";
    private static final String COLUMN_SHORT_LABEL = "shortLabel";
    private static final String COLUMN_TOTAL_TYPE = "totalType";
    private static final String COLUMN_TYPE = "type";

    /**
     * Column layout for cursors built by toCursor; the value order in toCursorRow must match this
     * array entry for entry, with the row id in the _ID slot first.
     */
    public static final String[] COLUMNS = new String[]{
            BaseColumns._ID,
            COLUMN_KEY,
            COLUMN_LABEL,
            COLUMN_PARENT_KEY,
            COLUMN_PRIORITY,
            COLUMN_SHORT_LABEL,
            COLUMN_TYPE,
            COLUMN_TOTAL_TYPE,
            COLUMN_CHART_TYPE,
            COLUMN_IS_TEAM_STATS_CATEGORY
    };

    public String key;
    public String label;
    public String parentKey;
    public String priority;
    public String shortlabel;
    public String type;
    public String totalType;
    public String chartType;
    public String isTeamStatsCategory;

    public StatDescriptor() {
    }

    /**
     * Reads the cursor's current row by column name, so the cursor must already be positioned on a
     * row; column order in the source cursor does not matter.
     */
    public StatDescriptor(Cursor c) {

        key = c.getString(c.getColumnIndex(COLUMN_KEY));
        label = c.getString(c.getColumnIndex(COLUMN_LABEL));
        parentKey = c.getString(c.getColumnIndex(COLUMN_PARENT_KEY));
        priority = c.getString(c.getColumnIndex(COLUMN_PRIORITY));
        shortlabel = c.getString(c.getColumnIndex(COLUMN_SHORT_LABEL));
        type = c.getString(c.getColumnIndex(COLUMN_TYPE));
        totalType = c.getString(c.getColumnIndex(COLUMN_TOTAL_TYPE));
        chartType = c.getString(c.getColumnIndex(COLUMN_CHART_TYPE));
        isTeamStatsCategory = c.getString(c.getColumnIndex(COLUMN_IS_TEAM_STATS_CATEGORY));
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; reordering either
     * side shifts every later field into the wrong member.
     */
    public StatDescriptor(Parcel parcel) {

        key = parcel.readString();
        label = parcel.readString();
        parentKey = parcel.readString();
        priority = parcel.readString();
        shortlabel = parcel.readString();
        type = parcel.readString();
        totalType = parcel.readString();
        chartType = parcel.readString();
        isTeamStatsCategory = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(key);
        dest.writeString(label);
        dest.writeString(parentKey);
        dest.writeString(priority);
        dest.writeString(shortlabel);
        dest.writeString(type);
        dest.writeString(totalType);
        dest.writeString(chartType);
        dest.writeString(isTeamStatsCategory);
    }

    public static Parcelable.Creator<StatDescriptor> CREATOR
            = new Parcelable.Creator<StatDescriptor>() {

        public StatDescriptor createFromParcel(Parcel in) {
            return new StatDescriptor(in);
        }

        public StatDescriptor[] newArray(int size) {
            return new StatDescriptor[size];
        }
    };

    /**
     * Builds a fresh one-row cursor whose _ID is 0.
     */
    public Cursor toCursor() {

        MatrixCursor matrixCursor = new MatrixCursor(COLUMNS);

        matrixCursor.addRow(toCursorRow(0));

        return matrixCursor;
    }

    /**
     * Appends to an existing cursor and uses its current row count as the new _ID, so adding
     * descriptors one by one to an empty cursor gives ids 0, 1, 2 and so on; the same cursor is
     * returned for chaining.
     */
    public Cursor toCursor(MatrixCursor matrixCursor) {

        matrixCursor.addRow(toCursorRow(matrixCursor.getCount()));

        return matrixCursor;
    }

    /**
     * Values follow COLUMNS order, including type before totalType, so the MatrixCursor maps each
     * value to the right column name.
     */
    public Object[] toCursorRow(int rowId) {

        Object[] row = new Object[]{
                rowId,
                key,
                label,
                parentKey,
                priority,
                shortlabel,
                type,
                totalType,
                chartType,
                isTeamStatsCategory
        };
        return row;
    }

    /**
     * Convert a Cursor containing StatDescriptor data to a StatDescriptor[].
     *
     * @param c Cursor containing the StatDescriptor data.
     *
     * @return StatDescriptor[]
     */
    public static StatDescriptor[] getStatDescriptorsFromCursor(Cursor c) {

        // A null cursor yields null rather than an empty array, so callers must handle both
        // results.
        if (c == null) {
            return null;
        }

        // Sized from the row count, so an empty cursor gives a zero-length array because
        // moveToFirst then fails and the loop never runs.
        StatDescriptor[] statDescriptors = new StatDescriptor[c.getCount()];

        if (c.moveToFirst()) {

            // Each row is stored at the cursor's own position, so a three-row cursor fills indexes
            // 0, 1 and 2. The cursor is left past its last row and is not closed here, so the
            // caller still owns it.
            statDescriptors[c.getPosition()] = new StatDescriptor(c);

            while (c.moveToNext()) {
                statDescriptors[c.getPosition()] = new StatDescriptor(c);
            }
        }

        return statDescriptors;
    }
}
