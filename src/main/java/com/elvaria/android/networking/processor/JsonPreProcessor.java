package com.elvaria.android.networking.processor;

/**
 * Receives the decoded body before Gson parsing; the returned string is what gets parsed, and
 * GsonRequest turns any exception thrown here into a parse error.
 */
public interface JsonPreProcessor {
  String alterJson(String json);
}
