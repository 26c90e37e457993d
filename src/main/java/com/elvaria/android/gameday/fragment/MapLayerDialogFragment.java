/*
 * Shows a dialog that lists map layer categories as checkable rows and saves each row's state as a
 * boolean preference keyed by the category string. newInstance copies the category list into the
 * fragment arguments. onCreateDialog reads and sorts them, inflates the layout, wires up the list
 * and the close button, then wraps the view in a Holo-themed AlertDialog. The host activity must
 * be a MainActivity, because the adapter takes the app state from it.
 */
package com.elvaria.android.gameday.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.adapter.MapLayersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapLayerDialogFragment extends DialogFragment {
    /**
     * Argument key under which newInstance stores the category list and onCreateDialog reads it
     * back.
     */
    private static final String EXTRA_CATEGORIES = "extra_categories";

    private Button mCloseButton;
    private ListView mList;

    private List<String> mCategories;

    /**
     * Casts the host to MainActivity, so any other host activity throws a ClassCastException here.
     */
    private SLAppState getAppState() {
        return ((MainActivity) getActivity()).getSLApplication().getAppState();
    }

    private void initButton() {
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void initList() {
        // If the categories are null or empty, or the list view is missing, the list gets no
        // adapter and no click listener, so the dialog shows an empty list.
        if (mCategories != null && !mCategories.isEmpty() && mList != null) {
            MapLayersAdapter adapter = new MapLayersAdapter(getActivity(), getAppState());
            adapter.addAll(mCategories);
            mList.setAdapter(adapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Flips the row's checked state, then stores the new value under the category
                    // string at that position; for example, tapping an unchecked "Parking" row
                    // stores Parking=true. apply() writes asynchronously.
                    CheckedTextView checkedView = (CheckedTextView) view;
                    checkedView.setChecked(!checkedView.isChecked());
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                            .putBoolean((String) parent.getAdapter().getItem(position), checkedView.isChecked())
                            .apply();
                }
            });
        }
    }

    private View initViews() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_layer_dialog_fragment, null, false);
        mList = (ListView) view.findViewById(R.id.maplayer_list);
        mCloseButton = (Button) view.findViewById(R.id.close_button);
        return view;
    }


    public static MapLayerDialogFragment newInstance(List<String> categories) {
        MapLayerDialogFragment fragment = new MapLayerDialogFragment();
        Bundle args = new Bundle();
        // Copies the list into an ArrayList, because a Bundle stores only ArrayList values.
        args.putStringArrayList(EXTRA_CATEGORIES, new ArrayList<String>(categories));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey(EXTRA_CATEGORIES)) {
            mCategories = getArguments().getStringArrayList(EXTRA_CATEGORIES);
            // Sorts the argument list in place into natural String order, which is case-sensitive,
            // so the rows appear in that order.
            Collections.sort(mCategories);
        }

        // The views must be found first, because initList and initButton read mList and
        // mCloseButton.
        View view = initViews();

        initList();

        initButton();

        ContextThemeWrapper contextTheme = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(contextTheme);
        alertDialog.setCancelable(true);
        alertDialog.setView(view);

        return alertDialog.create();
    }
}
