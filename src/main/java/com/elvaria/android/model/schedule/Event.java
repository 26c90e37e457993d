/*
 * Models a scheduled sporting event as mutable fields, orders events by a lazily computed media
 * start time, and classifies an event as head-to-head or poly-competitor. getMediaStart looks for
 * a primary audio asset in the assets map and parses its date, falling back to eventDate, then
 * caches the result in mediaStart. compareTo calls getMediaStart on both events, so sorting a list
 * triggers that parsing. Events with no start time sort after those that have one.
 */
package com.elvaria.android.model.schedule;

import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.AudioServiceFilter;
import com.elvaria.android.model.appconfig.Link;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.news.Article;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Event implements Comparable<Event> {
   private String buildDate;
   private String buildNumber;
   private String dateTimeType;
   private String description;
   /**
    * Parsed with SLUIDateUtil.parseUTC by getMediaStart, but only when no usable audio asset date
    * exists.
    */
   private String eventDate;
   private EventStatus eventStatus;
   private String eventType;
   /**
    * This and neutralSite are primitive booleans, so they read false when unset.
    */
   private boolean hasLiveStats;
   private String id;
   private String lastModified;
   private String name;
   private boolean neutralSite;
   private String sportCode;
   private String sportName;
   /**
    * participants, sportCodes and plays start as empty lists. The other lists and maps start null,
    * so callers must check them before use.
    */
   private List<Participant> participants = new ArrayList<>();
   private List<String> sportCodes  = new ArrayList<>();
   private List<Tag> tags;
   private List<Link> links;
   /**
    * Untyped map searched by getMediaStart, through AssetUtils with an AudioServiceFilter, for the
    * primary audio asset.
    */
   private Map<String, Object> assets;
   private Venue venue;
   private List<Network> networks;
   private Show show;
   private List<Article> articles;
   private List<Play> plays = new ArrayList<>();
   private EventDetail details;
   private Event lastMatchup;
   private Map<String, Object> stats;
   private List<String> subTypes;
   /**
    * Cache filled by getMediaStart. It stays null while no date source is found, and setAssets and
    * setEventDate do not reset it, so a value already computed persists.
    */
   private Date mediaStart;
   
   /**
    * A null argument returns -1, putting this event first. Both start times null gives 0. Only the
    * other's null gives -1, and only this one's null gives 1. Otherwise Date order applies, e.g.
    * an event at 18:00 against one at 20:00 returns a negative value.
    */
   @Override
   public int compareTo(Event event) {
      if (event == null) {
         return -1;
      }
      if (event.getMediaStart() == null) {
         return getMediaStart() == null ? 0 : -1;
      }
      if (getMediaStart() == null) {
         return 1;
      } else {
         return getMediaStart().compareTo(event.getMediaStart());
      }
   }
   public List<Article> getArticles() {
      return articles;
   }

   public Map<String, Object> getAssets() {
      return assets;
   }

   public String getBuildDate() {
      return buildDate;
   }

   public String getBuildNumber() {
      return buildNumber;
   }

   public String getDateTimeType() {
      return dateTimeType;
   }

   public String getDescription() {
      return description;
   }

   public EventDetail getDetails() {
      return details;
   }

   public String getEventDate() {
      return eventDate;
   }

   public EventStatus getEventStatus() {
      return eventStatus;
   }

   public String getEventType() {
      return eventType;
   }

   public boolean getHasLiveStats() {
      return hasLiveStats;
   }

   public String getId() {
      return id;
   }

   public Event getLastMatchup() {
      return lastMatchup;
   }

   public String getLastModified() {
      return lastModified;
   }

   public List<Link> getLinks() {
      return links;
   }

   /**
    * The audio asset's date wins over eventDate, and empty strings count as absent. While the
    * cache is null, each call repeats the asset lookup. If parseUTC yields null, nothing is cached
    * and the next call retries.
    */
   public Date getMediaStart() {
      if (mediaStart == null) {
         Media audioMedia = AssetUtils.getPrimaryMediaAssetByFilter(getAssets(), new AudioServiceFilter());
         if(audioMedia != null && audioMedia.getDate() != null && audioMedia.getDate().length() > 0) {
            mediaStart = SLUIDateUtil.parseUTC(audioMedia.getDate());
         } else if(getEventDate() != null && getEventDate().length()  > 0) {
            mediaStart = SLUIDateUtil.parseUTC(getEventDate());   
         } 
      } 
      return mediaStart;
   }

   public String getName() {
      return name;
   }

   public List<Network> getNetworks() {
      return networks;
   }

   public boolean getNeutralSite() {
      return neutralSite;
   }

   public List<Participant> getParticipants() {
      return participants;
   }

   public List<Play> getPlays() {
      return plays;
   }

   public Show getShow() {
      return show;
   }

   public String getSportCode() {
      return sportCode;
   }

   public List<String> getSportCodes() {
      return sportCodes;
   }

   public String getSportName() {
      return sportName;
   }

   public Map<String, Object> getStats() {
      return stats;
   }

   public List<String> getSubTypes() {
      return subTypes;
   }

   public List<Tag> getTags() {
      return tags;
   }

   public Venue getVenue() {
      return venue;
   }
   
   /**
    * True when subTypes contains "HeadToHeadEvent" exactly, or when eventType equals it ignoring
    * case. For example, eventType "headtoheadevent" matches, but a subTypes entry with that
    * spelling does not.
    */
   public boolean isHeadToHead() {
      return (getSubTypes() != null && getSubTypes().contains("HeadToHeadEvent")) || (getEventType() != null && "HeadToHeadEvent".equalsIgnoreCase(getEventType()));
   }
   
   /**
    * Same two-way test as isHeadToHead, using "PolyCompetitorEvent". Both methods can return true
    * if both strings appear in subTypes.
    */
   public boolean isPolyCompetitor() {
      return (getSubTypes() != null && getSubTypes().contains("PolyCompetitorEvent")) || (getEventType() != null && "PolyCompetitorEvent".equalsIgnoreCase(getEventType()));
   }

   public void setArticles(List<Article> articles) {
      this.articles = articles;
   }

   /**
    * Does not clear a cached mediaStart, so a start time derived from the old assets is kept.
    */
   public void setAssets(Map<String, Object> assets) {
      this.assets = assets;
   }

   public void setBuildDate(String buildDate) {
      this.buildDate = buildDate;
   }

   public void setBuildNumber(String buildNumber) {
      this.buildNumber = buildNumber;
   }

   public void setDateTimeType(String dateTimeType) {
      this.dateTimeType = dateTimeType;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setDetails(EventDetail details) {
      this.details = details;
   }

   /**
    * A start time already cached in mediaStart is not recomputed from the new date.
    */
   public void setEventDate(String eventDate) {
      this.eventDate = eventDate;
   }

   public void setEventStatus(EventStatus eventStatus) {
      this.eventStatus = eventStatus;
   }

   public void setEventType(String eventType) {
      this.eventType = eventType;
   }

   public void setHasLiveStats(boolean hasLiveStats) {
      this.hasLiveStats = hasLiveStats;
   }

   public void setId(String id) {
      this.id = id;
   }

   public void setLastMatchup(Event lastMatchup) {
      this.lastMatchup = lastMatchup;
   }

   public void setLastModified(String lastModified) {
      this.lastModified = lastModified;
   }

   public void setLinks(List<Link> links) {
      this.links = links;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setNetworks(List<Network> networks) {
      this.networks = networks;
   }

   public void setNeutralSite(boolean neutralSite) {
      this.neutralSite = neutralSite;
   }

   public void setParticipants(List<Participant> participants) {
      this.participants = participants;
   }

   public void setPlays(List<Play> plays) {
      this.plays = plays;
   }

   public void setShow(Show show) {
      this.show = show;
   }

   public void setSportCode(String sportCode) {
      this.sportCode = sportCode;
   }

   public void setSportCodes(List<String> sportCodes) {
      this.sportCodes = sportCodes;
   }

   public void setSportName(String sportName) {
      this.sportName = sportName;
   }

   public void setStats(Map<String, Object> stats) {
      this.stats = stats;
   }

   public void setSubTypes(List<String> subTypes) {
      this.subTypes = subTypes;
   }

   public void setTags(List<Tag> tags) {
      this.tags = tags;
   }

   public void setVenue(Venue venue) {
      this.venue = venue;
   }
}
