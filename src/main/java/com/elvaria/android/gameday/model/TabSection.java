/*
 * Describes the bottom-bar sections of the game day screen and builds what each one needs: a
 * fragment, a section string and an icon that changes with state. Each Page constant carries a
 * section id, a title string resource, selected and unselected icon resources, and an optional
 * custom tab layout. getFragment and getMappedSectionId switch on a Page, while
 * Page.getStateListDrawable combines its icons with applyAlphaToUnselectedDrawable. MEDIA and
 * MEDIA_LIVE share one id, title, fragment type and section string, and differ only in their
 * icons.
 */
package com.elvaria.android.gameday.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.fragment.GameCenterFragment;
import com.elvaria.android.gameday.fragment.GameDayGoogleMapFragment;
import com.elvaria.android.gameday.fragment.GameDayMoreFragment;
import com.elvaria.android.gameday.fragment.GameDaySocialFragment;
import com.elvaria.android.gameday.fragment.GamedayMediaFragment;
import com.elvaria.android.gameday.fragment.ScoresAndSchedulesFragment;
import com.elvaria.android.utils.BitmapUtils;

public class TabSection {

    /**
     * Each Page stores one of these section ids; MEDIA and MEDIA_LIVE both use ID_MEDIA, so an id
     * alone cannot tell those two apart.
     */
    public static final String ID_GAME_CENTER = "live";
    public static final String ID_MEDIA = "media";
    public static final String ID_MAP = "map";
    public static final String ID_SCHEDULES = "schedules";
    public static final String ID_MORE = "more";
    public static final String ID_SOCIAL_STREAM = "stream";

    /**
     * The constructor always throws, so the class is used only through its static members and the
     * nested enum.
     */
    private TabSection() throws InstantiationException {
        throw new InstantiationException("Utility class, not meant to be instantiated");
    }

    /**
     * Builds a faded icon: BitmapUtils.colorizeDrawable receives the given drawable and the white
     * colour resource id, its result is wrapped in a new BitmapDrawable, and alpha 64 out of 255
     * leaves it about 25 percent opaque.
     */
    public static Drawable applyAlphaToUnselectedDrawable(Context context, Drawable unselected) {
        Drawable selected = new BitmapDrawable(context.getResources(), BitmapUtils.colorizeDrawable(unselected, android.R.color.white));
        selected.setAlpha(64);
        return selected;
    }

    /**
     * Creates a new fragment on every call, so no instance is shared between calls; MEDIA and
     * MEDIA_LIVE both get a GamedayMediaFragment.
     */
    public static Fragment getFragment(Page gamedayPage) {
        Fragment fragment;
        switch (gamedayPage) {
            case SOCIAL_STREAM:
                fragment = new GameDaySocialFragment();
                break;
            case GAME_CENTER:
                fragment = new GameCenterFragment();
                break;
            case SCHEDULES:
                fragment = new ScoresAndSchedulesFragment();
                break;
            case MEDIA:
            case MEDIA_LIVE:
                fragment = new GamedayMediaFragment();
                break;
            case MAP:
                fragment = new GameDayGoogleMapFragment();
                break;
            case MORE:
                fragment = new GameDayMoreFragment();
                break;
            // All seven present constants have their own case, so only a Page added without one
            // would fall back to the social fragment here.
            default:
                fragment = new GameDaySocialFragment();
                break;
        }
        return fragment;
    }

    /**
     * Resolves the section string for a page through the Context's resources, which is a different
     * value from the Page id. For example, MEDIA_LIVE resolves R.string.section_media, the same
     * string as MEDIA, and an uncovered page would get the social string.
     */
    public static String getMappedSectionId(Context context, Page gamedayPage) {
        String response;
        switch (gamedayPage) {
            case SOCIAL_STREAM:
                response = context.getString(R.string.section_social);
                break;
            case GAME_CENTER:
                response = context.getString(R.string.section_live);
                break;
            case SCHEDULES:
                response = context.getString(R.string.section_schedules);
                break;
            case MEDIA:
            case MEDIA_LIVE:
                response = context.getString(R.string.section_media);
                break;
            case MAP:
                response = context.getString(R.string.section_map);
                break;
            case MORE:
                response = context.getString(R.string.section_more);
                break;
            default:
                response = context.getString(R.string.section_social);
                break;
        }
        return response;
    }

   

    /**
     * Constants built with the four-argument constructor store -1 as their custom layout; only
     * MEDIA and MEDIA_LIVE pass view_gameday_bottom_bar_tab.
     */
    public enum Page {
        SOCIAL_STREAM(ID_SOCIAL_STREAM, R.string.section_description_social, R.drawable.ic_stream_enabled, R.drawable.ic_stream_disabled),
        GAME_CENTER(ID_GAME_CENTER, R.string.section_description_live, R.drawable.ic_live_enabled, R.drawable.ic_live_disabled),
        MEDIA(ID_MEDIA, R.string.section_description_media, R.drawable.ic_media_enabled, R.drawable.ic_media_disabled, R.layout.view_gameday_bottom_bar_tab),
        MEDIA_LIVE(ID_MEDIA, R.string.section_description_media, R.drawable.ic_webcast_enabled, R.drawable.ic_webcast_disabled, R.layout.view_gameday_bottom_bar_tab),
        MAP(ID_MAP, R.string.section_description_map, R.drawable.ic_map_enabled, R.drawable.ic_map_disabled),
        SCHEDULES(ID_SCHEDULES, R.string.section_description_schedules, R.drawable.ic_schedules_enabled, R.drawable.ic_schedules_disabled),
        MORE(ID_MORE, R.string.section_description_more, R.drawable.ic_more_enabled, R.drawable.ic_more_disabled);

        private final String id;
        private final int titleResource;
        private final int icon_selected;
        private final int icon_unselected;
        /**
         * -1 marks the standard tab view and has to be checked for before the value is used as a
         * layout resource.
         */
        private final int customLayoutResource;

        /**
         * Page Constructor for just use of the standard tab view
         *
         * @param id             Id of the section
         * @param titleResource  Title resource
         * @param icon_selected  Selected icon
         * @param icon_unselected Unselected icon
         */
        Page(final String id, final int titleResource, final int icon_selected, final int icon_unselected) {
            this.id = id;
            this.titleResource = titleResource;
            this.icon_selected = icon_selected;
            this.icon_unselected = icon_unselected;
            this.customLayoutResource = -1;
        }

        /**
         * Custom page Constructor, in case the tab need a custom view.
         *
         * @param id                   Id of the section
         * @param titleResource        Title resource
         * @param icon_selected        Selected icon
         * @param icon_unselected      Unselected icon
         * @param customLayoutResource Custom layout Resource view
         */
        Page(final String id, final int titleResource, final int icon_selected, final int icon_unselected, final int customLayoutResource) {
            this.id = id;
            this.titleResource = titleResource;
            this.icon_selected = icon_selected;
            this.icon_unselected = icon_unselected;
            this.customLayoutResource = customLayoutResource;
        }

        public int getCustomLayoutResource() {
            return customLayoutResource;
        }

        public String getId() {
            return id;
        }

        public Drawable getSelectedIconDrawable(Context context) {
            return context.getResources().getDrawable(getSelectedIconDrawableResource());
        }

        public int getSelectedIconDrawableResource() {
            return icon_selected;
        }

        /**
         * Builds a drawable that switches icon with the view's state: selected shows the selected
         * icon, not selected shows the unselected icon, and an entry keyed on the disabled state
         * holds a faded copy of the unselected icon. StateListDrawable uses the first entry whose
         * states match, so the order of these addState calls decides which icon a view gets.
         */
        public Drawable getStateListDrawable(Context context) {
            final StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getSelectedIconDrawable(context));
            stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, getUnselectedIconDrawable(context));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, applyAlphaToUnselectedDrawable(context, getUnselectedIconDrawable(context)));
            return stateListDrawable;
        }

        /**
         * Resolves the title through the Context on each call, so it reads from the Context's
         * current resources.
         */
        public String getTitle(Context context) {
            return context.getString(getTitleResource());
        }

        public int getTitleResource() {
            return titleResource;
        }

        /**
         * Like getSelectedIconDrawable, this loads the drawable from resources on every call;
         * getStateListDrawable calls it twice and so works with two separate instances.
         */
        public Drawable getUnselectedIconDrawable(Context context) {
            return context.getResources().getDrawable(getUnselectedIconDrawableResource());
        }

        public int getUnselectedIconDrawableResource() {
            return icon_unselected;
        }

    }

}
