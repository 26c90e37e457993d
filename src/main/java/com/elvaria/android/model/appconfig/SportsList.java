package com.elvaria.android.model.appconfig;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable POJO used to describe abbreviated instances of the sports list and default list of schools.
 * 
 */
public class SportsList implements Parcelable
{
    /**
     * COLUMN_SPORTS_LIST is a compile-time constant, so this forward reference already sees its
     * value.
     */
    private static final String[] COLUMNS = new String[] { BaseColumns._ID, SportsList.COLUMN_SPORTS_LIST };
    private static final String COLUMN_SPORTS_LIST = "sports_list";
    private static final String TAG = SportsList.class.getSimpleName();

    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<SportsList> CREATOR = new Parcelable.Creator<SportsList>() {
        @Override
        public SportsList createFromParcel(Parcel source)
        {
            return new SportsList(source);
        }

        @Override
        public SportsList[] newArray(int size)
        {
            return new SportsList[size];
        }
    };

    /**
     * Used to convert this POJO to a type of {@link Cursor}.
     */
    public static Cursor getSportsListAsCursor(SportsList list)
    {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        if (list != null)
        {
            Gson gson = new Gson();
            // A single row with id 0 holds the whole list as JSON. A null list yields a cursor
            // that has the columns but no rows.
            cursor.addRow(new Object[] { 0, gson.toJson(list) });
        }

        return cursor;
    }

    /**
     * Used to construct an instance of this POJO from a {@link Cursor}, which
     * may have been made available by a ContentProvider.
     */
    public static SportsList getSportsListFromCursor(Cursor cursor)
    {
        SportsList list = null;

        // Only the first row is read. A null or empty cursor gives null.
        if (cursor != null && cursor.getCount() != 0)
        {
            cursor.moveToFirst();

            String json = cursor.getString(cursor.getColumnIndex(SportsList.COLUMN_SPORTS_LIST));
            Gson gson = new Gson();

            // Gson uses the no-arg constructor, so either list stays empty when its key is missing
            // from the JSON.
            list = gson.fromJson(json, SportsList.class);
        }

        return list;
    }

    /**
     * Both lists start empty so the parcel constructor can fill them with readTypedList. Sports
     * are parceled before schools, and reader and writer must keep that order.
     */
    private List<Sport> sports = new ArrayList<Sport>();
    private List<School> schools = new ArrayList<School>();

    /**
     * Initialize a new instance of {@link SportsList}.
     */
    public SportsList() {}

    /**
     * Initialize a new instance of {@link SportsList} from a supplied {@link Parcel}.
     */
    public SportsList(Parcel parcel)
    {
        //Sports
        parcel.readTypedList(this.sports, Sport.CREATOR);

        // Schools
        parcel.readTypedList(this.schools, School.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return schools schools
     */
    public List<School> getSchools() {
        return schools;
    }

    /**
     * @return sports sports
     */
    public List<Sport> getSports() {
        return sports;
    }

    public void setSchools(List<School> schools) {
        this.schools = schools;
    }

    public void setSports(List<Sport> sports) {
        this.sports = sports;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        //Sports
        dest.writeTypedList(this.sports);

        // Schools
        dest.writeTypedList(this.schools);
    }
}
