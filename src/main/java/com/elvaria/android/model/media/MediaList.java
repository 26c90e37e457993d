/*
 * Carries a page of Media items plus a next-page token, an element count and a type string through
 * plain getters and setters. Only media has a starting value, an empty list. The token, the type
 * and the boxed numberOfElements count stay null until set, and setMedia can also install null.
 */
package com.elvaria.android.model.media;

import java.util.ArrayList;
import java.util.List;

public class MediaList {
   private String nextPageToken;
   private Integer numberOfElements;
   private String type;
   private List<Media> media = new ArrayList<>();
   
   public List<Media> getMedia() {
      return media;
   }
   public String getNextPageToken() {
      return nextPageToken;
   }
   
   public Integer getNumberOfElements() {
      return numberOfElements;
   }
   public String getType() {
      return type;
   }
   public void setMedia(List<Media> media) {
      this.media = media;
   }
   public void setNextPageToken(String nextPageToken) {
      this.nextPageToken = nextPageToken;
   }
   
   public void setNumberOfElements(Integer numberOfElements) {
      this.numberOfElements = numberOfElements;
   }
   public void setType(String type) {
      this.type = type;
   }
}
