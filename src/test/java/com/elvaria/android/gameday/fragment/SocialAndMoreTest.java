package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.AlertsActivity;
import com.elvaria.android.gameday.activity.CustomExperienceWebViewActivity;
import com.elvaria.android.gameday.activity.SettingsActivity;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.settings.Setting;
import com.elvaria.android.model.social.InstagramSocialPost;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlertTagStore;

/**
 * The social tab's actions, the More tab's kinds of rows and the settings actions, from the app's
 * start with the feeds on the stand-in feed server (src/test/resources/screens).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAndMoreTest extends ScreensTestBase {

    /** The stream's posts as the list shows them: tweet ids and Instagram links. */
    private static List<String> posts(GameDaySocialFragment fragment) {
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < fragment.mAdapter.getCount(); i++) {
            Object item = fragment.mAdapter.getItem(i);
            posts.add(item instanceof Tweet ? ((Tweet) item).idStr : ((InstagramSocialPost) item).getData().getLink());
        }
        return posts;
    }

    private static int indexOf(ListAdapter adapter, Class<?> type) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static void clickSection(ListFragment fragment, String sectionId) {
        ListView list = fragment.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Section && sectionId.equals(((Section) item).getId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + sectionId);
    }

    private ListView openSettings() {
        clickSection((GameDayMoreFragment) select("more"), "settings");
        mHost.run(3000);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof SettingsActivity);
        for (Fragment f : ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof GamedaySettingsListFragment) {
                return ((ListFragment) f).getListView();
            }
        }
        throw new AssertionError("no settings list");
    }

    private static Setting clickSetting(ListView rows, String action) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Setting setting = (Setting) rows.getAdapter().getItem(i);
            if (action.equals(setting.getAction())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return setting;
            }
        }
        throw new AssertionError("no setting " + action);
    }

    @Test
    public void socialStreamFiltersByNetwork() {
        GameDaySocialFragment fragment = (GameDaySocialFragment) select("stream");
        mHost.run(1000);
        String instagram = "http://instagram.invalid/p/201";
        assertEquals("[102, " + instagram + ", 101]", posts(fragment).toString());

        fragment.mTwitterFilterButton.performClick();
        assertEquals("[" + instagram + "]", posts(fragment).toString());
        fragment.mTwitterFilterButton.performClick();
        assertEquals("[102, " + instagram + ", 101]", posts(fragment).toString());

        fragment.mInstagramFilterButton.performClick();
        assertEquals("[102, 101]", posts(fragment).toString());
    }

    @Test
    public void aSocialPostOpensSharesAndSavesItsImage() throws Exception {
        // the device's picture folder
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        GameDaySocialFragment fragment = (GameDaySocialFragment) select("stream");
        mHost.run(1000);
        ListView list = fragment.getListView();
        View row = fragment.mAdapter.getView(indexOf(fragment.mAdapter, InstagramSocialPost.class), null, list);
        assertEquals("Halftime show", ((TextView) row.findViewById(R.id.social_caption)).getText().toString());

        row.findViewById(R.id.social_view).performClick();
        Intent open = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://instagram.invalid/p/201", open.getDataString());

        // The share control reads its word; the save control has its art.
        assertEquals(mApp.getString(R.string.text_share), ((TextView) row.findViewById(R.id.social_share)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.social_faveimage)).getDrawable());
        row.findViewById(R.id.social_share).performClick();
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://instagram.invalid/p/201", share.getStringExtra(Intent.EXTRA_TEXT));

        View save = row.findViewById(R.id.social_faveimage);
        for (int i = 0; i < 30 && save.getVisibility() != View.VISIBLE; i++) {
            mHost.run(100);
        }
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        File folder = new File(dcim, mApp.getString(R.string.app_name));
        for (int i = 0; i < 30 && (folder.list() == null || folder.list().length == 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0], folder.list()[0].endsWith(".png"));
    }

    @Test
    public void theHashTagOpensItsDialog() {
        GameDaySocialFragment fragment = (GameDaySocialFragment) select("stream");
        ListView list = fragment.getListView();
        // the utility bar is the stream's first row
        View bar = fragment.getListAdapter().getView(0, null, list);
        bar.findViewById(R.id.socialHashTagText).performClick();
        mHost.run(500);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertEquals("#gameday", ((TextView) dialog.getView().findViewById(R.id.ok_hashtag)).getText().toString());
        dialog.getView().findViewById(R.id.ok_button).performClick();
        mHost.run(500);
        assertFalse(dialog.isAdded());
    }

    private boolean newPostsIconShown() {
        View icon = screen().findViewById(R.id.action_new_content);
        return icon != null && onScreen(icon);
    }

    @Test
    public void theSocialStreamPicksUpNewerPosts() throws Exception {
        select("Stream");
        // A newer post reaches the server after the stream has loaded; the new-posts feed holds it.
        File stream = new File(mData, "stream.json");
        Files.write(stream.toPath(), new String(Files.readAllBytes(stream.toPath()), StandardCharsets.UTF_8).replace("\"content\": [",
                "\"content\": [{\"type\": \"twitter\", \"date\": \"2026-12-17T13:00:00\", \"data\": {\"id_str\": \"103\"}},")
                .getBytes(StandardCharsets.UTF_8));
        // the new-posts feed is polled every second of real time
        for (int i = 0; i < 40 && !newPostsIconShown(); i++) {
            mHost.run(100);
        }
        screen().findViewById(R.id.action_new_content).performClick();
        mHost.run(1000);
        assertTrue(texts(screen()).toString(), texts(screen()).contains("Final: Elvaria wins #gameday"));
        assertFalse(newPostsIconShown());
    }

    @Test
    public void moreTabOpensWebLinksAndTickets() {
        GameDayMoreFragment more = (GameDayMoreFragment) select("more");
        clickSection(more, "athletics");
        Intent web = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://athletics.invalid/", web.getDataString());

        clickSection(more, "tickets");
        Intent tickets = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(tickets);
        assertEquals(Intent.ACTION_VIEW, tickets.getAction());
        assertEquals("http://tickets.invalid/", tickets.getDataString());
    }

    @Test
    public void moreTabOpensTheExperienceWebView() {
        clickSection((GameDayMoreFragment) select("more"), "experience");
        mHost.run(500);
        Activity experience = mHost.getActivity();
        assertTrue(String.valueOf(experience), experience instanceof CustomExperienceWebViewActivity);
        WebView page = (WebView) ((ViewGroup) experience.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://experience.invalid/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void settingsRunReviewEnvironmentAndSplashSound() {
        ListView rows = openSettings();

        String store = "http://play.google.com/store/apps/details?id=" + mApp.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        clickSetting(rows, "review");
        assertEquals(store, shadowOf(mApp).getNextStartedActivity().getDataString());

        Setting environment = clickSetting(rows, "toggleEnvironment");
        assertEquals(mApp.getString(R.string.prerelease_environment),
                PreferenceManager.getDefaultSharedPreferences(mApp).getString("enironmentPreference", null));
        assertTrue(environment.getTitle(), environment.getTitle().contains("'" + mApp.getString(R.string.prerelease_environment) + "'"));

        Setting sound = clickSetting(rows, "introSound");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("splash_audio_on", false));
        assertEquals("Splash Sound: On", sound.getTitle());
    }

    /** Taps the row of the list on screen that shows the text. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && rowTexts(row).contains(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String rowTexts(View view) {
        if (view instanceof Checkable) {
            return "[" + ((Checkable) view).isChecked() + "]";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += " " + rowTexts(((ViewGroup) view).getChildAt(i));
        }
        return texts.replaceAll(" +", " ");
    }

    @Test
    public void settingsOpenTheAlertsScreenWhoseRowsSetThePushTags() {
        ListView rows = openSettings();
        clickSetting(rows, "alerts");
        mHost.run(500);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof AlertsActivity);
        // the user leaves the screen and comes back to it
        mHost.getController().pause().stop().restart().resume();
        tapRow(((PreferenceActivity) mHost.getActivity()).getListView(), mApp.getString(R.string.settings_alerts));
        mHost.run(500);

        ListView preferences = ((PreferenceFragment) mHost.getActivity().getFragmentManager().getFragments().get(0)).getListView();
        tapRow(preferences, "News and Events");
        mHost.run(500);
        assertTrue(rowTexts(preferences), rowTexts(preferences).contains("News and Events [true]"));
        assertTrue(AlertTagStore.getInstance().getTags().contains("m-footbl_CUSTOMALERT"));
        tapRow(preferences, "News and Events");
        assertFalse(AlertTagStore.getInstance().getTags().contains("m-footbl_CUSTOMALERT"));
    }
}
