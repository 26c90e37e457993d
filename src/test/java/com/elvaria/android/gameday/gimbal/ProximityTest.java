package com.elvaria.android.gameday.gimbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.zos.LocationServicesOptInDialog;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;
import com.gimbal.android.Attributes;
import com.gimbal.android.Communication;
import com.gimbal.android.CommunicationListener;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.PlaceEventListener;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.Push;
import com.gimbal.android.Visit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proximity messages from the app's start: the tests play the Gimbal SDK's part by handing the
 * app's own registered listeners a visit and its communications.
 */
@RunWith(RobolectricTestRunner.class)
public class ProximityTest {

    private FeedServer mServer;
    private Context mApp;
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/screens").toURI())).start();
        mApp = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString("config_host", mServer.getHost())
                .putBoolean(MainActivity.SHARED_PREFERENCE_HAS_SEEN_WELCOME, true)
                // opted in to location services on an earlier run
                .putBoolean("shared_preference_enable_location_services", true)
                .commit();
    }

    @After
    public void tearDown() {
        mHost.finish();
        mServer.stop();
    }

    /** The app's start: launcher activity, config sync, MainActivity in front. */
    private MainActivity startApp() {
        mHost = new AppHost((Application) mApp);
        mHost.launch();
        MainActivity main = (MainActivity) mHost.runUntil(MainActivity.class.getName(), 30000);
        assertTrue(mHost.isInFront(MainActivity.class.getName()));
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> registered(Object manager) throws Exception {
        Field field = manager.getClass().getDeclaredField("handlerListenerMap");
        field.setAccessible(true);
        return new ArrayList<T>(((Map<T, ?>) field.get(manager)).keySet());
    }

    private static void set(Object target, String setter, Class<?> type, Object value) throws Exception {
        Method method = target.getClass().getDeclaredMethod(setter, type);
        method.setAccessible(true);
        method.invoke(target, value);
    }

    private static Attributes attributes(final String... keysAndValues) {
        final Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Attributes() {
            @Override
            public List<String> getAllKeys() {
                return new ArrayList<String>(map.keySet());
            }

            @Override
            public String getValue(String key) {
                return map.get(key);
            }
        };
    }

    private static Communication communication(String title, String description, Attributes attributes) throws Exception {
        Communication communication = new Communication();
        set(communication, "setTitle", String.class, title);
        set(communication, "setDescription", String.class, description);
        set(communication, "setAttributes", Attributes.class, attributes);
        return communication;
    }

    /** As the SDK does on a beacon visit: place listeners first, then the visit's communications. */
    private Collection<Communication> visit(Communication communication) throws Exception {
        Visit visit = new Visit();
        for (PlaceEventListener listener : ProximityTest.<PlaceEventListener>registered(PlaceManager.getInstance())) {
            listener.onVisitStart(visit);
        }
        Collection<Communication> shown = null;
        for (CommunicationListener listener : ProximityTest.<CommunicationListener>registered(CommunicationManager.getInstance())) {
            shown = listener.presentNotificationForCommunications(Arrays.asList(communication), visit);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static AlertDialog shownDialog(MainActivity main) {
        DialogFragment fragment = (DialogFragment) main.getFragmentManager().findFragmentByTag("present communication");
        assertNotNull("no message dialog", fragment);
        return (AlertDialog) fragment.getDialog();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aVisitsMessageShowsTheDialog() throws Exception {
        MainActivity main = startApp();
        assertTrue(PlaceManager.getInstance().isMonitoring());
        assertTrue(CommunicationManager.getInstance().isReceivingCommunications());

        Collection<Communication> shown = visit(communication("Welcome", "Enjoy the game", null));

        // the SDK also notifies
        assertEquals(1, shown.size());
        AlertDialog dialog = shownDialog(main);
        assertTrue(dialog.isShowing());
        assertEquals("Enjoy the game", shadowOf(dialog).getMessage().toString());
        assertEquals("Welcome", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aCouponCountsDownAndStaysUnderMore() throws Exception {
        MainActivity main = startApp();

        visit(communication("ignored", "ignored", attributes("Title", "Half time", "Body", "Hot dogs half price.",
                "couponCode", "HD50", "ttlMinutes", "30")));
        mHost.run(1500);

        AlertDialog dialog = shownDialog(main);
        assertEquals("Half time", shadowOf(dialog).getTitle().toString());
        String text = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        assertTrue(text, text.startsWith(mApp.getString(R.string.coupon_message_with_coupon, "Hot dogs half price.", "HD50")));
        assertTrue(text, text.matches(".* (29:5[0-9]|30:00)"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(R.string.coupon_message), ShadowToast.getTextOfLatestToast());

        // the More tab offers the coupon again while it lives
        ((View) ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).getCustomView().getParent()).performClick();
        mHost.run(1000);
        // the coupon row sits above the last row: scrolled to the end, it is on screen
        ListView more = (ListView) main.findViewById(android.R.id.list);
        more.setSelection(more.getCount() - 1);
        mHost.run(100);
        TextView row = findText(main.getWindow().getDecorView(), "See your Event Coupon");
        assertNotNull("no coupon row under More", row);
        View parent = row;
        while (!(parent.getParent() instanceof ListView)) {
            parent = (View) parent.getParent();
        }
        ListView list = (ListView) parent.getParent();
        int position = list.getPositionForView(parent);
        list.performItemClick(parent, position, list.getItemIdAtPosition(position));
        mHost.run(500);
        DialogFragment review = (DialogFragment) main.getFragmentManager().findFragmentByTag("GimbalCoupon from More");
        assertNotNull(review);
        String reviewText = ((TextView) review.getDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(reviewText, reviewText.contains("HD50"));
    }

    @Test
    public void aPushIsNotifiedOnlyWhileTheAppIsNotInFront() throws Exception {
        startApp();
        List<Communication> sale = Arrays.asList(communication("Sale", "10% off", null));
        CommunicationListener listener = ProximityTest.<CommunicationListener>registered(CommunicationManager.getInstance()).get(0);
        assertNull(listener.presentNotificationForCommunications(sale, new Push()));
        mHost.home();
        assertEquals(sale, listener.presentNotificationForCommunications(sale, new Push()));
    }

    @Test
    public void aNotificationClickOpensMainActivityWithTheDialog() throws Exception {
        MainActivity main = startApp();
        // the app goes to the background; the user taps the SDK's notification
        mHost.home();
        for (CommunicationListener listener : ProximityTest.<CommunicationListener>registered(CommunicationManager.getInstance())) {
            listener.onNotificationClicked(Arrays.asList(communication("Gate B", "Doors open", null)));
        }
        mHost.run(1000);

        assertTrue(mHost.isInFront(MainActivity.class.getName()));
        AlertDialog dialog = shownDialog((MainActivity) mHost.getActivity());
        assertEquals("Doors open", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void optingOutStopsMonitoring() throws Exception {
        MainActivity main = startApp();
        assertFalse(ProximityTest.<PlaceEventListener>registered(PlaceManager.getInstance()).isEmpty());

        LocationServicesOptInDialog optIn = new LocationServicesOptInDialog(main);
        optIn.show();
        optIn.findViewById(R.id.zda_opt_in_no_button).performClick();
        mHost.run(500);

        assertFalse(PlaceManager.getInstance().isMonitoring());
        assertFalse(CommunicationManager.getInstance().isReceivingCommunications());
        assertTrue(ProximityTest.<PlaceEventListener>registered(PlaceManager.getInstance()).isEmpty());
        assertTrue(ProximityTest.<CommunicationListener>registered(CommunicationManager.getInstance()).isEmpty());
    }
}
