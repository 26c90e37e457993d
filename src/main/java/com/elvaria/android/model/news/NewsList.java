/*
 * Holds one page of Article objects together with a next-page token, an element count and a type
 * string, all handled through plain accessors. articles starts as an empty list, though
 * setArticles can replace it with null. The token, the type and the boxed count stay null until
 * set.
 */
package com.elvaria.android.model.news;

import java.util.ArrayList;
import java.util.List;

public class NewsList {
   private List<Article> articles = new ArrayList<>();
   private String nextPageToken;
   private Integer numberOfElements;
   private String type;

   public List<Article> getArticles() {
      return articles;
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

   public void setArticles(List<Article> articles) {
      this.articles = articles;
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
