/*
 * Represents a news article as mutable fields with getters and setters, and derives an ArticleType
 * from its contentTypes strings. images, schools, sports and videos start as empty lists, while
 * byline, contentTypes and links start null. Any of them can later be set to null. Creation and
 * edit dates are kept as raw strings, and no parsing happens here.
 */
package com.elvaria.android.model.news;

import com.elvaria.android.model.appconfig.Link;

import java.util.ArrayList;
import java.util.List;

public class Article {
   private List<String> byline;
   private List<String> contentTypes;
   private String creationDate;
   private String fullText;
   private String headline;
   /**
    * Entries are plain Objects, so callers must check or cast each image themselves; videos below
    * works the same way.
    */
   private List<Object> images = new ArrayList<>();
   private String lastEditDate;
   private List<Link> links;
   private List<String> schools = new ArrayList<>();
   private String shareLink;
   private String source;
   private String sourceLogoURL;
   private List<String> sports = new ArrayList<>();
   private String summary;
   private String thumbnail;
   /**
    * As a primitive boolean it reads false unless set.
    */
   private boolean thumbnailIsPortrait;
   private String uid;
   private List<Object> videos = new ArrayList<>();

   /**
    * Matches are exact and case-sensitive. "recap" is tested first, so ["preview", "recap"] gives
    * RECAP. A null or empty list, or one holding neither string (for example ["Recap"]), gives
    * UNKNOWN.
    */
   public ArticleType getArticleType() {
      if (getContentTypes() != null && getContentTypes().size() > 0) {
         if (getContentTypes().contains("recap")) {
            return ArticleType.RECAP;
         } else if (getContentTypes().contains("preview")) {
            return ArticleType.PREVIEW;
         }
      }
      return ArticleType.UNKNOWN;
   }

   public List<String> getByline() {
      return byline;
   }

   public List<String> getContentTypes() {
      return contentTypes;
   }

   public String getCreationDate() {
      return creationDate;
   }

   public String getFullText() {
      return fullText;
   }

   public String getHeadline() {
      return headline;
   }

   public List<Object> getImages() {
      return images;
   }

   public String getLastEditDate() {
      return lastEditDate;
   }

   public List<Link> getLinks() {
      return links;
   }

   public List<String> getSchools() {
      return schools;
   }

   public String getShareLink() {
      return shareLink;
   }

   public String getSource() {
      return source;
   }

   public String getSourceLogoURL() {
      return sourceLogoURL;
   }

   public List<String> getSports() {
      return sports;
   }

   public String getSummary() {
      return summary;
   }

   public String getThumbnail() {
      return thumbnail;
   }

   public boolean getThumbnailIsPortrait() {
      return thumbnailIsPortrait;
   }

   public String getUid() {
      return uid;
   }

   public List<Object> getVideos() {
      return videos;
   }

   public void setByline(List<String> byline) {
      this.byline = byline;
   }

   public void setContentTypes(List<String> contentTypes) {
      this.contentTypes = contentTypes;
   }

   public void setCreationDate(String creationDate) {
      this.creationDate = creationDate;
   }

   public void setFullText(String fullText) {
      this.fullText = fullText;
   }

   public void setHeadline(String headline) {
      this.headline = headline;
   }

   public void setImages(List<Object> images) {
      this.images = images;
   }

   public void setLastEditDate(String lastEditDate) {
      this.lastEditDate = lastEditDate;
   }

   public void setLinks(List<Link> links) {
      this.links = links;
   }

   public void setSchools(List<String> schools) {
      this.schools = schools;
   }

   public void setShareLink(String shareLink) {
      this.shareLink = shareLink;
   }

   public void setSource(String source) {
      this.source = source;
   }

   public void setSourceLogoURL(String sourceLogoURL) {
      this.sourceLogoURL = sourceLogoURL;
   }

   public void setSports(List<String> sports) {
      this.sports = sports;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public void setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
   }
   public void setThumbnailIsPortrait(boolean thumbnailIsPortrait) {
      this.thumbnailIsPortrait = thumbnailIsPortrait;
   }

   public void setUid(String uid) {
      this.uid = uid;
   }

   public void setVideos(List<Object> videos) {
      this.videos = videos;
   }
}
