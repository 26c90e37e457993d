/*
 * Shows one player card. newInstance copies a CardModel's seven strings into the arguments bundle,
 * onCreate reads them back into fields, and onCreateView puts them into the layout's text views
 * and looks up the image by resource name. Because the data travels in the arguments, a fragment
 * the system recreates gets the same values.
 */
package com.elvaria.android.gameday.gimbal.roh;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;

public class CardFragment extends Fragment {
    // Store instance variables
    String mFirstname;
    String mLastname;
    String mNumber;
    String mPosition;
    String mYears;
    String mBio;
    String mImageAndroid;

    // newInstance constructor for creating fragment with arguments
    public static CardFragment newInstance(CardModel card) {
        CardFragment cardFragment = new CardFragment();
        Bundle args = new Bundle();
        args.putString("firstname", card.getFirstname());
        args.putString("lastname", card.getLastname());
        args.putString("number", card.getNumber());
        args.putString("position", card.getPosition());
        args.putString("years", card.getYears());
        args.putString("bio", card.getBio());
        args.putString("imageAndroid", card.getImageAndroid());
        // The bundle keys used here must match the ones read back in onCreate.
        cardFragment.setArguments(args);
        return cardFragment;
    }


    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The placeholder strings are used only when no arguments bundle was set; with a bundle, a
        // missing key reads as null.
        mFirstname = getArguments() != null ? getArguments().getString("firstname") : "firstname";
        mLastname = getArguments() != null ? getArguments().getString("lastname") : "lastname";
        mNumber = getArguments() != null ? getArguments().getString("number") : "number";
        mPosition = getArguments() != null ? getArguments().getString("position") : "position";
        mYears = getArguments() != null ? getArguments().getString("years") : "years";
        mBio = getArguments() != null ? getArguments().getString("bio") : "bio";
        mImageAndroid = getArguments() != null ? getArguments().getString("imageAndroid") : "imageAndroid";
    }

    // Inflate the view for the fragment based on layout xml
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_roh_card, container, false);

        TextView tvFIrstName = (TextView) view.findViewById(R.id.tvFirstName);
        TextView tvLastName = (TextView) view.findViewById(R.id.tvLastName);
        TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        TextView tvPosition = (TextView) view.findViewById(R.id.tvPosition);
        TextView tvYears = (TextView) view.findViewById(R.id.tvYears);
        TextView tvBio = (TextView) view.findViewById(R.id.tvBio);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        tvFIrstName.setText(mFirstname);
        tvLastName.setText(mLastname);
        // A number such as 12 shows as #12; an empty number leaves the field blank instead of
        // showing a lone #.
        if (!mNumber.isEmpty())
            tvNumber.setText("#" + mNumber);
        else
            tvNumber.setText("");
        tvPosition.setText("Position(s): " + mPosition);
        tvYears.setText("Years: " + mYears);
        tvBio.setText(mBio + "\n\n\n");


        // imageAndroid holds a drawable name, so player_12 becomes drawable/player_12, looked up
        // in the app's own package.
        String uri = "drawable/" + mImageAndroid;
        int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
        // getIdentifier returns 0 when no such drawable exists; the image is then set to null,
        // leaving the view empty.
        Drawable image = imageResource != 0 ? getResources().getDrawable(imageResource) : null;

        imageView.setImageDrawable(image);


        return view;
    }
}
