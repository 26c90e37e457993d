package com.elvaria.android.model.social;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a Facebook post as the Graph API returns it for the fields of
 * {@link #queryFields()}.
 */
public class Facebook {

    private String id;
    private String message;
    private String description;
    private String caption;
    private String picture;
    @SerializedName("created_time")
    private String created;
    private From from;

    /**
     * @return The Graph "fields" parameter that asks for exactly the fields of this model.
     */
    public static String queryFields() {
        return "id,message,description,caption,picture,created_time,from{name,username,picture{url}}";
    }

    public String getCaption() {
        return caption;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public From getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return The URL of the post's picture.
     */
    public String getPicture() {
        return picture;
    }

    /**
     * The author of a post.
     */
    public static class From {
        private String name;
        private String username;
        private Picture picture;

        public String getName() {
            return name;
        }

        public Picture getPicture() {
            return picture;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * The profile picture of an author, wrapped in "data" as the Graph API returns it.
     */
    public static class Picture {
        private PictureData data;

        public PictureData getData() {
            return data;
        }
    }

    public static class PictureData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
