package com.elvaria.android.networking.feed;

import android.os.Looper;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.SLApplication;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.Schedule;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.stubs.server.FeedServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section feeds loaded through SLFeedLoader and Volley from the feed server, their URLs filled
 * from the app's template values.
 */
@RunWith(RobolectricTestRunner.class)
public class SLFeedLoaderTest {

    private FeedServer mServer;
    private SLAppState mAppState;

    /**
     * Keeps what the loader hands back.
     */
    private static class ScheduleHandler implements SLFeedLoaderHandler<Schedule> {
        Schedule response;
        SLFeedLoaderError error;

        @Override
        public String[] getAdditionalTemplateKeyValues() {
            return new String[] { "startDate", "20261217" };
        }

        @Override
        public Class<Schedule> getResponseType() {
            return Schedule.class;
        }

        @Override
        public void onFeedResponse(Schedule schedule) {
            response = schedule;
        }

        @Override
        public void onFeedError(SLFeedLoaderError e) {
            error = e;
        }

        @Override
        public GsonBuilder getGsonBuilder() {
            return null;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 500 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/feeds").toURI())).start();
        SLApplication app = (SLApplication) RuntimeEnvironment.getApplication();
        SLVolley.init(app);
        mAppState = app.getAppState();
        mAppState.setAppConfig(read("/feeds/prod/config.json", AppConfig.class));
        mAppState.setSports(read("/feeds/teams.json", SportsList.class).getSports());
        mAppState.getAppConfigManager().setPersistentProperty("configHost", mServer.getHost());
        mAppState.setCurrentSport(mAppState.getSportBySportCode("fb"));
    }

    @After
    public void tearDown() {
        SLVolley.cancelEverything();
        mServer.stop();
    }

    @Test
    public void sectionFeedIsLoadedFromItsTemplatedUrl() throws Exception {
        ScheduleHandler handler = new ScheduleHandler();
        String url = SLFeedLoader.getInstance().loadFeedBySection(mAppState, "schedule", handler);
        assertEquals(mServer.url("fb/schedule-20261217.json"), url);

        handler.await();
        assertNull(handler.error);
        assertEquals(2, handler.response.getEvents().size());
        assertEquals(EventStatus.PRE_GAME, handler.response.getEvents().get(0).getEventStatus());
    }

    @Test
    public void unknownSectionReachesTheHandler() {
        ScheduleHandler handler = new ScheduleHandler();
        assertNull(SLFeedLoader.getInstance().loadFeedBySection(mAppState, "nothing", handler));
        assertNotNull(handler.error);
        assertEquals(-1, handler.error.statusCode);
    }

    @Test
    public void missingFeedReportsItsStatus() throws Exception {
        ScheduleHandler handler = new ScheduleHandler();
        SLFeedLoader.getInstance().loadFeedBySection(mAppState, "news", handler);

        handler.await();
        assertNull(handler.response);
        assertEquals(404, handler.error.statusCode);
    }

    private <T> T read(String path, Class<T> type) {
        return new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream(path)), type);
    }
}
