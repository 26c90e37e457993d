package com.elvaria.android.model.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A media asset (audio or video, live or on demand) of a media feed or an event's assets.
 */
public class Media {
   private String uid;
   private String title;
   private String description;
   private String date;
   private String thumbnail;
   private String url;
   private String type;
   private String source;
   private String status;
   private String shareUrl;
   private MediaState mediaState;
   private MediaType mediaType;
   private List<MediaStream> streams = new ArrayList<>();

   public String getDate() {
      return date;
   }

   public String getDescription() {
      return description;
   }

   public MediaState getMediaState() {
      return mediaState;
   }

   public MediaType getMediaType() {
      return mediaType;
   }

   /**
    * @return Who serves the media (e.g. livestream or ooyala).
    */
   public String getSource() {
      return source;
   }

   public String getStatus() {
      return status;
   }

   public List<MediaStream> getStreams() {
      return streams;
   }

   public String getThumbnail() {
      return thumbnail;
   }

   public String getTitle() {
      return title;
   }

   public String getType() {
      return type;
   }

   public String getUid() {
      return uid;
   }

   public String getUrl() {
      return url;
   }

   public void setMediaType(MediaType mediaType) {
      this.mediaType = mediaType;
   }

   public void setShareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
   }

   public void setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setType(String type) {
      this.type = type;
   }

   public void setUid(String uid) {
      this.uid = uid;
   }

   public void setUrl(String url) {
      this.url = url;
   }
}
