/*
 * Groups the entity lists that Gson reads from a post's JSON. Hashtags are bound to Hashtag
 * objects, while symbols, urls and user mentions stay untyped. The user_mentions key maps onto
 * userMentions.
 */
package com.elvaria.android.model.social;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Entities_ {

    /**
     * Each list starts empty, so a key missing from the JSON leaves an empty list rather than
     * null, because Gson builds this through the implicit no-argument constructor; a setter can
     * still store null.
     */
    private List<Hashtag> hashtags = new ArrayList<Hashtag>();
    private List<Object> symbols = new ArrayList<Object>();
    private List<Object> urls = new ArrayList<Object>();
    @SerializedName("user_mentions")
    private List<Object> userMentions = new ArrayList<Object>();

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public List<Object> getSymbols() {
        return symbols;
    }

    public List<Object> getUrls() {
        return urls;
    }

    public List<Object> getUserMentions() {
        return userMentions;
    }

    public void setHashtags(List<Hashtag> hashtags) {
        this.hashtags = hashtags;
    }

    public void setSymbols(List<Object> symbols) {
        this.symbols = symbols;
    }

    public void setUrls(List<Object> urls) {
        this.urls = urls;
    }

    public void setUserMentions(List<Object> userMentions) {
        this.userMentions = userMentions;
    }
}
