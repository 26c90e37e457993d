/*
 * Gson deserializer that reads the post's "type" field and passes the whole JSON to the context as
 * the matching concrete post class. Type names are matched ignoring case, so "Twitter" and
 * "twitter" both select TwitterSocialPost.
 */
package com.elvaria.android.model.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elvaria.android.model.social.BaseSocialPost;
import com.elvaria.android.model.social.FacebookSocialPost;
import com.elvaria.android.model.social.InstagramSocialPost;
import com.elvaria.android.model.social.TwitterSocialPost;

import java.lang.reflect.Type;

public class SocialPostDeserializer implements JsonDeserializer<BaseSocialPost> {

    private static final String TAG = SocialPostDeserializer.class.getSimpleName();

    @Override
    public BaseSocialPost deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        BaseSocialPost socialPost = null;

        // The element must be a JSON object here; Gson's getAsJsonObject throws for any other
        // element.
        final JsonObject object = json.getAsJsonObject();

        final JsonElement typeElement = object.get("type");
        final String postType;
        // A missing "type" field leaves postType null, so no branch below runs.
        if (typeElement != null) {
            postType = typeElement.getAsString();
        } else {
            postType = null;
        }

        if (postType != null) {
            //Deserialize post type based on "type" field
            if (postType.equalsIgnoreCase("twitter")) {
                // Each branch reuses the same JSON element and lets the context fill the named
                // subclass.
                socialPost = context.deserialize(json, TwitterSocialPost.class);
            } else if (postType.equalsIgnoreCase("instagram")) {
                socialPost = context.deserialize(json, InstagramSocialPost.class);
            } else if (postType.equalsIgnoreCase("facebook")) {
                socialPost = context.deserialize(json, FacebookSocialPost.class);
            }
        }

        // Null when the type is missing or is none of the three handled names.
        return socialPost;
    }
}
