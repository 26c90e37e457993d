/*
 * Supplies the pages of the card pager: one welcome page, or one card page per list entry. The
 * list constructor first removes each fragment the manager holds, so fragments kept from an
 * earlier adapter are not reused for the same positions.
 */
package com.elvaria.android.gameday.gimbal.roh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class CardAdapter extends FragmentPagerAdapter {
    int mNumItems;
    Boolean isWelcome;

    List<CardModel> mCardList;

    public CardAdapter(FragmentManager fm) {
        super(fm);
        mNumItems = 1;
        isWelcome = true;
    }

    public CardAdapter(FragmentManager fm, int numItems, List<CardModel> cardList) {
        super(fm);

        // Drop fragments the manager still holds from an earlier adapter
        List<Fragment> oldFragments = fm.getFragments();
        if (oldFragments != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : oldFragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            // Runs the removals at once, so they are done before the pager requests pages.
            transaction.commitNowAllowingStateLoss();
        }

        mNumItems = numItems;
        mCardList = cardList;
    }

    @Override
    public int getCount() {
        return mNumItems;
    }

    @Override
    public Fragment getItem(int position) {
        // The list constructor leaves isWelcome null, so only the no-list constructor yields the
        // welcome page.
        if (isWelcome != null && isWelcome.booleanValue()) {
            return new WelcomeFragment();
        }
        else {
            return CardFragment.newInstance(mCardList.get(position));
        }
    }
}
