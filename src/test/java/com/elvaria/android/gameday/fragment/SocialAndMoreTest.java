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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.AlertsActivity;
import com.elvaria.android.gameday.activity.CustomExperienceWebViewActivity;
import com.elvaria.android.gameday.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertTagStore;

/**
 * The social tab's actions, the More tab's kinds of rows and the settings actions, from the app's
 * start with the feeds on the stand-in feed server (src/test/resources/screens).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAndMoreTest extends ScreensTestBase {

    private static final List<String> POSTS = Arrays.asList("Touchdown Elvaria #gameday", "Halftime show", "Kickoff at noon #gameday");

    /** The posts the stream shows, scrolled through from its top: tweets' texts and Instagram captions. */
    private List<String> posts() {
        ListView list = ((ListFragment) content()).getListView();
        // the list lays out its new rows
        mHost.run(100);
        scrollTo(list, "#gameday");
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            for (String text : texts(list)) {
                if (POSTS.contains(text) && !posts.contains(text)) {
                    posts.add(text);
                }
            }
            if (!list.canScrollList(1)) {
                break;
            }
            list.scrollListBy(list.getHeight() / 4);
            mHost.run(100);
        }
        return posts;
    }

    /** Taps the list's row that shows the text, scrolled onto the screen. */
    private void tapRow(ListView list, String text) {
        View row = scrollTo(list, text);
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }

    private ListView openSettings() {
        select("Settings");
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof SettingsActivity);
        return (ListView) screen().findViewById(android.R.id.list);
    }

    @Test
    public void socialStreamFiltersByNetwork() {
        GameDaySocialFragment fragment = (GameDaySocialFragment) select("stream");
        // the tweets' texts come from the stand-in Twitter server
        for (int i = 0; i < 30 && find(screen(), POSTS.get(0)) == null; i++) {
            mHost.run(100);
        }
        assertEquals(POSTS, posts());

        fragment.mTwitterFilterButton.performClick();
        assertEquals(POSTS.subList(1, 2), posts());
        fragment.mTwitterFilterButton.performClick();
        assertEquals(POSTS, posts());

        fragment.mInstagramFilterButton.performClick();
        assertEquals(Arrays.asList(POSTS.get(0), POSTS.get(2)), posts());
    }

    @Test
    public void aSocialPostOpensSharesAndSavesItsImage() throws Exception {
        // the device's picture folder
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        select("stream");
        mHost.run(1000);
        View row = scrollTo(((ListFragment) content()).getListView(), mApp.getString(R.string.text_share));
        assertTrue(texts(row).toString(), texts(row).contains("Halftime show"));
        row.findViewById(R.id.social_view).performClick();
        Intent open = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://instagram.invalid/p/201", open.getDataString());

        // The share control reads its word; the save control has its art.
        assertNotNull(((ImageView) row.findViewById(R.id.social_faveimage)).getDrawable());
        find(row, mApp.getString(R.string.text_share)).performClick();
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
        select("stream");
        tap(screen(), "#gameday");
        mHost.run(300);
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
        ListView more = ((ListFragment) select("more")).getListView();
        tapRow(more, "Athletics Site");
        Intent web = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://athletics.invalid/", web.getDataString());

        tapRow(more, "Tickets");
        Intent tickets = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(tickets);
        assertEquals(Intent.ACTION_VIEW, tickets.getAction());
        assertEquals("http://tickets.invalid/", tickets.getDataString());
    }

    @Test
    public void moreTabOpensTheExperienceWebView() {
        select("Fan Experience");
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
        tapRow(rows, "Rate This App");
        assertEquals(store, shadowOf(mApp).getNextStartedActivity().getDataString());

        tap(rows, "Environment 'prod'");
        assertEquals("qa", PreferenceManager.getDefaultSharedPreferences(mApp).getString("enironmentPreference", null));
        assertTrue(texts(rows).toString(), texts(rows).contains("Environment: 'qa' (Restart Required)"));

        tap(rows, "Splash Sound: Off");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("splash_audio_on", false));
        assertTrue(texts(rows).toString(), texts(rows).contains("Splash Sound: On"));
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
        tap(openSettings(), "Alerts");
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof AlertsActivity);
        // the user goes home and comes back to the app
        mHost.home();
        mHost.returnToApp();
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
