package com.ooyala.android;

import java.util.List;

/**
 * Stand-in for the Ooyala player SDK (not served): supplies the token that signs requests for
 * protected embed codes.
 */
public interface EmbedTokenGenerator {

    void getTokenForEmbedCodes(List<String> embedCodes, EmbedTokenGeneratorCallback callback);
}
