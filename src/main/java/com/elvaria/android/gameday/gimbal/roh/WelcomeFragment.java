/*
 * Page shown alone by CardAdapter when CardViewPager has no card list; it only inflates its static
 * layout, with attachToRoot false because the fragment system adds the view to the container.
 */
package com.elvaria.android.gameday.gimbal.roh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaria.android.gameday.R;

public class WelcomeFragment extends Fragment {

    // Inflate the view for the fragment based on layout xml
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roh_card_welcome, container, false);

        return view;
    }
}
