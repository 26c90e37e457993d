/*
 * Bus message wrapping a TwitterSession in its public session field.
 */
package com.elvaria.android.gameday.events;

import com.twitter.sdk.android.core.TwitterSession;

public class TwitterUserLoginEvent {
    public TwitterSession session;

    public TwitterUserLoginEvent(TwitterSession twitterSession) {
        this.session = twitterSession;
    }
}
