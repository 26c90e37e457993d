package com.elvaria.android.navigation.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.elvaria.android.application.SLApplication;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.core.R;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;

/**
 * The sport selector lists the app state's sports and posts the one tapped on the navigation bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SLApplication.class)
public class SportSelectorFragmentTest {

    private SportSelectedEvent mSelected;

    @Subscribe
    public void onSportSelected(SportSelectedEvent event) {
        mSelected = event;
    }

    @Test
    public void tappedSportIsPostedAndTheListHidden() {
        SLApplication app = (SLApplication) RuntimeEnvironment.getApplication();
        app.getAppState().setSports(new Gson().fromJson(
                new InputStreamReader(getClass().getResourceAsStream("/feeds/teams.json")), SportsList.class).getSports());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportSelectorFragment selector = new SportSelectorFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, selector).commitNow();
        selector.setCurrentActivityTitle("Scores");

        View root = selector.getView();
        root.findViewById(R.id.current_sport).performClick();
        ViewGroup sportList = (ViewGroup) root.findViewById(R.id.sport_list);
        assertEquals(2, sportList.getChildCount());

        NavigationBus.getInstance().register(this);
        try {
            sportList.getChildAt(1).findViewById(R.id.sport_background).performClick();
        } finally {
            NavigationBus.getInstance().unregister(this);
        }
        assertEquals("bb", mSelected.sport.getSportCode());
        assertEquals(View.GONE, root.findViewById(R.id.sport_scroll).getVisibility());
    }
}
