/*
 * Stand-in for ActionBarSherlock's map fragment base (SherlockMapFragment, a SupportMapFragment made for
 * the Sherlock action bar), which no reachable registry serves. The app names it without an import.
 */
package com.elvaria.android.gameday.fragment;

import com.google.android.gms.maps.SupportMapFragment;

public class SherlockMapFragment extends SupportMapFragment {
}
