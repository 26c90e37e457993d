package com.elvaria.android.media.ooyala;

import com.ooyala.android.item.Stream;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class SLStreamSelectorTest {

    @Test
    public void picksHlsOverRankedStreams() {
        Stream mp4 = new Stream("mp4", "http://127.0.0.1/video/a.mp4", 1, 0);
        Stream hls = new Stream("hls", "http://127.0.0.1/video/a.m3u8", 9, 0);

        assertSame(hls, new SLStreamSelector().bestStream(new LinkedHashSet<Stream>(Arrays.asList(mp4, hls)), true));
    }

    @Test
    public void picksTheLowestRankedPlayableStreamAndReportsItsUrl() {
        final String[] decoded = new String[1];
        SLStreamSelector selector = new SLStreamSelector();
        selector.onStreamUrlDecoded = new SLStreamSelector.SLStreamSelectorUrlDecodedCallBackAdapter() {
            @Override
            public void fire(String url) {
                decoded[0] = url;
            }
        };
        Stream drm = new Stream("wv_wvm", "http://127.0.0.1/audio/a.wvm", 0, 0);
        Stream mp4 = new Stream("mp4", "http://127.0.0.1/audio/a.mp4", 2, 0);
        Stream audio = new Stream("audio", "http://127.0.0.1/audio/a.aac", 2, 1);
        Stream best = new Stream("mp4", "http://127.0.0.1/audio/b.mp4", 1, 3);

        assertSame(best, selector.bestStream(new LinkedHashSet<Stream>(Arrays.asList(drm, mp4, audio, best)), true));
        assertEquals("http://127.0.0.1/audio/b.mp4", decoded[0]);
    }
}
