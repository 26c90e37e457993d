package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Stand-in for Twitter Kit's tweet view (not served): shows the author's name, screen name and the
 * tweet's text.
 */
public class TweetView extends LinearLayout {

    private final TextView mNameView;
    private final TextView mTextView;

    public TweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNameView = new TextView(context);
        mTextView = new TextView(context);
        addView(mNameView);
        addView(mTextView);
    }

    public TweetView(Context context, Tweet tweet) {
        this(context, (AttributeSet) null);
        setTweet(tweet);
    }

    public void setTweet(Tweet tweet) {
        mNameView.setText(tweet == null || tweet.user == null ? null : tweet.user.name + " @" + tweet.user.screenName);
        mTextView.setText(tweet == null ? null : tweet.text);
    }
}
