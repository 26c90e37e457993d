package com.elvaria.android.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.elvaria.android.model.schedule.Venue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parcelable POJO used to describe a specific sport supplied in the application configuration.
 *
 */
public class Sport implements Parcelable
{
    /**
     * Used to construct new instances of this parcelable type.
     */
    public static final Parcelable.Creator<Sport> CREATOR = new Parcelable.Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel source)
        {
            return new Sport(source);
        }

        @Override
        public Sport[] newArray(int size)
        {
            return new Sport[size];
        }
    };

    private String sportCode;
    private String displayName;
    private String sportName;
    private String programName;
    private String thumbnail;
    private String seasonStartDate;
    private String seasonEndDate;
    private String externalAudioUrl;
    private String season;
    private String webSchedule;
    private String imageSchedule;
    /**
     * Gson uses the no-arg constructor, so these defaults survive when the JSON omits a key.
     */
    private boolean hidesScoreBoard = false;
    private Map<String, String> urls;
    private boolean isAlertable = false;

    private String abbreviation;
    /**
     * Stays -1 unless the JSON, a setter or the parcel supplies another value.
     */
    private int expectedPeriods = -1;
    private boolean supportsAutoAlerts = false;
    private boolean hasGameCenter = false;
    private Venue venue;
    /**
     * Starts as an empty list so that readStringList in the parcel constructor has a list to fill.
     */
    private List<String> schoolCodes = new ArrayList<String>();

    private boolean usesSchoolScoresTab = false;
    private boolean usesConferenceScoresTab = false;
    private boolean usesTop25ScoresTab = false;

    /**
     * Initialize a new instance of {@link Sport}.
     */
    public Sport() {}

    /**
     * Initialize a new instance of {@link Sport} from a supplied {@link Parcel}.
     */
    public Sport(Parcel parcel)
    {
        // Read order must mirror writeToParcel field for field: eleven strings, the period count,
        // seven flags, school codes, venue, urls JSON, then the abbreviation. A mismatch shifts
        // every later value.
        this.sportCode = parcel.readString();
        this.displayName = parcel.readString();
        this.sportName = parcel.readString();
        this.programName = parcel.readString();
        this.thumbnail = parcel.readString();
        this.seasonStartDate = parcel.readString();
        this.seasonEndDate = parcel.readString();
        this.externalAudioUrl = parcel.readString();
        this.season = parcel.readString();
        this.webSchedule = parcel.readString();
        this.imageSchedule = parcel.readString();
        this.expectedPeriods = parcel.readInt();

        // Each flag travels as its own one-element array, and this scratch array is reused for
        // every read. readBooleanArray throws when the stored length differs from the array
        // passed, so the writer must also use length 1.
        boolean[] bFlags = new boolean[1];
        parcel.readBooleanArray(bFlags);
        this.isAlertable = bFlags[0];

        parcel.readBooleanArray(bFlags);
        this.hidesScoreBoard = bFlags[0];

        parcel.readBooleanArray(bFlags);
        this.supportsAutoAlerts = bFlags[0];

        parcel.readBooleanArray(bFlags);
        this.hasGameCenter = bFlags[0];

        parcel.readBooleanArray(bFlags);
        this.usesSchoolScoresTab = bFlags[0];

        parcel.readBooleanArray(bFlags);
        this.usesConferenceScoresTab = bFlags[0];

        parcel.readBooleanArray(bFlags);
        this.usesTop25ScoresTab = bFlags[0];


        // Fills the list created by the field initializer.
        parcel.readStringList(this.schoolCodes);

        // Venue's class loader is needed to find the nested parcelable's type. A null venue
        // round-trips as null.
        this.venue = parcel.readParcelable(Venue.class.getClassLoader());

        String urls = parcel.readString();
        Gson gson = new Gson();
        // With a raw Map, Gson may return non-string values despite the declared type. A null map
        // was written as JSON null and reads back as null.
        this.urls = gson.fromJson(urls, Map.class);

        this.abbreviation = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @return The abbreviation for this sport
     */
    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * @return The best known name for this sport.
     */
    public String getBestName()
    {
        // Fallback order is display name, program name, sport name, then code. Only null moves on
        // to the next, so an empty but non-null name is returned as is.
        String name = this.getDisplayName();

        if (name == null) name = this.getProgramName();
        if (name == null) name = this.getSportName();
        if (name == null) name = this.getSportCode();

        // This is null when all four are null.
        return name;
    }

    /**
     * @return The name of this sport to display.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return the number of expected periods.
     */
    public int getExpectedPeriods()
    {
        return this.expectedPeriods;
    }

    /**
     * @return The external audio URL available for this sport, if any.
     */
    public String getExternalAudioUrl() {
        return externalAudioUrl;
    }

    /**
     * @return The image schedule URL associated with this sport.
     */
    public String getImageSchedule() {
        return imageSchedule;
    }

    /**
     * @return The program name for this sport.
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * @return the school codes that have this sport.
     */
    public List<String> getSchoolCodes()
    {
        return this.schoolCodes;
    }

    /**
     * @return The season the sport is in, if any.
     */
    public String getSeason() {
        return season;
    }

    /**
     * @return The date the sport's season ends, if any.
     */
    public String getSeasonEndDate() {
        return seasonEndDate;
    }

    /**
     * @return The date the sport's season starts, if any.
     */
    public String getSeasonStartDate() {
        return seasonStartDate;
    }

    /**
     * @return The internal code for the sport.
     */
    public String getSportCode() {
        return sportCode;
    }

    /**
     * @return The name of the sport.
     */
    public String getSportName() {
        return sportName;
    }

    /**
     * @return The thumbnail for this sport.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @return The URLs related to this sport.
     */
    public Map<String, String> getUrls() {
        return urls;
    }

    /**
     * @return The main venue for the sport
     */
    public Venue getVenue() {
        return venue;
    }

    /**
     * @return The web schedule URL associated with this sport.
     */
    public String getWebSchedule() {
        return webSchedule;
    }

    /**
     * @return Whether we have a custom GameCenter for this sport
     */
    public boolean hasGameCenter() {
        return hasGameCenter;
    }

    /**
     * @return If this sport hides the score board.
     */
    public boolean hidesScoreBoard()
    {
        return this.hidesScoreBoard;
    }

    /**
     * @return Whether alerts can be set for this sport
     */
    public boolean isAlertable() {
        return isAlertable;
    }

    /**
     * @param abbreviation The abbreviation for the sport
     */
    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    /**
     * @param isAlertable Whether alerts can be set for this sport
     */
    public void setAlertable(boolean isAlertable) {
        this.isAlertable = isAlertable;
    }

    /**
     * @param displayName The name of the sport to display
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpectedPeriods(int expectedPeriods)
    {
        this.expectedPeriods = expectedPeriods;
    }

    /**
     * @param externalAudioUrl the external audio URL associated with this sport
     */
    public void setExternalAudioUrl(String externalAudioUrl) {
        this.externalAudioUrl = externalAudioUrl;
    }

    /**
     * @param hasGameCenter Whether we have a custom game center for this sport
     */
    public void setHasGameCenter(boolean hasGameCenter) {
        this.hasGameCenter = hasGameCenter;
    }

    public void setHidesScoreBoard(boolean hidesScoreBoard)
    {
        this.hidesScoreBoard = hidesScoreBoard;
    }

    /**
     * @param imageSchedule the image schedule URL associated with this sport
     */
    public void setImageSchedule(String imageSchedule) {
        this.imageSchedule = imageSchedule;
    }

    /**
     * @param programName The program name for this sports.
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setSchoolCodes(List<String> schoolCodes)
    {
        this.schoolCodes = schoolCodes;
    }

    /**
     * @param season The season the sport is in, if any.
     */
    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * @param seasonEndDate The date the sport's season ends.
     */
    public void setSeasonEndDate(String seasonEndDate) {
        this.seasonEndDate = seasonEndDate;
    }

    /**
     * @param seasonStartDate The date the sport's season starts.
     */
    public void setSeasonStartDate(String seasonStartDate) {
        this.seasonStartDate = seasonStartDate;
    }

    /**
     * @param sportCode The code that uniquely identifies the sport.
     */
    public void setSportCode(String sportCode) {
        this.sportCode = sportCode;
    }

    /**
     * @param sportName The name of the sport.
     */
    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setSupportsAutoAlerts(boolean supportsAutoAlerts)
    {
        this.supportsAutoAlerts = supportsAutoAlerts;
    }

    /**
     * @param thumbnail The thumbnail for this sport.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * @param urls The URLs related to this sport.
     */
    public void setUrls(Map<String, String> urls) {
        this.urls = urls;
    }

    public void setUsesConferenceScoresTab(boolean usesConferenceScoresTab)
    {
        this.usesConferenceScoresTab = usesConferenceScoresTab;
    }

    public void setUsesSchoolScoresTab(boolean usesSchoolScoresTab)
    {
        this.usesSchoolScoresTab = usesSchoolScoresTab;
    }

    public void setUsesTop25ScoresTab(boolean usesTop25ScoresTab)
    {
        this.usesTop25ScoresTab = usesTop25ScoresTab;
    }

    /**
     * @param venue The main venue for the sport
     */
    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    /**
     * @param webSchedule web schedule URL associated with this sport
     */
    public void setWebSchedule(String webSchedule) {
        this.webSchedule = webSchedule;
    }

    /**
     * @return Whether auto alerts can be set for this sport
     */
    public boolean supportsAutoAlerts()
    {
        return this.supportsAutoAlerts;
    }

    @Override
    public String toString()
    {
        // Can return null, since getBestName can.
        return this.getBestName();
    }

    public boolean usesConferenceScoresTab()
    {
        return this.usesConferenceScoresTab;
    }

    public boolean usesSchoolScoresTab()
    {
        return this.usesSchoolScoresTab;
    }

    public boolean usesTop25ScoresTab()
    {
        return this.usesTop25ScoresTab;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.sportCode);
        dest.writeString(this.displayName);
        dest.writeString(this.sportName);
        dest.writeString(this.programName);
        dest.writeString(this.thumbnail);
        dest.writeString(this.seasonStartDate);
        dest.writeString(this.seasonEndDate);
        dest.writeString(this.externalAudioUrl);
        dest.writeString(this.season);
        dest.writeString(this.webSchedule);
        dest.writeString(this.imageSchedule);
        // Written right after the eleven strings. The reader takes it from the same place.
        dest.writeInt(this.expectedPeriods);

        // Seven flags follow in fixed order: alertable, hides scoreboard, auto alerts, game
        // center, then the school, conference and top 25 tab flags. Each goes into a one-element
        // array to match the reader.
        boolean[] bFlags = new boolean[1];

        bFlags[0] = this.isAlertable;
        dest.writeBooleanArray(bFlags);

        bFlags[0] = this.hidesScoreBoard;
        dest.writeBooleanArray(bFlags);

        bFlags[0] = this.supportsAutoAlerts;
        dest.writeBooleanArray(bFlags);

        bFlags[0] = this.hasGameCenter;
        dest.writeBooleanArray(bFlags);

        bFlags[0] = this.usesSchoolScoresTab;
        dest.writeBooleanArray(bFlags);

        bFlags[0] = this.usesConferenceScoresTab;
        dest.writeBooleanArray(bFlags);

        bFlags[0] = this.usesTop25ScoresTab;
        dest.writeBooleanArray(bFlags);

        dest.writeStringList(this.schoolCodes);

        // The caller's flags are passed on, so the venue is written under the same rules as this
        // object.
        dest.writeParcelable(this.venue, flags);

        Gson gson = new Gson();
        // urls go as JSON because the parcel has no direct map-of-strings call used here.
        dest.writeString(gson.toJson(this.urls));

        dest.writeString(this.abbreviation);
    }
}
