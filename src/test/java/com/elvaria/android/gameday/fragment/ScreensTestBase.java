package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The app started from its launcher into MainActivity, with its feeds on the stand-in feed server
 * (a copy of src/test/resources/screens, or of the folder feeds() names, so that a test can change
 * a feed while the app runs); the screen tests go on from there the user's way: they tap what the
 * screen shows and read the texts laid out in the window.
 */
public abstract class ScreensTestBase {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    protected File mData;
    protected FeedServer mServer;
    protected AppHost mHost;
    protected GamedayApplication mApp;

    protected String feeds() {
        return "/screens";
    }

    @Before
    public void setUp() throws Exception {
        mData = mFolder.newFolder("feeds");
        Path source = new File(getClass().getResource(feeds()).toURI()).toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = mData.toPath().resolve(source.relativize(file).toString());
                if (!Files.isDirectory(file)) {
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy);
                }
            }
        }
        mServer = new FeedServer(mData).start();
        mApp = (GamedayApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("config_host", mServer.getHost()).commit();
        mHost = new AppHost(mApp);
        mHost.launch();
        mHost.runUntil(MainActivity.class.getName(), 30000);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof MainActivity);
        mHost.run(3000);
    }

    @After
    public void tearDown() {
        // The buses, the feed loader and the crouton queue are process-wide: the app ends as
        // Android would end it.
        mHost.finish();
        mServer.stop();
    }

    protected Fragment content() {
        return ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().findFragmentByTag("content_fragment");
    }

    protected View screen() {
        return mHost.getActivity().getWindow().getDecorView();
    }

    /**
     * Taps the bottom tab of the given label, or else the More tab and then its row of that label.
     */
    protected Fragment select(String label) {
        if (find(screen().findViewById(R.id.tab_layout), label) == null) {
            tap(screen().findViewById(R.id.tab_layout), "More");
            mHost.run(1000);
            tap(scrollTo(((ListFragment) content()).getListView(), label), label);
        } else {
            tap(screen().findViewById(R.id.tab_layout), label);
        }
        mHost.run(3000);
        return content();
    }

    /**
     * Taps what shows the text under root, as a finger would: where the screen shows it uncovered.
     */
    protected void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("not on screen: " + text + " in " + texts(root), view);
        float[] at = reachable(view);
        assertNotNull("covered: " + text, at);
        // the finger lands on the screen as last drawn
        View window = view.getRootView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        mHost.run(200);
    }

    /**
     * A point of the view's shown part where a touch reaches it, the clickable view around it or
     * one beside it in its parent, rather than a view above it; or null.
     */
    private static float[] reachable(View view) {
        View taker = view;
        while (!taker.isClickable() && taker.getParent() instanceof View) {
            taker = (View) taker.getParent();
        }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        for (int i = 1; i < 8; i += 2) {
            for (int j = 1; j < 8; j += 2) {
                float x = shown.left + shown.width() * j / 8f;
                float y = shown.top + shown.height() * i / 8f;
                View at = taker(view.getRootView(), x, y);
                if (at == taker || at != null && isIn(at, (View) view.getParent())) {
                    return new float[] {x, y};
                }
            }
        }
        return null;
    }

    private static boolean isIn(View view, View parent) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view == parent) {
                return true;
            }
        }
        return false;
    }

    /** The topmost clickable view at the point of the window. */
    private static View taker(View view, float x, float y) {
        Rect shown = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !shown.contains((int) x, (int) y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = taker(((ViewGroup) view).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        return view.isClickable() ? view : null;
    }

    /**
     * Scrolls the list from its top down until a row shows the text where it can be tapped, and
     * returns the row.
     */
    protected View scrollTo(AbsListView list, String text) {
        for (int i = 0; i < 30 && list.canScrollList(-1); i++) {
            list.scrollListBy(-list.getHeight());
            mHost.run(100);
        }
        for (int i = 0; i < 60 && (find(list, text) == null || reachable(find(list, text)) == null) && list.canScrollList(1); i++) {
            list.scrollListBy(list.getHeight() / 4);
            mHost.run(100);
        }
        View view = find(list, text);
        assertNotNull("not in the list: " + text + " in " + texts(list), view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The view under root that shows the text (or, for a picture, has it as its description) on
     * screen, or null.
     */
    protected static View find(View root, String text) {
        CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
        if (shown != null && text.equalsIgnoreCase(shown.toString()) && onScreen(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts shown under root: text views shown, laid out with a size, inside the window.
     */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && onScreen(root) && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString().trim());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    protected static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }
}
