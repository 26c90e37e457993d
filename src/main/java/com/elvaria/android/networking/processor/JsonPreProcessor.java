package com.elvaria.android.networking.processor;

/**
 * Receives the decoded body before Gson parsing; the returned string is what gets parsed, and
 * GsonRequest ignores any exception thrown here.
 */
public interface JsonPreProcessor {
  String alterJson(String json);
}
