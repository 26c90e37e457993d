package com.elvaria.android.media.util;

import com.elvaria.android.media.util.filter.AudioServiceFilter;
import com.elvaria.android.media.util.filter.OoyalaVideoActivityFilter;
import com.elvaria.android.model.media.AssetLink;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.media.MediaType;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AssetUtilsTest {

    @Test
    public void eventAssetsGiveThePrimaryMediaByState() throws Exception {
        Map<String, Object> assets = readAssets();

        // the broadcasting live video wins over the finished one and over on-demand video
        Media video = AssetUtils.getPrimaryMediaAssetByFilter(assets, new OoyalaVideoActivityFilter());
        assertEquals("live-game", video.getUid());
        assertEquals(MediaState.BROADCASTING, video.getMediaState());
        assertEquals(MediaType.LIVE_VIDEO, video.getMediaType());
        assertEquals("http://127.0.0.1/video/live-game", video.getUrl());

        // the upcoming live audio is active, and its icecast stream makes it playable
        Media audio = AssetUtils.getPrimaryAudioMediaAssetByFilter(assets, new AudioServiceFilter());
        assertEquals("radio", audio.getUid());
        assertEquals(MediaType.LIVE_AUDIO, audio.getMediaType());

        List<AssetLink> links = AssetUtils.getAssetLinks(assets);
        assertEquals(1, links.size());
        assertEquals("http://127.0.0.1/tickets", links.get(0).getUrl());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readAssets() throws Exception {
        try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/media/event_assets.json"), "UTF-8")) {
            return new Gson().fromJson(reader, Map.class);
        }
    }
}
