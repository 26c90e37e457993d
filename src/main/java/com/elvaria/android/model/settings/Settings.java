package com.elvaria.android.model.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings feed: the rows of the settings screen in order.
 */
public class Settings {
    private List<Setting> settings = new ArrayList<Setting>();

    public List<Setting> getSettings() {
        return settings;
    }
}
