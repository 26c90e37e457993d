/*
 * Gson-bound record of one post, with a plain getter and setter for each field. @SerializedName
 * maps snake_case JSON keys onto camel-case fields. Nothing is validated or derived, so values
 * stay exactly as Gson produced them: dates stay strings and loosely typed keys stay Object.
 * TwitterSocialPost holds one instance and moves it through a parcel as JSON text.
 */
package com.elvaria.android.model.social;

import com.google.gson.annotations.SerializedName;

public class Social {

    /**
     * Fields declared as Object take Gson's default mapping for their key: a map for a JSON
     * object, a list for an array, a Double for any number, or a String, Boolean or null. Readers
     * must therefore check the runtime type before casting.
     */
    private Object contributors;
    private Object coordinates;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Null when the entities key is absent; when present, its inner lists default to empty for any
     * missing sub-key.
     */
    private Entities_ entities;
    @SerializedName("entity_id")
    private String entityId;
    /**
     * Wrapper types rather than primitives let an absent key stay null, distinct from a real 0 or
     * false, so callers must check for null before unboxing.
     */
    @SerializedName("favorite_count")
    private Integer favoriteCount;
    private Boolean favorited;
    @SerializedName("filter_level")
    private String filterLevel;
    private Object geo;
    /**
     * A Double holds integers exactly only up to 2^53, so a larger numeric id is rounded while
     * parsing. idStr keeps the separate id_str value as text with its digits untouched.
     */
    private Double id;
    @SerializedName("id_str")
    private String idStr;
    /**
     * All the in_reply_to fields are Object, so an id sent as a number arrives as a Double and one
     * sent as text arrives as a String.
     */
    @SerializedName("in_reply_to_screen_name")
    private Object inReplyToScreenName;
    @SerializedName("in_reply_to_status_id")
    private Object inReplyToStatusId;
    @SerializedName("in_reply_to_status_id_str")
    private Object inReplyToStatusIdStr;
    @SerializedName("in_reply_to_user_id")
    private Object inReplyToUserId;
    @SerializedName("in_reply_to_user_id_str")
    private Object inReplyToUserIdStr;
    private String lang;
    private String network;
    @SerializedName("order_id")
    private String orderId;
    private Object place;
    @SerializedName("possibly_sensitive")
    private Boolean possiblySensitive;
    /**
     * Parsed as a Double whatever the JSON number's form, so 17 becomes 17.0.
     */
    @SerializedName("queued_at")
    private Double queuedAt;
    @SerializedName("retweet_count")
    private Integer retweetCount;
    private Boolean retweeted;
    private String retweetedUser;
    /**
     * Stays a string even when it holds digits; no numeric conversion is done here.
     */
    private String score;
    private String source;
    private String text;
    private String token;
    private Boolean truncated;
    /**
     * Nested User object; null when the user key is absent.
     */
    private User user;

    public Object getContributors() {
        return contributors;
    }

    public Object getCoordinates() {
        return coordinates;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Entities_ getEntities() {
        return entities;
    }

    public String getEntityId() {
        return entityId;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public Boolean getFavorited() {
        return favorited;
    }

    public String getFilterLevel() {
        return filterLevel;
    }

    public Object getGeo() {
        return geo;
    }

    public Double getId() {
        return id;
    }

    public String getIdStr() {
        return idStr;
    }

    public Object getInReplyToScreenName() {
        return inReplyToScreenName;
    }

    public Object getInReplyToStatusId() {
        return inReplyToStatusId;
    }

    public Object getInReplyToStatusIdStr() {
        return inReplyToStatusIdStr;
    }

    public Object getInReplyToUserId() {
        return inReplyToUserId;
    }

    public Object getInReplyToUserIdStr() {
        return inReplyToUserIdStr;
    }

    public String getLang() {
        return lang;
    }

    public String getNetwork() {
        return network;
    }

    public String getOrderId() {
        return orderId;
    }

    public Object getPlace() {
        return place;
    }

    public Boolean getPossiblySensitive() {
        return possiblySensitive;
    }

    public Double getQueuedAt() {
        return queuedAt;
    }

    public Integer getRetweetCount() {
        return retweetCount;
    }

    public Boolean getRetweeted() {
        return retweeted;
    }

    public String getRetweetedUser() {
        return null;
    }

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public String getToken() {
        return token;
    }

    public Boolean getTruncated() {
        return truncated;
    }

    public User getUser() {
        return user;
    }

    /**
     * Setters store the reference as given, with no copying or null check. Gson writes fields
     * directly by reflection and does not call them.
     */
    public void setContributors(Object contributors) {
        this.contributors = contributors;
    }

    public void setCoordinates(Object coordinates) {
        this.coordinates = coordinates;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEntities(Entities_ entities) {
        this.entities = entities;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    public void setFilterLevel(String filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setGeo(Object geo) {
        this.geo = geo;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setInReplyToScreenName(Object inReplyToScreenName) {
        this.inReplyToScreenName = inReplyToScreenName;
    }

    public void setInReplyToStatusId(Object inReplyToStatusId) {
        this.inReplyToStatusId = inReplyToStatusId;
    }

    public void setInReplyToStatusIdStr(Object inReplyToStatusIdStr) {
        this.inReplyToStatusIdStr = inReplyToStatusIdStr;
    }

    public void setInReplyToUserId(Object inReplyToUserId) {
        this.inReplyToUserId = inReplyToUserId;
    }

    public void setInReplyToUserIdStr(Object inReplyToUserIdStr) {
        this.inReplyToUserIdStr = inReplyToUserIdStr;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlace(Object place) {
        this.place = place;
    }

    public void setPossiblySensitive(Boolean possiblySensitive) {
        this.possiblySensitive = possiblySensitive;
    }

    public void setQueuedAt(Double queuedAt) {
        this.queuedAt = queuedAt;
    }

    public void setRetweetCount(Integer retweetCount) {
        this.retweetCount = retweetCount;
    }

    public void setRetweeted(Boolean retweeted) {
        this.retweeted = retweeted;
    }

    public void setRetweetedUser(String retweetedUser) {
        this.retweetedUser = retweetedUser;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTruncated(Boolean truncated) {
        this.truncated = truncated;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
