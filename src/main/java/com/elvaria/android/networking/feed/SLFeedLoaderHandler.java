/*
 * Callback contract that supplies the response type, template values and Gson setup, and receives
 * the parsed result or an error.
 */
package com.elvaria.android.networking.feed;

import com.google.gson.GsonBuilder;

public interface SLFeedLoaderHandler<T> {
  public String[] getAdditionalTemplateKeyValues();
  public Class<T> getResponseType();
  public void onFeedResponse(T t);
  public void onFeedError(SLFeedLoaderError e);
  public GsonBuilder getGsonBuilder();
}
