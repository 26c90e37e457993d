package com.elvaria.android.navigation.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaria.android.application.SLApplication;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.navigation.view.SportView;
import com.elvaria.core.R;

import com.squareup.picasso.Picasso;

/**
 * Bar above the content that shows the current section's title and, on demand, a row of sport
 * tiles. Tapping a tile posts a {@link SportSelectedEvent} on the navigation bus and hides the
 * row. A sponsor image opens its click URL.
 */
public class SportSelectorFragment extends Fragment {

    private TextView mCurrentSport;
    private ImageView mSponsorImage;
    private View mSportScroll;
    private LinearLayout mSportList;
    private String mCurrentTitle;
    private String mSponsorClickUrl;

    public SportSelectorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_selector, container, false);
        mCurrentSport = (TextView) view.findViewById(R.id.current_sport);
        mSponsorImage = (ImageView) view.findViewById(R.id.sport_sponsor);
        mSportScroll = view.findViewById(R.id.sport_scroll);
        mSportList = (LinearLayout) view.findViewById(R.id.sport_list);

        mCurrentSport.setText(mCurrentTitle);
        mCurrentSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHide();
            }
        });
        mSponsorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSponsorClickUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mSponsorClickUrl)));
                }
            }
        });
        return view;
    }

    public ImageView getSponsorImageView() {
        return mSponsorImage;
    }

    public void setCurrentActivityTitle(String title) {
        mCurrentTitle = title;
        if (mCurrentSport != null) {
            mCurrentSport.setText(title);
        }
    }

    public void setSponsorClickUrl(String url) {
        mSponsorClickUrl = url;
    }

    public void setSponsorVisibility(boolean visible) {
        if (mSponsorImage != null) {
            mSponsorImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the sport tiles (built from the sports of the app state) when hidden, else hides them.
     */
    public void showOrHide() {
        if (mSportScroll == null) {
            return;
        }
        if (mSportScroll.getVisibility() == View.VISIBLE) {
            mSportScroll.setVisibility(View.GONE);
        } else {
            fillSportList();
            mSportScroll.setVisibility(View.VISIBLE);
        }
    }

    private void fillSportList() {
        mSportList.removeAllViews();
        SLAppState appState = ((SLApplication) getActivity().getApplication()).getAppState();
        if (appState.getSports() == null) {
            return;
        }
        Sport current = appState.getCurrentSport();
        int tint = getResources().getColor(R.color.sport_selector_tint);
        for (final Sport sport : appState.getSports()) {
            boolean selected = current != null && TextUtils.equals(current.getSportCode(), sport.getSportCode());
            SportView sportView = new SportView(getActivity(), selected, tint);
            if (!TextUtils.isEmpty(sport.getThumbnail())) {
                Picasso.with(getActivity()).load(sport.getThumbnail()).into(sportView.getIcon());
            }
            sportView.getIcon().setContentDescription(sport.getBestName());
            sportView.findViewById(R.id.sport_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSportScroll.setVisibility(View.GONE);
                    NavigationBus.getInstance().post(new SportSelectedEvent(sport));
                }
            });
            mSportList.addView(sportView);
        }
    }
}
