/*
 * Groups a named season's episodes and its links. The getters return the stored lists themselves
 * and the setters keep the caller's list, so later changes on either side show through.
 */
package com.elvaria.android.model.schedule;

import com.elvaria.android.model.appconfig.Link;

import java.util.List;

public class ShowSeason {
    private List<Episode> episodes;
    private List<Link> links;
    private String name;

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public List<Link> getLinks() {
        return links;
    }

    public String getName() {
        return name;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setName(String name) {
        this.name = name;
    }
}
