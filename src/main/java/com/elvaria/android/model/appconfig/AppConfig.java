/*
 * Holds the application configuration and moves it across process and component boundaries in two
 * ways. It goes as a Parcel through writeToParcel and the Parcel constructor, and as a one-row
 * cursor holding Gson JSON through the static cursor helpers. Sections are stored as raw
 * JSON-derived lists. getSections turns them into Section objects once and caches the result. The
 * same pass fills the by-type dependency map, so getSectionDependencies is only populated after
 * getSections has run.
 */
package com.elvaria.android.model.appconfig;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parcelable POJO used to describe concrete implementations of the application configuration.
 * 
 */
public class AppConfig implements Parcelable
{
    /**
     * COLUMN_APP_CONFIG is a compile-time constant, so it is inlined here even though it is
     * declared below.
     */
    private static final String[] COLUMNS = new String[] { BaseColumns._ID, AppConfig.COLUMN_APP_CONFIG };
    private static final String COLUMN_APP_CONFIG = "app_config";

    /**
     * Used to construct new instances of this parcelable type.
     */
    public static Parcelable.Creator<AppConfig> CREATOR = new Parcelable.Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel source)
        {
            return new AppConfig(source);
        }

        @Override
        public AppConfig[] newArray(int size)
        {
            return new AppConfig[size];
        }
    };

    /**
     * Key in the raw sections map whose list defines reusable sections. Other lists refer to these
     * by id.
     */
    private static final String DEPENDENCIES = "dependencies";

    /**
     * Used to convert this POJO to a type of {@link Cursor}.
     */
    public static Cursor getAppConfigAsCursor(AppConfig appConfig)
    {
        // A null config yields an empty cursor, and getAppConfigFromCursor turns that back into
        // null.
        MatrixCursor config = new MatrixCursor(COLUMNS);

        if (appConfig != null)
        {
            Gson gson = new Gson();
            // Gson writes every non-static field. A parsedSections map already built by
            // getSections is included in the JSON.
            config.addRow(new Object[] { 0, gson.toJson(appConfig) });
        }

        return config;
    }

    /**
     * Used to construct an instance of this POJO from a {@link Cursor}, which
     * may have been made available by a ContentProvider.
     */
    public static AppConfig getAppConfigFromCursor(Cursor cursor)
    {
        AppConfig config = null;

        // A null or empty cursor gives null. Only the first row is read.
        if (cursor != null && cursor.getCount() != 0)
        {
            cursor.moveToFirst();

            String json = cursor.getString(cursor.getColumnIndex(AppConfig.COLUMN_APP_CONFIG));
            Gson gson = new Gson();

            config = gson.fromJson(json, AppConfig.class);
        }

        return config;
    }

    private List<Feed> feeds = new ArrayList<Feed>();
    private Map<String, Object> metadata;
    /**
     * Each value is a list of untyped Gson values: maps for inline sections, strings for
     * references to dependency ids.
     */
    private Map<String, List<Object>> sections = new HashMap<String, List<Object>>();
    private String version;

    /**
     * Lazy cache for getSections. It stays null until the first call and is never parcelled.
     */
    private Map<String, List<Section>> parsedSections = null;

    private List<String> schools = new ArrayList<String>();
    private List<Sport> sports = new ArrayList<Sport>();
    /**
     * Keyed by section type, unlike the local id-keyed map built in getSections.
     */
    private Map<String, Section> mSectionDependencies = new HashMap<String, Section>();

    /**
     * Initialize an instance of AppConfig.
     */
    public AppConfig()
    {

    }

    /**
     * Initialize an instance of AppConfig from a supplied {@link Parcel}.
     */
    public AppConfig(Parcel parcel)
    {
        // The read order must mirror writeToParcel: version, feeds, schools, sports, metadata
        // JSON, sections JSON.
        this.version = parcel.readString();

        // Feeds
        parcel.readTypedList(this.feeds, Feed.CREATOR);

        // Schools
        parcel.readStringList(this.schools);

        // Sports
        parcel.readTypedList(this.sports, Sport.CREATOR);

        // Metadata
        String metadata = parcel.readString();
        Gson gson = new Gson();
        // Parsed against raw Map.class, so the generic value types are not checked.
        this.metadata = gson.fromJson(metadata, Map.class);

        // Sections
        String sections = parcel.readString();
        // Only the raw sections travel. The parsed cache and dependency map are rebuilt by the
        // next getSections call.
        this.sections = gson.fromJson(sections, Map.class);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return High value content feeds to show on home and beyond
     */
    public List<Feed> getFeeds() {
        return feeds;
    }

    /** 
     * @return Any metadata relevant to the application configuration.
     */
    public Map<String, Object> getMetadata()
    {
        return this.metadata;
    }

    /**
     * @return Schools to follow by default
     */
    public List<String> getSchools() {
        return schools;
    }

    /**
     * Empty until getSections has processed a dependencies list.
     */
    public Map<String, Section> getSectionDependencies() {
        return mSectionDependencies;
    }
    /**
     * @return The navigation definition associated with this application.
     */
    public Map<String, List<Section>> getSections()
    {
        // Built once, so later calls return the same map.
        if (this.parsedSections == null)
        {
            this.parsedSections = new HashMap<String, List<Section>>();

            if (this.sections != null)
            {
                Gson gson = new Gson();
                // Keyed by id to resolve string references. If ids or types repeat, the later
                // entry wins in both maps.
                Map<String, Section> dependencies = new HashMap<String, Section>();

                List<Object> ds = this.sections.get(AppConfig.DEPENDENCIES);
                if (ds != null)
                {
                    for (Object obj : ds)
                    {
                        // Each raw value is round-tripped through JSON to convert it into a
                        // Section.
                        String json = gson.toJson(obj);
                        Section section = gson.fromJson(json, Section.class);

                        dependencies.put(section.getId(), section);
                        mSectionDependencies.put(section.getType(), section);
                    }
                }

                Set<String> keys = this.sections.keySet();
                for (String key : keys)
                {
                    // The dependencies list itself is left out of the navigation result.
                    if (key.equals(AppConfig.DEPENDENCIES) == false)
                    {
                        List<Section> sections = new ArrayList<Section>();

                        List<Object> objs = this.sections.get(key);
                        if (objs != null)
                        {
                            for (Object obj : objs)
                            {
                                // String entries refer to a dependency section by its id
                                if (obj instanceof String)
                                {
                                    // For example, ["scores", {...}] with a dependency whose id is
                                    // "scores" adds that dependency's own instance, shared by
                                    // every list that references it. An unknown id is dropped.
                                    Section dependency = dependencies.get(String.valueOf(obj));
                                    if (dependency != null) sections.add(dependency);
                                }
                                else
                                {
                                    String json = gson.toJson(obj);
                                    sections.add(gson.fromJson(json, Section.class));
                                }
                            }
                        }

                        // A key whose list is null still maps to an empty list.
                        this.parsedSections.put(key, sections);
                    }
                }
            }
        }

        return this.parsedSections;
    }

    /**
     * @return A list of relevant sport beans.
     */
    public List<Sport> getSports()
    {
        return this.sports;
    }

    /**
     * @return the version of application being supported by this configuration.
     */
    public String getVersion() {
        return version;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }

    public void setMetadata(Map<String, Object> metadata)
    {
        this.metadata = metadata;
    }

    public void setSchools(List<String> schools) {
        this.schools = schools;
    }

    public void setSports(List<Sport> sports) {
        this.sports = sports;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is what the Parcel constructor reads back.
        dest.writeString(this.version);

        // Feeds
        dest.writeTypedList(this.feeds);

        // Schools
        dest.writeStringList(this.schools);

        // Sports
        dest.writeTypedList(this.sports);

        // Metadata
        Gson gson = new Gson();
        // Gson writes a null map as "null", which reads back as null.
        dest.writeString(gson.toJson(this.metadata));

        // Sections
        dest.writeString(gson.toJson(this.sections));
    }
}
