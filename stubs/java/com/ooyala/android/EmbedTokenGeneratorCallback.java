package com.ooyala.android;

/**
 * Stand-in for the Ooyala player SDK (not served): receives the token of an EmbedTokenGenerator.
 */
public interface EmbedTokenGeneratorCallback {

    void setEmbedToken(String token);
}
