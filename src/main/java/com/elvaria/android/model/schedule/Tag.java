/*
 * Holds one tag as six independent strings with plain accessors and no checks.
 */
package com.elvaria.android.model.schedule;

public class Tag {
    private String code;
    private String displayName;
    private String displayPath;
    private String displayTag;
    private String tagType;
    /**
     * Separate from tagType; setting one never changes the other.
     */
    private String type;

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public String getTagType() {
        return tagType;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter takes a parameter named value and stores it unchanged, null and empty strings
     * included. A field never set reads as null.
     */
    public void setCode(String value) {
        this.code = value;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public void setDisplayPath(String value) {
        this.displayPath = value;
    }

    public void setDisplayTag(String value) {
        this.displayTag = value;
    }

    public void setTagType(String value) {
        this.tagType = value;
    }

    public void setType(String value) {
        this.type = value;
    }
}
