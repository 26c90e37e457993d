/*
 * Chooses one stream from a set of candidates. The first remote_asset or hls stream met in
 * iteration order is returned at once. Otherwise it keeps the supported audio or playable stream
 * with the lowest rank, with ties going to the lower sub-rank. The winner's URL is then passed to
 * the optional callback.
 */
package com.elvaria.android.media.ooyala;

import com.ooyala.android.StreamSelector;
import com.ooyala.android.item.Stream;

import java.util.Set;

public class SLStreamSelector implements StreamSelector {

    /**
     * May stay null, in which case no URL is reported.
     */
    public SLStreamSelectorUrlDecodedCallBackAdapter onStreamUrlDecoded;

    public Stream bestStream(Set<Stream> streams) {

        Stream bestStream = null;

        if (streams != null && streams.size() != 0) {

            for (Stream stream : streams) {

                // This early return skips the callback below. When several such streams exist, the
                // set's iteration order decides which one is returned.
                if (stream.getDeliveryType().equals("remote_asset") || stream.getDeliveryType().equals("hls")) {

                    // return hls or remote assets right away
                    return stream;

                } else {

                    // audio streams or playable streams
                    if (stream.getDeliveryType().equalsIgnoreCase("audio") || Stream.isPlayable(stream)) {

                        // keep the supported stream that ranks lowest
                        if (Stream.isSupported(stream) && (bestStream == null || stream.getRank() < bestStream.getRank() || (stream.getRank() == bestStream.getRank() && stream.getSubRank() < bestStream.getSubRank()))) {

                            // Example: rank 2 with sub-rank 1 beats rank 2 with sub-rank 3, and
                            // any rank 1 stream beats both.
                            bestStream = stream;
                        }
                    }
                }
            }

            if (onStreamUrlDecoded != null && bestStream != null) {

                onStreamUrlDecoded.fire(bestStream.getUrl().toString());
            }
        }

        // Null when the set is null, empty or has no qualifying stream.
        return bestStream;

    }

    /**
     * The interleaved-audio flag is ignored.
     */
    @Override
    public Stream bestStream(Set<Stream> streams, boolean supportsInterleavedAudio) {

        return this.bestStream(streams);
    }

    public abstract static class SLStreamSelectorUrlDecodedCallBackAdapter {

        public abstract void fire(String url);
    }

}
