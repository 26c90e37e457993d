/*
 * Activity that shows cards in a ViewPager. onCreate parses the JSON held by the shared
 * SLGimbalROH instance into lists of cards and picks one list by the card_set extra, falling back
 * to the single welcome page. It registers itself on that instance so a beacon visit can call
 * loadCards to swap the set while it is open, and clears the registration in onDestroy.
 */
package com.elvaria.android.gameday.gimbal.roh;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.gimbal.SLGimbalFactory;

import java.util.ArrayList;
import java.util.List;

public class CardViewPager extends AppCompatActivity {

    private SLGimbalROH gimbal;

    CardAdapter mAdapter;
    ViewPager mPager;
    List<List<CardModel>> mCardListList;
    List<CardModel> mCardList;
    private static final String CARD_SET = "card_set";

    public void loadCards(int indexToLoad) {
        if (mCardListList != null) {
            // indexToLoad is a zero-based position in the outer list.
            mCardList = mCardListList.get(indexToLoad);
            mAdapter = new CardAdapter(getSupportFragmentManager(), mCardList.size(), mCardList);
            mPager.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roh_vp);

        gimbal = SLGimbalFactory.getSLGimbalROHInstance();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Display back icon instead of hamburger
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Set ActionBar title
            getSupportActionBar().setTitle("Ring of Honor");
        }

        // ROH config json
        String json = gimbal.mJson;

        Gson gson = new Gson();
        // Gson returns null for null JSON, which happens if the config request has not answered
        // yet; the welcome adapter is then used.
        mCardListList = gson.fromJson(json, new TypeToken<ArrayList<ArrayList<CardModel>>>(){}.getType());

        if (getIntent().getExtras() != null  && getIntent().getExtras().containsKey(CARD_SET) && mCardListList != null) {
            // The extra is read as a zero-based index, defaulting to 0.
            mCardList = mCardListList.get(getIntent().getIntExtra(CARD_SET, 0));
            mAdapter = new CardAdapter(getSupportFragmentManager(), mCardList.size(), mCardList);
        }
        else {
            mAdapter = new CardAdapter(getSupportFragmentManager());
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        // Keeps two pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(2);
        // A 90 dp margin in pixels, e.g. 180 at density 2.0; it is made negative below so
        // neighbouring pages overlap the current one.
        int pageMargin = (int) (90 * getResources().getDisplayMetrics().density);
        mPager.setPageMargin(-pageMargin);
        mPager.setAdapter(mAdapter);

        gimbal.mViewPagerActivityExists = true;
        gimbal.mViewPagerActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gimbal.mViewPagerActivityExists = false;
        // Clears the reference only if it still points here, so a newer instance registered
        // meanwhile is kept.
        if (gimbal.mViewPagerActivity == this) {
            gimbal.mViewPagerActivity = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;

        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            returnValue = true;
        }
        else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }
}
