/*
 * Customizes rows of the settings list by resolving, loading and showing each setting's image, and
 * by rewriting some titles before display. Image URLs pass through the app config manager when a
 * live app state is held, otherwise the raw URL is used; Picasso loads them and the image view is
 * hidden when there is no URL or the load fails. Titles of version or whatsNew actions get the app
 * version substituted, zos actions get an Enabled or Disabled suffix from a stored preference, and
 * all other titles go to the superclass.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.settings.Setting;
import com.elvaria.android.settings.adapter.SLSettingsListAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public class SettingsListAdapter extends SLSettingsListAdapter {

	/**
	 * A weak reference lets the app state be collected; it stays null with the context-only
	 * constructor, and getImageUrl then uses the raw URL.
	 */
	private WeakReference<SLAppState> mAppState;
	public static final String VERSION_STRING_REPLACEMENT_KEY = "${version}";

	public SettingsListAdapter(Context context, SLAppState appState){
		super(context);
		mAppState = new WeakReference<SLAppState>(appState);
	}

	public SettingsListAdapter(Context context){
		super(context);
	}

	protected String getImageUrl(Setting setting) {
		// An empty string comes back for a null setting or an empty image URL, which handleImage
		// treats as no image.
		String imageUrl = "";
		if(setting != null && !TextUtils.isEmpty(setting.getImageUrl())) {
			// check if app state and app config manager exist, if so get the image url from it
			if(mAppState!=null && mAppState.get()!=null && mAppState.get().getAppConfigManager() != null) {
				Feed imageFeed = new Feed();
				imageFeed.setUrl(setting.getImageUrl());
				imageUrl = mAppState.get().getAppConfigManager().getPopulatedFeedUrl(imageFeed);
			}else{
				// fall back to the unfiltered image url provided by the settings model
				imageUrl = setting.getImageUrl();
			}
		}
		return imageUrl;
	}

	protected String getVersionString(){
		String version = null;
		try {
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			// For versionName 2.1 and versionCode 34 this yields "2.1_34"; a NameNotFoundException
			// leaves null.
			version = pInfo.versionName + "_" + pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void handleImage(final Setting setting, final ViewHolder holder){
		String imageUrl = getImageUrl(setting);
		if(TextUtils.isEmpty(imageUrl)){
			// Cancelling any pending load stops a recycled view from later receiving an image
			// meant for an earlier row.
			Picasso.with(getContext()).cancelRequest(holder.settingsImage);
			holder.settingsImage.setVisibility(View.GONE);
		}else{
			Picasso.with(getContext()).load(imageUrl).into(holder.settingsImage, new Callback(){
				@Override
				public void onSuccess() {
					holder.settingsImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onError() {
					holder.settingsImage.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	protected void handleTitle(Setting setting, ViewHolder holder) {
		if(isVersionTitle(setting)){
			handleTitle(setting.getTitle().replace(VERSION_STRING_REPLACEMENT_KEY, getVersionString()), holder);
		}else if(isZosTitle(setting)){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			// The flag defaults to false when never written, so the title then ends in " -
			// Disabled".
			boolean enableLocation = sharedPreferences.getBoolean("shared_preference_enable_location_services", false);
			if(enableLocation){
				handleTitle(setting.getTitle() + " - Enabled", holder);
			} else {
				handleTitle(setting.getTitle() + " - Disabled", holder);
			}
		}
		else{
			super.handleTitle(setting, holder);
		}
	}

	/**
	 * Only titles containing the ${version} key qualify, so "Version ${version}" becomes "Version
	 * 2.1_34".
	 */
	protected boolean isVersionTitle(Setting setting){
		return (setting != null && ("version".equalsIgnoreCase(setting.getAction())
				|| "whatsNew".equalsIgnoreCase(setting.getAction())) &&
				!TextUtils.isEmpty(setting.getTitle()) &&
				setting.getTitle().contains(VERSION_STRING_REPLACEMENT_KEY)
		);
	}

	protected boolean isZosTitle(Setting setting) {
		return setting != null && "zos".equalsIgnoreCase(setting.getAction()) && !TextUtils.isEmpty(setting.getTitle());
	}
}
