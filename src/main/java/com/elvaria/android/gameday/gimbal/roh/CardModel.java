/*
 * Holds one player card's text fields and the drawable name of its photo. CardViewPager builds
 * lists of it with Gson, which matches JSON keys to these field names, so renaming a field changes
 * which key fills it; CardFragment.newInstance reads it through the getters.
 */
package com.elvaria.android.gameday.gimbal.roh;

public class CardModel {

    private String firstname;
    private String lastname;
    /**
     * Kept as a string; an empty value makes the card show no number.
     */
    private String number;
    private String position;
    private String years;
    private String bio;
    /**
     * Name of a drawable resource, not a path; CardFragment prefixes it with drawable/ and looks
     * it up by name.
     */
    private String imageAndroid;


    public CardModel(String firstname, String lastname, String number,
                String position, String years, String bio, String imageAndroid) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.number = number;
        this.position = position;
        this.years = years;
        this.bio = bio;
        this.imageAndroid = imageAndroid;
    }

    public String getBio() {
        return bio;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getImageAndroid() {
        return imageAndroid;
    }

    public String getLastname() {
        return lastname;
    }

    public String getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public String getYears() {
        return years;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setImageAndroid(String imageAndroid) {
        this.imageAndroid = imageAndroid;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
