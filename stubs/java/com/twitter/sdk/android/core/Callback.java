package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's callback (not served): receives the result of a request or its
 * failure.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
