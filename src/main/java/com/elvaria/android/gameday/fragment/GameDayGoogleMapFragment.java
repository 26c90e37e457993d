/*
 * Shows a Google map centred on the current event's venue, with a stadium marker, markers for
 * related venues that can be hidden by category, a floating-button overlay, an indoor floor slider
 * and sharing of the device location. The Play Services check in onCreate gates almost all map
 * work. onCreateView adds the overlay; onResume connects the location client, creates the map and
 * registers on both event buses; onPause saves the map type and undoes those registrations. Each
 * EventUpdateEvent picks the venue (the event's own or the sport default), places the stadium
 * marker, adds related markers and moves the camera. Marker icons load remotely through Picasso
 * and fall back to bundled drawables; related markers are tracked by getVenueHash, and boolean
 * preferences named after each category control their visibility.
 */
package com.elvaria.android.gameday.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.view.VerticalSeekBar;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventTeamDesignator;
import com.elvaria.android.model.schedule.Tag;
import com.elvaria.android.model.schedule.Venue;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import android.support.v7.widget.ShareActionProvider;

public class GameDayGoogleMapFragment extends SherlockMapFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, SeekBar.OnSeekBarChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnIndoorStateChangeListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Argument key for the Section parcel that newInstance sets and onActivityCreated reads back
     * for the action bar title.
     */
    private static final String EXTRA_SECTION = "extra_section";

    /**
     * Serves twice: as the key of the saved-state sub-bundle and as the key of the Venue parcel
     * inside it. onSaveInstanceState writes both and onViewCreated reads them back.
     */
    private static final String EXTRA_VENUE = "extra_venue";

    /**
     * Saved-state key for mHasViewedStadium, so a restored view does not recentre on every later
     * event update.
     */
    private static final String EXTRA_HAS_VIEWED_STADIUM = "extra_has_viewed_stadium";

    /**
     * Saved-state key for the Play Services result; when it is present, onCreate reuses the stored
     * value instead of querying the device again.
     */
    private static final String EXTRA_HAS_PLAY_SERVICES = "extra_has_play_services";

    /**
     * Default-preferences key for the applied GoogleMap map type. onPause writes it, and onResume
     * and initMap read it with hybrid as the fallback.
     */
    private static final String SHARED_PREFERENCE_MAP_VIEW_MODE = "shared_preference_map_view_mode";

    /**
     * Default-preferences key for mCurrentlySelectedMapType, stored beside the applied type and
     * read with a fallback of 2.
     */
    private static final String SHARED_PREFERENCE_MAP_VIEW_MODE_TEXT = "shared_preference_map_view_mode_text";

    /**
     * Bundled and remote icon names are this prefix, an underscore and the lower-cased category
     * with spaces and hyphens turned into underscores, so "Food Court" becomes
     * "ic_map_marker_food_court".
     */
    private static final String MAP_ICON_PREFIX = "ic_map_marker";

    /**
     * Used as a saved-state key: true when a building was known at save time, which makes
     * onViewCreated run handleBuildingInFocus again.
     */
    private static final String SHARED_PREFERENCE_INDOOR_LEVELS_SHOWN = "shared_preference_indoor_levels_shown";

    /**
     * Milliseconds between fused location updates. onActivityCreated uses it as both the normal
     * and the fastest interval, so fixes arrive no more often than every 10 seconds.
     */
    private static final int LOCATION_UPDATE_INTERVAL = 10000;

    /**
     * Section from the arguments; only its title is used, for the action bar while the map does
     * not exist yet.
     */
    private Section mSection;

    /**
     * Venue the map centres on: the event's venue when it has both coordinates, otherwise the
     * current sport's default venue. Its related list supplies the extra markers and the layer
     * categories; it is cleared on sport change and restored from saved state.
     */
    Venue mVenue;

    /**
     * The single stadium marker. Each add method removes the previous one before adding a new one,
     * and resetMap sets it back to null.
     */
    private Marker mStadiumMarker;

    GoogleMap mMap;

    /**
     * Related venue markers keyed by getVenueHash, so the same venue is not added twice. A key is
     * stored only after its icon load has succeeded or failed.
     */
    private Map<String, Marker> mRelatedVenueMarkers = new HashMap<>();

    /**
     * Keeps Picasso targets reachable until a callback runs, because Picasso holds a Target only
     * by weak reference and an unreferenced one could be collected before the icon arrives. Each
     * target removes itself in both callbacks.
     */
    private final List<Target> mVenueIconTargets = new ArrayList<>();

    /**
     * Stored under the _TEXT preference key; the style buttons set it together with
     * mCurrentMapType. The default of 2 matches the preference fallbacks.
     */
    private int mCurrentlySelectedMapType = 2;

    /**
     * Map type currently applied to mMap; onPause persists it so that the next initMap restores
     * it.
     */
    int mCurrentMapType;

    /**
     * True once the camera has moved to the stadium after an event loaded; after that,
     * onEventUpdated recentres only when the venue changes from the default to a real one.
     */
    private boolean mHasViewedStadium = false;

    /**
     * Set by the first accepted EventUpdateEvent; until then showStadium moves the camera without
     * marking the stadium as viewed.
     */
    private boolean mHasLoadedEvent = false;

    /**
     * True when mVenue came from the sport default instead of the event. A change from true to
     * false makes onEventUpdated recentre.
     */
    private boolean mStadiumIsDefault = false;

    /**
     * Set the first time a building with several floors is focused.
     */
    private boolean mHasSeenFloorPlans = false;

    /**
     * Wrapper for the last accepted event update. It drives the venue choice and the team and tag
     * text in shared locations, and onSportSelected resets it to null.
     */
    private EventWrapper mEventWrapper;

    /**
     * Result of the Play Services check. When false, onCreateView adds no overlay, so the view
     * fields stay null and every map method returns early; onResume shows the error dialog
     * instead.
     */
    private boolean hasProperPlayServices = false;

    private SharedPreferences mSharedPrefs;

    private FloatingActionButton mFABLayers;

    FloatingActionButton mFABMyLocation;

    FloatingActionsMenu mFAMLocations;

    FloatingActionsMenu mFAMLayers;

    FloatingActionsMenu mFAMMaps;

    /**
     * Building last read by handleBuildingInFocus; onProgressChanged maps slider progress onto its
     * level list.
     */
    private IndoorBuilding mIndoorBuilding;

    /**
     * Progress runs from 0 to level count minus 1 and gives the level index counted from the end
     * of the building's list.
     */
    VerticalSeekBar mIndoorSlider;

    /**
     * Floor name shown briefly after the slider moves, then faded out.
     */
    TextView mIndoorPickerCurrentFloor;

    private TextView mIndoorPickerMax;

    private TextView mIndoorPickerMin;

    private Animation mIndoorPickerCurrentFloorFadeOut;

    private ViewGroup mGamedayMapOverlay;

    /**
     * Error dialog shown by onResume when Play Services are unavailable; onPause dismisses it.
     */
    private Dialog mGooglePlayServicesErrorDialog;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Balanced-power request created in onCreate. Its intervals are set in onActivityCreated
     * before onConnected passes it to the fused API.
     */
    private LocationRequest mLocationRequest;

    /**
     * Latest device location, null until the client connects and reports a fix. While it is null,
     * the my-location buttons and sharing show a toast instead.
     */
    Location mCurrentLocation;

    private RelativeLayout mIndoorSliderContainer;

    public GameDayGoogleMapFragment() {

    }

    /**
     * The section travels in the arguments so it survives recreation; onActivityCreated reads it
     * back.
     */
    public static GameDayGoogleMapFragment newInstance(Section section) {
        GameDayGoogleMapFragment fragment = new GameDayGoogleMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    private void addStadiumMarker() {
        // Without Play Services no map exists, so nothing is placed.
        if (this.hasProperPlayServices) {
            String name = "";

            if (mVenue == null || TextUtils.isEmpty(mVenue.getName())) {
                name = getString(R.string.stadium);
            } else {
                name = mVenue.getName();
            }

            // Turns the HTML apostrophe entity into a plain apostrophe, so "Smith&#39;s Field"
            // shows as "Smith's Field". The same replacement is applied to every title and snippet
            // in this class.
            name = name.replace("&#39;", "\'");

            LatLng stadiumLatLng = getStadiumLatLng();

            if (stadiumLatLng != null) {
                // Remote icon URL from the app config's amenities feed. When it is empty, the
                // remote step below is skipped and the bundled icon stays.
                String mapUrl = getAppState().getAppConfigManager().getFeedUrlBySectionId("amenities",
                        "amenity", "ic_map_marker_stadium");

                // The bundled icon is placed at once only when no marker exists, so a marker shows
                // right away while the remote icon loads. The remote load then replaces it, or
                // falls back to the same bundled drawable.
                if (mStadiumMarker == null) {
                    addStadiumMarkerFromDrawableResId(R.drawable.ic_map_marker_stadium, stadiumLatLng, name);
                }

                addStadiumMarkerWithRemoteResource(mapUrl, stadiumLatLng, name);

            }
        }
    }

    final void addStadiumMarkerFromBitmap(final Bitmap bitmap, final LatLng stadiumLatLng, String name) {

        if (bitmap != null && stadiumLatLng != null && !TextUtils.isEmpty(name)) {

            // Read before the old marker is removed, because shouldShowInfoWindow inspects that
            // marker. The new marker reopens the window only if the old one had it open at the
            // same spot.
            boolean showInfoWindow = shouldShowInfoWindow();
            if (mStadiumMarker != null) {
                mStadiumMarker.remove();
            }

            // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so a
            // pin-shaped icon points at the spot.
            mStadiumMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position
                    (stadiumLatLng).anchor(.5f, 1).title(name.replace("&#39;", "\'")));
            if (showInfoWindow) {
                mStadiumMarker.showInfoWindow();
            }
        }

    }

    final void addStadiumMarkerFromDrawableResId(final int drawableResId, final LatLng stadiumLatLng, final String name) {

        // A zero resource id, a missing position or an empty name leaves the current marker
        // untouched.
        if (drawableResId > 0 && stadiumLatLng != null && !TextUtils.isEmpty(name)) {

            boolean showInfoWindow = shouldShowInfoWindow();
            if (mStadiumMarker != null) {
                mStadiumMarker.remove();
            }

            mStadiumMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(
                    drawableResId)).position(stadiumLatLng).anchor(.5f, 1).title(name.replace("&#39;", "\'")));
            if (showInfoWindow) {
                mStadiumMarker.showInfoWindow();
            }
        }

    }

    private void addStadiumMarkerWithRemoteResource(final String url, final LatLng stadiumLatLng, final String name) {

        if (!TextUtils.isEmpty(url)) {

            // Both callbacks release the target from mVenueIconTargets first. Success swaps in the
            // remote bitmap; failure places the bundled stadium drawable.
            final Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    mVenueIconTargets.remove(this);
                    addStadiumMarkerFromBitmap(bitmap, stadiumLatLng, name);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    mVenueIconTargets.remove(this);
                    addStadiumMarkerFromDrawableResId(R.drawable.ic_map_marker_stadium, stadiumLatLng, name);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Not needed
                }

            };
            // Added before loading starts, so the target stays strongly reachable until Picasso
            // calls back.
            mVenueIconTargets.add(target);
            Picasso.with(getActivity()).load(url).into(target);
        }

    }

    private void addVenueMarkerWithRemoteMarker(final double latitude, final double longitude, final String title,
                                                final String snippet, final String category, final String key) {

        // Title and snippet are cleaned once here as final values, because the anonymous target
        // below captures them.
        final String formattedTitle = title != null ? title.replace("&#39;", "\'") : null;

        final String formattedSnippet = snippet != null ? snippet.replace("&#39;", "\'") : null;

        // Remote icon named from the category; for example, category "Food Court" requests
        // "ic_map_marker_food_court" from the amenities feed.
        String url = getAppState().getAppConfigManager().getFeedUrlBySectionId("amenities",
                "amenity", getIconNameFromCategory(category));

        final Target target = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mVenueIconTargets.remove(this);
                placeMarkerWithBitmap(bitmap, latitude, longitude, formattedTitle, formattedSnippet, category, key);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                mVenueIconTargets.remove(this);
                // Looks for a bundled drawable with the same name. getIdentifier returns 0 when
                // none exists, and the generic marker is used instead.
                int resId = getResources().getIdentifier(getIconNameFromCategory(category), "drawable",
                        getActivity().getPackageName());
                placeMarkerWithDrawableResId(resId > 0 ? resId : R.drawable.ic_map_marker_generic, latitude,
                        longitude, formattedTitle, formattedSnippet, category, key);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Not needed
            }

        };
        mVenueIconTargets.add(target);
        Picasso.with(getActivity()).load(url).into(target);

    }

    /**
     * Needs initFABs to have run first, since the three menu fields are assigned only there.
     */
    final void closeAllFloatingActionMenus() {
        if (mFAMLayers.isExpanded()) {
            mFAMLayers.collapse();
        }
        if (mFAMMaps.isExpanded()) {
            mFAMMaps.collapse();
        }
        if (mFAMLocations.isExpanded()) {
            mFAMLocations.collapse();
        }
    }

    private String createInfoWindowSnippetForVenue(final Venue venue) {
        // Null when the venue or its name is missing; the placeMarker methods then leave both
        // title and snippet unset.
        String snippet = null;

        if (venue != null && !TextUtils.isEmpty(venue.getName())) {

            snippet = venue.getName().replace("&#39;", "\'");

        }

        return snippet;
    }

    private String createInfoWindowTitleForVenue(final Venue venue) {
        String title = null;

        // Builds "SUBCATEGORY CATEGORY" in upper case, so subcategory "North" and category
        // "Parking" give "NORTH PARKING". An empty part is skipped, and null is returned when both
        // are empty. onSharedPreferenceChanged matches category keys against this upper-case form.
        if (venue != null && this.hasProperPlayServices) {
            StringBuilder sb = new StringBuilder();

            String subcategory = venue.getSubcategory().replace("&#39;", "\'");
            String category = venue.getCategory().replace("&#39;", "\'");

            if (!TextUtils.isEmpty(subcategory)) {
                sb.append(subcategory);
            }

            if (!TextUtils.isEmpty(category)) {
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(category);
            }

            if (sb.length() != 0) {
                title = sb.toString().toUpperCase();
            }
        }

        return title;
    }

    private SLAppState getAppState() {
        // Assumes the host activity is MainActivity.
        return ((MainActivity) getActivity()).getSLApplication().getAppState();
    }

    private LatLng getDefaultStadiumLatLng() {
        LatLng latLng = null;

        Venue defaultVenue = getDefaultVenue();
        if (defaultVenue != null) {

            // Venue coordinates are stored as strings and parsed here with Double.valueOf.
            latLng = new LatLng(Double.valueOf(defaultVenue.getLatitude()), Double.valueOf(defaultVenue.getLongitude()));
        }

        return latLng;
    }

    private Venue getDefaultVenue() {
        // The current sport's venue; null when the app state or the current sport is missing.
        Venue venue = null;

        GamedayApplication application = (GamedayApplication) getActivity().getApplication();

        SLAppState appState = application.getAppState();
        if (appState != null) {
            Sport sport = appState.getCurrentSport();
            if (sport != null) {
                venue = sport.getVenue();
            }
        }

        return venue;
    }

    private String getIconNameForVenue(Venue venue) {
        // Same naming rule as getIconNameFromCategory, applied to the venue's category; a null
        // venue or an empty category gives the generic name.
        String iconName = "ic_map_marker_generic";

        if (venue != null && !TextUtils.isEmpty(venue.getCategory())) {
            iconName = MAP_ICON_PREFIX + "_" + venue.getCategory().toLowerCase().replaceAll(" ", "_").replaceAll("-",
                    "_");
        }

        return iconName;
    }

    private String getIconNameFromCategory(String category) {
        String iconName = "ic_map_marker_generic";

        if (!TextUtils.isEmpty(category)) {
            iconName = MAP_ICON_PREFIX + "_" + category.toLowerCase().replaceAll(" ", "_").replaceAll("-", "_");
        }

        return iconName;
    }

    private int getIconResIdForVenue(Venue venue) {
        // Stays 0 for a null venue or an empty category. Otherwise a failed or empty lookup
        // becomes the generic drawable in the finally block.
        int resId = 0;

        if (venue != null && !TextUtils.isEmpty(venue.getCategory())) {
            String iconName = MAP_ICON_PREFIX + "_" + venue.getCategory().toLowerCase().replaceAll(" ",
                    "_").replaceAll("-", "_");

            String packageName = getActivity().getPackageName();

            try {
                resId = getResources().getIdentifier(iconName, "drawable", packageName);

            } catch (Throwable t) {
                // Fall back to the generic icon below

            } finally {
                if (resId == 0) {
                    resId = R.drawable.ic_map_marker_generic;
                }
            }
        }

        return resId;
    }

    private Tag getSelectedEventTag(Event event) {
        if (event != null) {
            // Returns the first tag whose display text equals, ignoring case, one of the
            // championship_tag, playoff_tag_1 or playoff_tag_2 metadata values from MainActivity.
            // Null when the event is null or nothing matches.
            for (int i = 0; i < event.getTags().size(); i++) {
                Tag tag = event.getTags().get(i);
                if (tag != null && !TextUtils.isEmpty(tag.getDisplayTag()) && (((MainActivity) getActivity())
                        .getSafeMetadataValue("championship_tag").equalsIgnoreCase(tag.getDisplayTag())
                        || ((MainActivity) getActivity()).getSafeMetadataValue("playoff_tag_1")
                        .equalsIgnoreCase(tag.getDisplayTag()) || ((MainActivity) getActivity())
                        .getSafeMetadataValue("playoff_tag_2")
                        .equalsIgnoreCase(tag.getDisplayTag()))) {
                    return tag;
                }
            }
        }
        return null;
    }

    private LatLng getStadiumLatLng() {
        LatLng latLng = null;

        // Falls back to the default venue when there is no venue or either coordinate is empty.
        if (mVenue == null) {
            latLng = getDefaultStadiumLatLng();
        } else {
            double[] dbl = null;

            if (!TextUtils.isEmpty(mVenue.getLatitude()) && !TextUtils.isEmpty(mVenue.getLongitude())) {
                dbl = new double[] { Double.valueOf(mVenue.getLatitude()), Double.valueOf(mVenue.getLongitude()) };
            }

            if (dbl == null) {
                latLng = getDefaultStadiumLatLng();
            } else {
                latLng = new LatLng(dbl[0], dbl[1]);
            }
        }

        return latLng;
    }

    private void handleBuildingInFocus() {
        // The map is queried on every focus change, because the focused building becomes null when
        // the camera leaves it.
        mIndoorBuilding = mMap.getFocusedBuilding();

        // Only buildings with two or more levels get the slider; otherwise it is hidden and the
        // layer and style menus come back.
        if (mIndoorBuilding != null && mIndoorBuilding.getLevels() != null && mIndoorBuilding.getLevels().size() > 1) {
            int count = mIndoorBuilding.getLevels().size();
            // Progress 0 to count-1 covers each level exactly once.
            mIndoorSlider.setMax(count - 1);

            // The top label shows the first level in the list and the bottom label the last.
            mIndoorPickerMax.setText(mIndoorBuilding.getLevels().get(0).getShortName());
            mIndoorPickerMin.setText(mIndoorBuilding.getLevels().get(count - 1).getShortName());

            mIndoorSliderContainer.setVisibility(View.VISIBLE);
            // The layer and style menus are hidden while the slider is shown.
            mFAMLayers.setVisibility(View.GONE);
            mFAMMaps.setVisibility(View.GONE);

            if (mHasSeenFloorPlans) {
                // Progress counts from the end of the list. With 4 levels and active index 1,
                // progress is 4 - 1 - 1 = 2, and onProgressChanged turns that back into index 3 -
                // 2 = 1.
                mIndoorSlider.setProgressAndThumb(count - mIndoorBuilding.getActiveLevelIndex() - 1);
            } else {
                // The first time floor plans are shown, the active index is inverted in the same
                // way. The flag then sends every later focus change to the branch above.
                mIndoorSlider.setProgressAndThumb(count - mIndoorBuilding.getActiveLevelIndex() - 1);
                mHasSeenFloorPlans = true;
            }
        } else {
            hideFloorLevelSelector();
        }
    }

    /**
     * Undoes the slider branch of handleBuildingInFocus.
     */
    private void hideFloorLevelSelector() {
        mFAMLayers.setVisibility(View.VISIBLE);
        mFAMMaps.setVisibility(View.VISIBLE);
        mIndoorSliderContainer.setVisibility(View.GONE);
    }

    private void initActionBarTitle() {
        if (isAdded() && getActivity() != null && getActivity().getActionBar() != null) {

            // The title is set only while mMap is null; a missing section gives an empty title.
            if (mMap == null) {
                String title = "";

                if (mSection != null) {
                    title = mSection.getTitle();
                }

                getActivity().getActionBar().setTitle(title);
            }
        }
    }

    private void initFABs(View view) {

        mFAMLocations = (FloatingActionsMenu) view.findViewById(R.id.fabs_menu_locations);
        mFAMLayers = (FloatingActionsMenu) view.findViewById(R.id.fabs_menu_layers);
        mFAMMaps = (FloatingActionsMenu) view.findViewById(R.id.fabs_menu_style);

        // Each menu's listener keeps only one menu open: expanding it collapses and hides the
        // other two, and collapsing it shows them again.
        mFAMLocations.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu
                .OnFloatingActionsMenuUpdateListener() {

            @Override
            public void onMenuCollapsed() {
                mFAMLayers.setVisibility(View.VISIBLE);
                mFAMMaps.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuExpanded() {
                mFAMLayers.collapse();
                mFAMMaps.collapse();
                mFAMLayers.setVisibility(View.GONE);
                mFAMMaps.setVisibility(View.GONE);
            }

        });

        mFAMLayers.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu
                .OnFloatingActionsMenuUpdateListener() {

            @Override
            public void onMenuCollapsed() {
                mFAMLocations.setVisibility(View.VISIBLE);
                mFAMMaps.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuExpanded() {
                mFAMLocations.collapse();
                mFAMMaps.collapse();
                mFAMMaps.setVisibility(View.GONE);
                mFAMLocations.setVisibility(View.GONE);
            }

        });

        mFAMMaps.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu
                .OnFloatingActionsMenuUpdateListener() {

            @Override
            public void onMenuCollapsed() {
                mFAMLayers.setVisibility(View.VISIBLE);
                mFAMLocations.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuExpanded() {
                mFAMLayers.collapse();
                mFAMLayers.setVisibility(View.GONE);
                mFAMLocations.setVisibility(View.GONE);
                mFAMLocations.collapse();
            }

        });

        view.findViewById(R.id.fab_map_location_my).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();

                // Zooms to level 17 on the last known location, or shows a toast when no fix has
                // arrived yet.
                if (mCurrentLocation != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude()), 17f));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.current_location_unavailable), Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });

        view.findViewById(R.id.fab_map_location_stadium).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();
                // Uses a 500 ms animation, unlike the 1 ms jump of the no-argument showStadium.
                showStadium(500);
            }

        });

        view.findViewById(R.id.fab_map_location_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();
                shareCurrentLocation();
            }

        });

        mFABLayers = (FloatingActionButton) view.findViewById(R.id.fab_layers);
        mFABLayers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();
                // Opens the category dialog; nothing happens when the venue has no related list.
                showLayersDialog();
            }

        });

        view.findViewById(R.id.fab_map_style_normal).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();

                // Both fields are set so that onPause persists the choice and initMap restores it.
                mCurrentlySelectedMapType = GoogleMap.MAP_TYPE_NORMAL;
                mCurrentMapType = GoogleMap.MAP_TYPE_NORMAL;
                mMap.setMapType(mCurrentMapType);
            }

        });

        view.findViewById(R.id.fab_map_style_hybrid).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();

                mCurrentlySelectedMapType = GoogleMap.MAP_TYPE_NORMAL;
                mCurrentMapType = GoogleMap.MAP_TYPE_HYBRID;
                mMap.setMapType(mCurrentMapType);
            }

        });

        view.findViewById(R.id.fab_map_style_satellite).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();

                mCurrentlySelectedMapType = GoogleMap.MAP_TYPE_SATELLITE;
                mCurrentMapType = GoogleMap.MAP_TYPE_SATELLITE;
                mMap.setMapType(mCurrentMapType);
            }

        });

        // Standalone button with the same action as the menu entry above; initMap hides it when no
        // location provider is on.
        mFABMyLocation = (FloatingActionButton) view.findViewById(R.id.fab_my_location);
        mFABMyLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllFloatingActionMenus();

                if (mCurrentLocation != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude()), 17f));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.current_location_unavailable), Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });

    }

    private void initFloorSlider() {
        // Both level labels share this single tinted drawable. SRC_IN keeps the drawable's shape
        // and paints it in the accent colour.
        Drawable pickerDrawable = getResources().getDrawable(R.drawable.bg_floor_picker);
        pickerDrawable.setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_IN);

        Drawable currentFloorDrawable = getResources().getDrawable(R.drawable.bg_floor_picker_current_light);
        currentFloorDrawable.setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_IN);

        mIndoorPickerCurrentFloor.setBackgroundDrawable(currentFloorDrawable);

        mIndoorPickerMax.setBackgroundDrawable(pickerDrawable);
        // Label clicks move the slider to either end; the seek bar callback then activates the
        // matching level.
        mIndoorPickerMax.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIndoorSlider.setProgressAndThumb(0);
            }

        });

        mIndoorPickerMin.setBackgroundDrawable(pickerDrawable);
        mIndoorPickerMin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIndoorSlider.setProgressAndThumb(mIndoorSlider.getMax());
            }

        });

        // The current-floor label stays for 2 seconds, fades over 1 second and is then made
        // invisible. onProgressChanged shows it again and restarts this animation.
        mIndoorPickerCurrentFloorFadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        mIndoorPickerCurrentFloorFadeOut.setStartOffset(2000);
        mIndoorPickerCurrentFloorFadeOut.setDuration(1000);
        mIndoorPickerCurrentFloorFadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Not needed
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIndoorPickerCurrentFloor.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Not needed
            }

        });

        mIndoorPickerCurrentFloor.setAnimation(mIndoorPickerCurrentFloorFadeOut);
    }

    private boolean isLocationServicesEnabled() {
        // Counts as enabled if either the GPS or the network provider is on; a missing manager or
        // an exception counts as disabled.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        boolean isLocationEnabled = false;
        if (lm != null) {
            try {
                isLocationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                // Not needed
            }
        }

        return isLocationEnabled;
    }

    final void placeMarkerWithBitmap(final Bitmap bitmap, final double latitude, final double longitude, final String
            formattedTitle, final String formattedSnippet, final String category, final String key) {
        // Anchored at the bottom centre like the stadium marker; without a bitmap, the map's
        // default marker icon is used.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).anchor(.5f, 1);

        if (bitmap != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        // Title and snippet are set only when a snippet exists. A venue without a name therefore
        // gets an untitled marker, which category toggles and info window clicks both skip.
        if (formattedSnippet != null) {
            markerOptions.title(formattedTitle).snippet(formattedSnippet);
        }

        Marker marker = mMap.addMarker(markerOptions);

        // Recorded under the venue hash, so addMarkerForVenue will not add this venue again.
        mRelatedVenueMarkers.put(key, marker);

        if (isAdded()) {
            // Visibility follows the boolean preference named after the category, visible by
            // default; it is skipped when the fragment is detached.
            marker.setVisible(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(category, true));
        }

    }

    final void placeMarkerWithDrawableResId(final int resId, final double latitude, final double longitude, final
    String formattedTitle, final String formattedSnippet, final String category, final String key) {

        // Same placement as placeMarkerWithBitmap; a resource id of 0 leaves the default marker
        // icon.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).anchor(.5f, 1);

        if (resId > 0) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
        }

        if (formattedSnippet != null) {
            markerOptions.title(formattedTitle).snippet(formattedSnippet);
        }

        Marker marker = mMap.addMarker(markerOptions);

        mRelatedVenueMarkers.put(key, marker);

        if (isAdded() && getActivity() != null) {
            marker.setVisible(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(category, true));
        }
    }

    private void resetMap() {
        // clear removes every marker from the map, the stadium marker included. The tracking map
        // and the field are emptied to match, so the next event update rebuilds both.
        mMap.clear();
        mRelatedVenueMarkers.clear();
        if (mStadiumMarker != null) {
            mStadiumMarker.remove();
        }
        mStadiumMarker = null;
    }

    final void shareCurrentLocation() {

        if (mCurrentLocation == null) {
            Toast.makeText(getActivity(), "Location unavailable for sharing", Toast.LENGTH_SHORT).show();
        } else {
            String shareBody = "";
            String subject = "";

            String name = null;

            // Uses the home team's best name when the home designator's school code equals the
            // home string resource, ignoring case; otherwise the away team's.
            if (mEventWrapper != null) {
                String schoolCode = mEventWrapper.getSchoolCodeForDesignator(EventTeamDesignator.Home);
                if (getString(R.string.home).equalsIgnoreCase(schoolCode)) {
                    name = mEventWrapper.getHomeTeamBestName(getActivity());
                } else {
                    name = mEventWrapper.getAwayTeamBestName(getActivity());
                }
            }

            String sportName = ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport()
                    .getSportName();

            Tag tag = null;

            if (mEventWrapper != null) {
                tag = getSelectedEventTag(mEventWrapper.getEvent());
            }

            // Text priority: a tagged event uses the tag type; then the team name with the sport;
            // then the team_name resource with the sport; then team_name alone; and finally bare
            // coordinates. In postseason builds the name branch rejects "TBA" unless the app has a
            // selected tag with a type.
            if (tag != null && !TextUtils.isEmpty(tag.getType())) {
                shareBody = getString(R.string.share_location_body_tag, tag.getType(), sportName, mCurrentLocation
                        .getLatitude(), mCurrentLocation.getLongitude());
                subject = getString(R.string.share_location_subject, tag.getType());
            } else if (!TextUtils.isEmpty(name) && (!getResources().getBoolean(R.bool.is_postseason_event) ||
                    !name.equalsIgnoreCase("TBA") || getResources().getBoolean(R.bool.is_postseason_event) && ((GamedayApplication) getActivity().getApplication()).getSelectedEventTag() != null && !TextUtils.isEmpty(((GamedayApplication) getActivity().getApplication()).getSelectedEventTag().getType())) &&
                    !TextUtils.isEmpty(sportName)) {
                // A boolean resource picks the sport-based body or the name-based body; the
                // subject uses the name either way.
                if (getActivity().getResources().getBoolean(R.bool.is_swap_location_season_event_share)) {
                    shareBody = getString(R.string.share_location_body_sport, sportName, mCurrentLocation.getLatitude
                            (), mCurrentLocation.getLongitude());
                    subject = getString(R.string.share_location_subject, name);
                } else {
                    shareBody = getString(R.string.share_location_body_tag, name, sportName, mCurrentLocation
                            .getLatitude(), mCurrentLocation
                            .getLongitude());
                    subject = getString(R.string.share_location_subject, name);
                }
            } else if (!TextUtils.isEmpty(sportName) && !TextUtils.isEmpty(getString(R.string.team_name))) {
                shareBody = getString(R.string.share_location_body_sport, sportName, mCurrentLocation.getLatitude(),
                        mCurrentLocation.getLongitude());
                subject = getString(R.string.share_location_subject, getString(R.string.team_name));
            } else if (!TextUtils.isEmpty(getString(R.string.team_name))) {
                shareBody = getString(R.string.share_location_body_tag, getString(R.string.team_name), sportName,
                        mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                subject = getString(R.string.share_location_subject, getString(R.string.team_name));
            } else {
                shareBody = getString(R.string.share_location_body, mCurrentLocation.getLatitude(), mCurrentLocation
                        .getLongitude());
                subject = getString(R.string.share_location_subject_default);
            }

            // Plain-text ACTION_SEND carrying the chosen subject and body.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            // When the activity has a ShareActionProvider, the intent is only handed to it for its
            // share menu; otherwise the intent is started directly.
            final ShareActionProvider sap = ((MainActivity) getActivity()).getShareActionProvider();
            if (sap != null) {
                sap.setShareIntent(sharingIntent);
            } else {
                startActivity(sharingIntent);
            }
        }

    }

    private boolean shouldShowInfoWindow() {

        boolean shouldShowInfoWindow = false;

        // Only a marker still at the current stadium coordinates keeps its open info window when
        // replaced. A moved stadium starts closed, and a null stadium position compares unequal.
        if (mStadiumMarker != null && mStadiumMarker.getPosition().equals(getStadiumLatLng())) {
            shouldShowInfoWindow = mStadiumMarker.isInfoWindowShown();
        }

        return shouldShowInfoWindow;
    }

    final void showLayersDialog() {

        if (mVenue != null && mVenue.getRelated() != null) {

            // Collects distinct categories in order of first appearance, so Parking, Food, Parking
            // gives [Parking, Food].
            List<String> categories = new ArrayList<>();

            for (Venue venue : mVenue.getRelated()) {
                if (!categories.contains(venue.getCategory())) {
                    categories.add(venue.getCategory());
                }
            }

            MapLayerDialogFragment dialog = MapLayerDialogFragment.newInstance(categories);
            dialog.show(getFragmentManager(), "MapLayerDialog");

        }

    }

    private void updateLayersButton() {

        if (isAdded()) {
            if (mFABLayers != null) {
                // The layers button shows only when the venue has at least one related venue.
                if (mVenue != null && mVenue.getRelated() != null && !mVenue.getRelated().isEmpty()) {
                    mFABLayers.setVisibility(View.VISIBLE);
                } else {
                    mFABLayers.setVisibility(View.GONE);
                }
            }
        }

    }

    private void updateVenue() {

        // The event's venue is used only when both coordinates are present; otherwise the sport
        // default is used. mStadiumIsDefault records which one was chosen, for onEventUpdated.
        if (mEventWrapper != null && mEventWrapper.getEvent() != null && mEventWrapper.getEvent().getVenue() != null) {
            Venue venue = mEventWrapper.getEvent().getVenue();

            if (!TextUtils.isEmpty(venue.getLongitude()) && !TextUtils.isEmpty(venue.getLatitude())) {
                mVenue = venue;
                mStadiumIsDefault = false;
            } else {
                mVenue = getDefaultVenue();
                mStadiumIsDefault = true;
            }
        } else {
            mVenue = getDefaultVenue();
            mStadiumIsDefault = true;
        }
    }

    /*====================================================*
     *                   PUBLIC METHODS                   *
     *====================================================*/

    public void addMarkerForVenue(Venue venue) {

        // Skipped while no map exists; onResume calls addRelatedVenueMarkers again after initMap.
        if (this.hasProperPlayServices && mMap != null) {
            String key = getVenueHash(venue);

            // Venues already tracked by hash are skipped. A venue whose icon is still loading is
            // not tracked yet.
            if (!mRelatedVenueMarkers.containsKey(key)) {

                String formattedTitle = createInfoWindowTitleForVenue(venue);

                String formattedSnippet = createInfoWindowSnippetForVenue(venue);

                String latitude = venue.getLatitude();
                String longitude = venue.getLongitude();

                // Non-numeric coordinates leave lat or lng null, and that venue gets no marker.
                Double lat = null;
                Double lng = null;
                try {
                    lat = Double.valueOf(latitude);
                    lng = Double.valueOf(longitude);
                } catch (NumberFormatException e) {
                    // Continue
                }

                if (lat != null && lng != null) {
                    addVenueMarkerWithRemoteMarker(lat, lng, formattedTitle, formattedSnippet, venue.getCategory(), key);
                }

            }

        }
    }

    public void addRelatedVenueMarkers() {

        // Runs when either a venue is set or the event carries one; an unset venue is filled from
        // the event's venue.
        if ((mVenue != null || mEventWrapper != null && mEventWrapper.getEvent() != null && mEventWrapper.getEvent()
                .getVenue() != null) && this.hasProperPlayServices) {

            if (mVenue == null && mEventWrapper.getEvent().getVenue() != null) {
                mVenue = mEventWrapper.getEvent().getVenue();
            }

            final List<Venue> nearbyVenues = mVenue.getRelated();

            // With no related venues, only the tracking map is emptied; markers already on the map
            // stay.
            if (nearbyVenues == null || nearbyVenues.size() == 0) {
                mRelatedVenueMarkers.clear();
            } else {

                Venue venue;
                for (int i = 0; i < nearbyVenues.size(); i++) {
                    venue = nearbyVenues.get(i);

                    addMarkerForVenue(venue);
                }
            }
        }
    }

    public String getVenueHash(Venue venue) {
        // Joins category, subcategory, name, longitude and latitude with underscores, for example
        // "Parking_North_Lot A_-3.25_12.5". Two venues equal in all five fields share one key.
        return TextUtils.join("_", new String[] { venue.getCategory(), venue.getSubcategory(), venue.getName(),
                "" + venue.getLongitude(), "" + venue.getLatitude() });
    }

    public void initMap() {
        if (this.hasProperPlayServices) {
            // getMap can return null before the map is ready. Then nothing is configured, and
            // onResume retries while mMap stays null.
            mMap = getMap();

            if (mMap != null) {

                // Returning false keeps the map's default marker behaviour of centring on the
                // marker and opening its info window.
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return false;
                    }

                });

                mMap.setOnInfoWindowClickListener(this);

                mMap.setOnIndoorStateChangeListener(this);

                // The built-in zoom, my-location and level-picker controls are off because the
                // overlay supplies its own buttons and floor slider.
                mMap.getUiSettings().setZoomControlsEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                mMap.getUiSettings().setIndoorLevelPickerEnabled(false);

                // The location dot is enabled only when a provider is on; otherwise the standalone
                // my-location button is hidden.
                if (isLocationServicesEnabled()) {
                    mMap.setMyLocationEnabled(true);
                } else {
                    mFABMyLocation.setVisibility(View.GONE);
                }

                // Restores the last applied map type, or hybrid when none was saved.
                mMap.setMapType(mSharedPrefs.getInt(SHARED_PREFERENCE_MAP_VIEW_MODE, GoogleMap.MAP_TYPE_HYBRID));
                mMap.setTrafficEnabled(true);
                mMap.getUiSettings().setCompassEnabled(true);

                initActionBarTitle();

            }
        }
    }

    /*====================================================*
     *                LIFECYCLE CALLBACKS                 *
     *====================================================*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.hasProperPlayServices) {

            if (savedInstanceState != null) {
                // Gives the saved bundle this class's loader so the app's own Parcelables can be
                // read.
                savedInstanceState.setClassLoader(getClass().getClassLoader());
            }

            mSection = getArguments().getParcelable(EXTRA_SECTION);

            initActionBarTitle();

            // Configure the location updates
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(LOCATION_UPDATE_INTERVAL)
                    .setFastestInterval(LOCATION_UPDATE_INTERVAL);
            // With no map the overlay buttons have nothing to act on, so the overlay is hidden.
            if (getMap() == null) {
                mGamedayMapOverlay.setVisibility(View.GONE);
            }

            mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // mSharedPrefs is fetched here because initMap reads it. onPause clears it, and
            // onResume fetches it again.
            mCurrentlySelectedMapType = mSharedPrefs.getInt(SHARED_PREFERENCE_MAP_VIEW_MODE_TEXT, 2);

        }
    }

    /**
     * The first fix comes from the last known location, which can be null; later fixes arrive
     * through onLocationChanged.
     */
    @Override
    public void onConnected(Bundle dataBundle) {
        // Get last known recent location.
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        // Begin polling for new location updates.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Not needed
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Not needed
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained instance: mMap, the markers and the flags survive configuration changes instead
        // of being rebuilt.
        setRetainInstance(true);

        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        // A saved result wins, so recreation does not query Play Services again.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_HAS_PLAY_SERVICES)) {
            this.hasProperPlayServices = savedInstanceState.getBoolean(EXTRA_HAS_PLAY_SERVICES);
        } else {
            // See if we have google play services installed
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

            if (status != ConnectionResult.SUCCESS) {
                this.hasProperPlayServices = false;
            } else {
                this.hasProperPlayServices = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map's root view is cast to ViewGroup so that the overlay can be added on top of the
        // map.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        if (this.hasProperPlayServices) {
            View infoView = inflater.inflate(R.layout.fragment_map_gameday, view, false);
            view.addView(infoView);

            mGamedayMapOverlay = (ViewGroup) infoView.findViewById(R.id.gameday_map_overlay);

            mIndoorSlider = (VerticalSeekBar) infoView.findViewById(R.id.indoor_building_slider);
            // Slider moves arrive in this fragment's onProgressChanged.
            mIndoorSlider.setOnSeekBarChangeListener(this);

            mIndoorSliderContainer = (RelativeLayout) infoView.findViewById(R.id.indoor_building_slider_container);
            mIndoorSliderContainer.setVisibility(View.GONE);

            mIndoorPickerCurrentFloor = (TextView) infoView.findViewById(R.id.indoor_level_picker_current_floor);
            mIndoorPickerMax = (TextView) infoView.findViewById(R.id.indoor_level_picker_max_level);
            mIndoorPickerMin = (TextView) infoView.findViewById(R.id.indoor_level_picker_min_level);

            // The views above must be found before initFloorSlider and initFABs, which use them.
            initFloorSlider();

            initFABs(infoView);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears markers from the retained map as the fragment is destroyed.
        if (mMap != null) {
            mMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEventUpdated(EventUpdateEvent event) {
        // Ignored when detached. Otherwise only updates for the current sport, or ones with a null
        // event, are applied.
        if (isAdded()) {
            SLAppState appState = ((MainActivity) getActivity()).getSLApplication().getAppState();

            if (event.getEvent() == null || appState.getCurrentSport().getSportCode().equals(event.getEvent()
                    .getSportCode())) {

                // A failed update that carries no event keeps the previous wrapper; any other
                // update replaces it, so a successful update with a null event clears it.
                if (!event.getEventUpdateFailed() || event.getEvent() != null) {
                    mEventWrapper = EventWrapperFactory.getEventWrapper(event.getEvent());
                }

                mHasLoadedEvent = true;

                // Keeps the old default flag so the check below can see a switch from the sport
                // default to the event's own venue.
                boolean was = mStadiumIsDefault;

                updateVenue();

                // The stadium marker is placed only when missing, so later updates keep its
                // position until resetMap.
                if (mStadiumMarker == null) {
                    addStadiumMarker();
                }

                addRelatedVenueMarkers();

                updateLayersButton();

                // Recentres when the stadium was never viewed, or when the venue has just switched
                // from default to real. For example, a first update with no coordinates centres on
                // the default; a second with coordinates has was true and mStadiumIsDefault false,
                // so the camera moves again.
                if (!mHasViewedStadium || (mHasViewedStadium && (was && !mStadiumIsDefault))) {

                    showStadium();

                }
            }
        }
    }

    @Override
    public void onIndoorBuildingFocused() {
        handleBuildingInFocus();
    }

    @Override
    public void onIndoorLevelActivated(IndoorBuilding building) {
        // Not needed
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A title is required, so untitled related markers open nothing.
        if (isAdded() && marker != null && marker.getTitle() != null && marker.getPosition() != null) {

            // Locale.ENGLISH keeps '.' as the decimal separator, so coordinates parse in any
            // device locale. %f gives six decimals, for example "daddr=12.500000,-3.250000
            // (Gate%20A)".
            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)", marker
                    .getPosition().latitude, marker.getPosition().longitude, Uri.encode(marker.getTitle()));
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            // First targets the Google Maps app directly; if that is absent, any ACTION_VIEW
            // handler for the URL; if that also fails, a toast.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                try {
                    Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(unrestrictedIntent);
                } catch (ActivityNotFoundException innerEx) {
                    Toast.makeText(getActivity(), "Please install the Google maps application.", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fused location callback; replaces the fix used by the buttons and by sharing.
        mCurrentLocation = location;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both map-type values are saved on every pause, with or without Play Services.
        if (mSharedPrefs != null) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();

            if (editor != null) {
                editor.putInt(SHARED_PREFERENCE_MAP_VIEW_MODE, mCurrentMapType);
                editor.putInt(SHARED_PREFERENCE_MAP_VIEW_MODE_TEXT, mCurrentlySelectedMapType);
                editor.apply();
            }
        }

        if (!this.hasProperPlayServices) {
            if (mGooglePlayServicesErrorDialog != null) {
                mGooglePlayServicesErrorDialog.dismiss();
            }
        } else {
            // Pairs with the registration in onResume, so bus events arrive only while the
            // fragment is resumed.
            BusProvider.getInstance().unregister(this);
            NavigationBus.getInstance().unregister(this);

            if (mSharedPrefs != null) {
                mSharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
            }

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }

            // Dropped so that onResume fetches the preferences again and re-registers the
            // listener.
            mSharedPrefs = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Ignores progress past the last level and moves made when no building is known.
        if (mIndoorBuilding != null && mIndoorBuilding.getLevels() != null && mIndoorBuilding.getLevels().size() - 1 >=
                progress) {
            mIndoorPickerCurrentFloor.setVisibility(View.VISIBLE);

            int index = mIndoorBuilding.getLevels().size() - 1;

            // Index counts from the end: with 4 levels, progress 0 activates index 3 and progress
            // 3 activates index 0.
            mIndoorBuilding.getLevels().get(index - progress).activate();

            mIndoorPickerCurrentFloor.setText(mIndoorBuilding.getLevels().get(index - progress).getShortName());

            // Restarting the fade keeps the floor name visible for another 2 seconds after each
            // move.
            if (mIndoorPickerCurrentFloor.getAnimation() == null) {
                mIndoorPickerCurrentFloor.setAnimation(mIndoorPickerCurrentFloorFadeOut);
                mIndoorPickerCurrentFloor.getAnimation().start();
            } else {
                mIndoorPickerCurrentFloor.getAnimation().start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Connects on every resume because onPause disconnects; onConnected then restarts location
        // updates.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }

        if (!this.hasProperPlayServices) {
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

            // Display error dialog to inform user of unrecoverable error
            int requestCode = status;
            // The availability status also serves as the dialog's request code.
            mGooglePlayServicesErrorDialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(),
                    requestCode);
            mGooglePlayServicesErrorDialog.show();
        } else {
            // Fetched again here because onPause sets it to null.
            if (mSharedPrefs == null) {
                mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            }

            mSharedPrefs.registerOnSharedPreferenceChangeListener(this);

            mCurrentMapType = mSharedPrefs.getInt(SHARED_PREFERENCE_MAP_VIEW_MODE, GoogleMap.MAP_TYPE_HYBRID);
            mCurrentlySelectedMapType = mSharedPrefs.getInt(SHARED_PREFERENCE_MAP_VIEW_MODE_TEXT, 2);

            // The map is created once and reused on later resumes.
            if (mMap == null) {
                initMap();
            }

            // Called on every resume; the hash check stops already tracked venues from being added
            // twice.
            addRelatedVenueMarkers();

            // Registered last, so event updates arrive only once the map and markers are in place.
            BusProvider.getInstance().register(this);
            NavigationBus.getInstance().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A missing venue is replaced by an empty Venue, which is also assigned to the field, so
        // the saved bundle always holds one. getStadiumLatLng falls back to the sport default for
        // its empty coordinates.
        if (mVenue == null) {
            mVenue = new Venue();
        }

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_VENUE, mVenue);

        outState.putBundle(EXTRA_VENUE, args);
        outState.putBoolean(EXTRA_HAS_VIEWED_STADIUM, mHasViewedStadium);
        outState.putBoolean(EXTRA_HAS_PLAY_SERVICES, this.hasProperPlayServices);
        // Records only whether a building was known; the active level is not saved.
        outState.putBoolean(SHARED_PREFERENCE_INDOOR_LEVELS_SHOWN, mIndoorBuilding != null);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // A detached or removing fragment unregisters itself instead of touching markers.
        if (isAdded() && !isRemoving()) {

            Collection<Marker> nearbyMarkers = mRelatedVenueMarkers.values();

            if (nearbyMarkers.size() != 0) {
                // Preference keys are category names. A marker matches when its upper-case title
                // contains the upper-cased key, so key "Parking" matches title "NORTH PARKING".
                String snippet = key.toUpperCase();

                boolean b = true;

                // A non-boolean preference throws ClassCastException, and matching markers are
                // then set visible.
                try {
                    b = sp.getBoolean(key, true);
                } catch (ClassCastException e) {
                    // Continue
                }

                for (Marker marker : nearbyMarkers) {
                    if (marker != null && marker.getTitle() != null && marker.getTitle().contains(snippet)) {
                        marker.setVisible(b);
                    }
                }
            }

        } else {
            sp.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Subscribe
    public void onSportSelected(SportSelectedEvent event) {
        closeAllFloatingActionMenus();

        // Every related category is switched back on before state is dropped, so the next sport
        // starts with all layers visible; commit runs once per related venue.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

        if (mVenue != null && mVenue.getRelated() != null && !mVenue.getRelated().isEmpty()) {
            for (Venue venue : mVenue.getRelated()) {
                edit.putBoolean(venue.getCategory(), true);
                edit.commit();
            }
        }

        // Clearing these lets the next event update choose a venue, add markers and recentre as on
        // first load.
        mEventWrapper = null;
        mVenue = null;
        mHasViewedStadium = false;
        mHasLoadedEvent = false;
        mStadiumIsDefault = false;

        resetMap();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Not needed
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Not needed
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores only from saved state; on first creation, event updates drive the setup.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(EXTRA_HAS_VIEWED_STADIUM)) {
                mHasViewedStadium = savedInstanceState.getBoolean(EXTRA_HAS_VIEWED_STADIUM, false);
            }

            if (savedInstanceState.containsKey(EXTRA_VENUE) && savedInstanceState.getBundle(EXTRA_VENUE) != null &&
                    savedInstanceState.getBundle(EXTRA_VENUE).getParcelable(EXTRA_VENUE) != null) {
                // Gives the saved bundle this class's loader before the venue parcel is read.
                savedInstanceState.setClassLoader(getClass().getClassLoader());
                mVenue = savedInstanceState.getBundle(EXTRA_VENUE).getParcelable(EXTRA_VENUE);

                // showStadium does nothing while mMap is null; initMap below creates the map
                // afterwards.
                showStadium();

                // Same visibility rule as updateLayersButton.
                if (mVenue.getRelated() != null && !mVenue.getRelated().isEmpty()) {
                    if (mFABLayers != null) {
                        mFABLayers.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mFABLayers != null) {
                        mFABLayers.setVisibility(View.GONE);
                    }
                }

                if (mMap == null) {
                    initMap();
                }
            }

            // Rebuilds the floor slider when a building was known at save time.
            if (savedInstanceState.containsKey(SHARED_PREFERENCE_INDOOR_LEVELS_SHOWN) && savedInstanceState
                    .getBoolean(SHARED_PREFERENCE_INDOOR_LEVELS_SHOWN)) {
                handleBuildingInFocus();
            }

        }
    }

    /*====================================================*
     *                   PUBLIC HELPERS                   *
     *====================================================*/

    public void showStadium() {
        // A 1 ms animation, in effect a jump to the stadium.
        showStadium(1);
    }

    public void showStadium(int duration) {

        if (mMap != null && this.hasProperPlayServices) {

            // Centres on the stadium at zoom 17.5, with no tilt or rotation.
            LatLng latLng = getStadiumLatLng();

            if (latLng != null) {
                CameraPosition cameraPosition = CameraPosition.builder().target(latLng).zoom(17.50f).tilt(0)
                        .bearing(0).build();

                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), duration, null);

                // Centring before any event update does not count as viewing the stadium, so the
                // first real update still recentres.
                if (mHasLoadedEvent) {
                    mHasViewedStadium = true;
                }
            }

        }
    }

}
