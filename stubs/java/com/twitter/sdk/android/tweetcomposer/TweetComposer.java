package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Twitter Kit's tweet composer (not served). Without the Twitter app the real
 * composer opens Twitter's web tweet intent with the text; so does this one.
 */
public class TweetComposer {

    public static class Builder {
        private final Context mContext;
        private String mText = "";

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(mText)));
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
