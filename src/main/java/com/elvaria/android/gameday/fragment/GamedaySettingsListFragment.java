package com.elvaria.android.gameday.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.adapter.SettingsListAdapter;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.LocationServicesChangedEvent;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.utils.IntentUtils;
import com.elvaria.android.gameday.view.FeedbackDialog;
import com.elvaria.android.gameday.view.WhatsNewDialog;
import com.elvaria.android.gameday.zos.LocationServicesOptInDialog;
import com.elvaria.android.model.settings.Setting;
import com.elvaria.android.settings.adapter.SLSettingsListAdapter;
import com.elvaria.android.settings.fragment.SLSettingsFragment;

import java.lang.ref.WeakReference;

import com.squareup.otto.Subscribe;

/**
 * Settings screen for the gameday app. It implements the base fragment's action hooks and keeps
 * each dialog it opens so onDestroy can dismiss it.
 */
public class GamedaySettingsListFragment extends SLSettingsFragment {
	/**
	 * Preference key shared by appendSoundState and handleToggleSplashAudio. Both treat a missing
	 * key as "Off".
	 */
	private static final String SPLASH_AUDIO_ON = "splash_audio_on";
	/**
	 * Extra key, set to true on the deep-link intent built in handleAlertsAction.
	 */
	public static final String ALERT_SETTING_CLICKED =  "alert_setting_user_initiated";

	private FeedbackDialog mFeedbackDialog;
	private LocationServicesOptInDialog mLocationServicesDialog;
	private WhatsNewDialog mWhatsNewDialog;

	/**
	 * Send settings analytics event when the setting is clicked if analytics is enabled
	 * @param item Settings item selected
	 */
	private void sendAnalytics(Setting item) {
		// Analytics is gated by a boolean resource, so a build can switch it off without code
		// changes.
		if(getResources().getBoolean(R.bool.is_analytics_enabled)) {
			AnalyticsUtil.sendAnalyticsEvent(
					"Settings",
					"Selected Item",
					item.getTitle());
		}
	}

	/**
	 * Shows the feedback dialog
	 */
	private void showFeedbackTypeDialog() {
		mFeedbackDialog = new FeedbackDialog(getActivity(),
				(GamedayApplication)getActivity().getApplication());
		mFeedbackDialog.show();
	}

	/**
	 * Show the opt in dialog for location services
	 */
	private void showLocationServicesDialog () {
		mLocationServicesDialog = new LocationServicesOptInDialog(getActivity());
		mLocationServicesDialog.show();
	}

	/**
	 * Show the what's new dialog
	 */
	private void showWhatsNewDialog() {

		mWhatsNewDialog = new WhatsNewDialog(getActivity(), R.raw.whats_new_changelog,
				new WeakReference<GamedayApplication>((GamedayApplication)getActivity().getApplication()));
		mWhatsNewDialog.show();
	}

	/**
	 * Add the app sound state to the given setting
	 */
	@Override
	protected void appendSoundState(Setting soundSetting) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		// A missing key shows as "Off". This matches handleToggleSplashAudio, whose first toggle
		// from the missing state stores true and shows "On".
		if(!prefs.contains(SPLASH_AUDIO_ON)){
			// The state word is appended to the title. handleToggleSplashAudio later swaps it with
			// String.replace, which changes every occurrence in the title.
			soundSetting.setTitle(soundSetting.getTitle() + "Off");
		}else if (prefs.getBoolean(SPLASH_AUDIO_ON, true)){
			soundSetting.setTitle(soundSetting.getTitle() + "On");
		}else{
			soundSetting.setTitle(soundSetting.getTitle() + "Off");
		}
	}

	/**
	 * Create the settings list adapter from the implementation
	 * @return adapter
	 */
	@Override
	protected SLSettingsListAdapter createListAdapter() {
		return new SettingsListAdapter(getActivity(), getAppState());
	}

	/**
	 * If alert action was selected, get the deep link to the app and start it
	 */
	@Override
	protected void handleAlertsAction(Setting setting) {
		// The action comes from a string resource and the package is pinned, so only that package
		// can receive the intent. The extra marks the launch as coming from the alert setting.
		Intent intent = new Intent(getString(R.string.schema_elvaria));
		intent.setPackage(getString(R.string.package_name));
		intent.putExtra(ALERT_SETTING_CLICKED, true);
		startActivity(intent);
	}

	/**
	 * Handle a mail setting action
	 */
	@Override
	protected void handleMailAction(Setting setting) {
		sendAnalytics(setting);
		showFeedbackTypeDialog();
	}

	/**
	 * Handle Review action for the given setting
	 */
	@Override
	protected void handleReviewAction(Setting setting) {
		sendAnalytics(setting);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="+getString(R.string.package_name)));
		// The store page opens only if some activity resolves the intent, so startActivity cannot
		// throw ActivityNotFoundException here.
		if(IntentUtils.isIntentAvailable(getActivity().getPackageManager(), intent)) {
			startActivity(intent);
		}
	}

	/**
	 * Toggle the environment and commit it to the shared preferences
	 * @param setting to toggle
	 */
	@Override
	protected void handleToggleEnvironmentAction(Setting setting) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Toggles between the two environments. A stored value that equals neither is treated as
		// non-default, so it switches back to the default.
		String environment = sharedPreferences.getString("enironmentPreference", getString(R.string.default_environment));
		String environmentSuffix;
		String championshipSuffix;
		if(environment.equals(getString(R.string.default_environment)))	{
			environment = getString(R.string.prerelease_environment);
			environmentSuffix = getString(R.string.prerelease_environment_suffix);
			championshipSuffix = getString(R.string.prerelease_championship_suffix);
		}else{
			environment = getString(R.string.default_environment);
			environmentSuffix = getString(R.string.default_environment_suffix);
			championshipSuffix = getString(R.string.default_championship_suffix);
		}
		// All three keys are written in one commit so the environment and its two suffixes stay
		// consistent. commit is synchronous, so the values are stored before the title changes.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("enironmentPreference", environment);
		editor.putString("enironmentSuffixPreference", environmentSuffix);
		editor.putString("enironmentSuffixChampionshipPreference", championshipSuffix);
		editor.commit();
		setting.setTitle("Environment: '"+environment+"' (Restart Required)");
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Toggle the splash sound preference
	 */
	@Override
	protected void handleToggleSplashAudio(Setting setting) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		// Three states: missing becomes true, true becomes false, false becomes true. The title
		// swap mirrors the stored value each time.
		if(!prefs.contains(SPLASH_AUDIO_ON)){
			prefs.edit().putBoolean(SPLASH_AUDIO_ON, true).commit();
			setting.setTitle(setting.getTitle().replace("Off", "On"));
		}else if(prefs.getBoolean(SPLASH_AUDIO_ON, true)){
			prefs.edit().putBoolean(SPLASH_AUDIO_ON, false).commit();
			setting.setTitle(setting.getTitle().replace("On", "Off"));
		}else{
			prefs.edit().putBoolean(SPLASH_AUDIO_ON, true).commit();
			setting.setTitle(setting.getTitle().replace("Off", "On"));
		}
		sendAnalytics(setting);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Handle a web action for the given setting
	 */
	@Override
	protected void handleWebAction(Setting setting) {
		// A null setting or an empty URL does nothing and sends no analytics.
		if(setting!=null && !TextUtils.isEmpty(setting.getUrl())){
			sendAnalytics(setting);
			Intent allInOne = new Intent(Intent.ACTION_VIEW);
			// The application fills in the URL template before it is parsed.
			allInOne.setData(Uri.parse(((GamedayApplication)getSLApplication())
					.getPopulatedTempletizedUrl(setting.getUrl())));
			if(IntentUtils.isIntentAvailable(getActivity().getPackageManager(), allInOne)) {
				startActivity(allInOne);
			}
		}
	}

	/**
	 * Handles showing the whats new dialog when the whatsnew menu item is clicked.
	 */
	@Override
	protected void handleWhatsNewAction(Setting setting) {
		sendAnalytics(setting);
		showWhatsNewDialog();
	}

	/**
	 * Handle Location Services Setting Opt In
	 */
	@Override
	protected void handleZosAction(Setting setting) {
		sendAnalytics(setting);
		showLocationServicesDialog();
	}

	/**
	 * Set up the environment settings and register with the bus to receive location service changed events
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Boolean.valueOf is true only for "true", ignoring case. Any other resource text disables
		// prerelease.
		prereleaseEnabled = Boolean.valueOf(getString(R.string.prerelease_support));
		defaultEnvironment = getString(R.string.default_environment);

		//register the bus
		BusProvider.getInstance().register(this);
	}

	/**
	 * Unregisters from the bus and dismisses any open dialogs
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate, so the bus stops delivering events to a destroyed
		// fragment.
		BusProvider.getInstance().unregister(this);

		// Each dialog holds the activity context. Dismissing it here avoids leaking its window
		// when the activity goes away.
		if (mFeedbackDialog != null && mFeedbackDialog.isShowing()) {
			mFeedbackDialog.dismiss();
		}
		if (mWhatsNewDialog != null && mWhatsNewDialog.isShowing()) {
			mWhatsNewDialog.dismiss();
		}
		if (mLocationServicesDialog != null && mLocationServicesDialog.isShowing()) {
			mLocationServicesDialog.dismiss();
		}
	}

	/**
	 * Received a LocationServicesChangedEvent, Notify the Adapter
	 */
	@Subscribe
	public void onLocationServicesChangedEvent(LocationServicesChangedEvent locationServicesChangedEvent){
		// Redraws the list so the location services row reflects the new state.
		getListAdapter().notifyDataSetChanged();
	}

	/**
	 * Sends a screen view each time the fragment starts, including returns from other screens.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(getResources().getBoolean(R.bool.is_analytics_enabled)) {
			AnalyticsUtil.sendAnalyticsScreenView("Settings", null);
		}
	}
}
