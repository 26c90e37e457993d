/*
 * Describes one sponsor: its name, an image address, the address opened on a click, and a type
 * string that Sponsors.getSponsorByType matches without regard to case.
 */
package com.elvaria.android.gameday.model;

public class SponsorItem {
    private String clickUrl;
    private String imgUrl;
    private String sponsorName;
    /**
     * Serves as the lookup key for Sponsors.getSponsorByType; a null type never matches.
     */
    private String type;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getType() {
        return type;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
