package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's request result (not served): carries the data a request produced.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
