package com.elvaria.android.gameday.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvaria.android.gameday.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link GameDayStreamDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class GameDayStreamDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String EXTRA_HASH_TAG = "extra_hash_tag";


    /**
     * An empty public constructor is needed so the platform can recreate the dialog from its
     * arguments.
     */
    public GameDayStreamDialogFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment GameDayStreamDialogFragment.
     */
    public static GameDayStreamDialogFragment newInstance(String hashTag) {

        GameDayStreamDialogFragment fragment = new GameDayStreamDialogFragment();
        Bundle args = new Bundle();
        // The hash tag is kept in the arguments, so it survives recreation.
        args.putString(EXTRA_HASH_TAG, hashTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the OK button is registered, so any click here closes the dialog.
        dismiss(); // dismiss dialog
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_twitter_hashtag, container, false);
        TextView text = (TextView) view.findViewById(R.id.ok_hashtag);
        Bundle data = getArguments();
        // Without a hash tag argument, the layout's default text is kept.
        if (data != null && data.containsKey(EXTRA_HASH_TAG)) {
            text.setText(data.getString(EXTRA_HASH_TAG)); // set text
        }

        Button ok = (Button) view.findViewById(R.id.ok_button);
        ok.setOnClickListener(this);

        return view;
    }
}
