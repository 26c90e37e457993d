package com.ooyala.android;

import com.ooyala.android.item.Stream;

import java.util.Set;

/**
 * Stand-in for the Ooyala player SDK (not served): chooses the stream a player plays.
 */
public interface StreamSelector {

    Stream bestStream(Set<Stream> streams, boolean isWifiEnabled);
}
