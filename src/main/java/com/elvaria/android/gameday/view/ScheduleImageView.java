/*
 * Displays a schedule image loaded from a URL and, while it loads, shows a progress container in
 * place of the image and its overlay container. setLoading switches between these states, and the
 * Picasso callbacks end loading and show the message text only if the load fails.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ScheduleImageView extends FrameLayout {

	TextView mTextView;
	private ImageView mScheduleBackgroundImage;
	LinearLayout mContainerView;
	private RelativeLayout mProgressContainer;

	public ScheduleImageView(Context context) {
		this(context, null);
	}

	public ScheduleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScheduleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.event_schedule_imageview, this);
		mContainerView = (LinearLayout)findViewById(R.id.containerView);
		mProgressContainer = (RelativeLayout)findViewById(R.id.progressContainer);
		mScheduleBackgroundImage = (ImageView)findViewById(R.id.scheduleBackgroundImage);
		mTextView = (TextView)findViewById(R.id.messageTextView);
		// The message stays hidden until a load fails.
		mTextView.setVisibility(GONE);
	}

	/**
	 * Passing false does not touch the message text, so each callback sets that itself.
	 */
	final void setLoading (boolean state)  {
		if (state) {
			mContainerView.setVisibility(GONE);
			mScheduleBackgroundImage.setVisibility(GONE);
			mProgressContainer.setVisibility(VISIBLE);
			mTextView.setVisibility(GONE);
		} else {
			mScheduleBackgroundImage.setVisibility(VISIBLE);
			mContainerView.setVisibility(VISIBLE);
			mProgressContainer.setVisibility(GONE);
		}
	}

	public void loadScheduleImage(String url) {
		// Runs only while the image view has no drawable, so once an image is set, later calls are
		// ignored.
		if (mScheduleBackgroundImage.getDrawable() == null) {// Only do this once
			setLoading(true);
			// The URL is first passed through the application's getPopulatedTempletizedUrl, and
			// noFade shows the image without a fade-in.
			Picasso.with(getContext()).load(((GamedayApplication)getContext().getApplicationContext()).getPopulatedTempletizedUrl(url)).noFade().into(mScheduleBackgroundImage,
					new Callback() {

						@Override
						public void onSuccess() {
							setLoading(false);
							mTextView.setVisibility(GONE);
						}

						@Override
						public void onError() {
							setLoading(false);
							mTextView.setVisibility(VISIBLE);
							// On error the container stays visible but all of its children are
							// hidden, which leaves the message as its only visible content.
							for (int i = 0; i < mContainerView.getChildCount(); i++) {
								mContainerView.getChildAt(i).setVisibility(GONE);
							}
						}
					});
		}
	}
}
