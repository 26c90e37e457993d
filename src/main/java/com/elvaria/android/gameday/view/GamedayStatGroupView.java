/*
 * Builds a stat row's player name from its first and last name. Each part that is empty or the
 * literal text "null" is skipped. Each kept part goes through formatName, which strips HTML and
 * re-cases words written in a single case.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elvaria.android.event.view.StatGroupView;
import com.elvaria.android.model.stats.StatItem;

public class GamedayStatGroupView extends StatGroupView {

    public GamedayStatGroupView(Context context) {
        super(context);
    }

    public GamedayStatGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GamedayStatGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes HTML entities and tags, splits on single spaces and drops empty pieces. A word
     * written all in one case is re-cased, while mixed-case words are kept as written. For example
     * "JOHN  mcdonald McKay" becomes "John Mcdonald McKay".
     */
    private String formatName(String dirtyName) {
        StringBuilder sb = new StringBuilder();
        String cleanName = Html.fromHtml(dirtyName).toString();
        String[] names = cleanName.split(" ");
        for (String name: names) {
            // Empty pieces come from repeated spaces; skipping them also keeps substring(0, 1)
            // from failing on an empty string.
            if (name.isEmpty()) {
                continue;
            }
            if (name.toUpperCase().equals(name) || name.toLowerCase().equals(name)) {
                String first = name.substring(0, 1).toUpperCase();
                sb.append(" " + first + name.substring(1).toLowerCase());
            } else {
                sb.append(" " + name);
            }
        }
        return sb.toString().trim();
    }

    @Override
    protected String createNameForItem(StatItem statItem) {
        StringBuilder sb = new StringBuilder();
        // The literal text "null" in any case is treated as a missing first name.
        if (!TextUtils.isEmpty(statItem.firstName) && !statItem.firstName.equalsIgnoreCase("null")) {
            sb.append(formatName(statItem.firstName));
        }

        if (!TextUtils.isEmpty(statItem.lastName) && !statItem.lastName.equalsIgnoreCase("null")) {
            // The separating space is added only when a first name was written.
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(formatName(statItem.lastName));
        }

        return sb.toString();
    }
}
