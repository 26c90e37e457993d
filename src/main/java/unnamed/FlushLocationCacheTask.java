/*
 * Sends the locally cached location updates to the server in one request and removes them from the
 * cache once a response arrives. Up to the number set by setting 1017 is fetched, each cached
 * entry is turned into a location update marked as cached, and the batch is encoded and sent. The
 * listener gets true when the cache is empty, the flushed flag after a send attempt, and false if
 * an exception escapes.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class FlushLocationCacheTask extends NetworkTask
{
  public FlushLocationCacheTask()
  {
    super(1);
  }

  @Override
  public void execute2()
  {
    boolean success = false;

    LogFacade.debug("FlushLocationCacheTask: execute() called");

    try
    {
      ConfigurationManager config = ZdaAgent.getInstance().getConfig();

      int maxCachedLocations = config.getIntSetting(1017);

      CacheManager2 locationCache = ZdaAgent.getInstance().getLocationCache();
      // Both arrays are sized by setting 1017, which caps how many entries one flush can take; a
      // negative value throws here and ends in the catch block.
      int[] itemIds = new int[maxCachedLocations];
      byte[][] cachedLocations = new byte[maxCachedLocations][];

      int numCachedLocations = locationCache.getItems2(itemIds, cachedLocations, false);
      LogFacade.debug("FlushLocationCacheTask: Got " + numCachedLocations + " items from the cache");

      if (numCachedLocations > 0)
      {
        boolean flushed = false;

        // When HTTP is disabled, flushed stays false, so the entries stay cached and the listener
        // is told false.
        loadServerConfig();

        if (httpEnabled)
        {
          ClientMessage request = createRequest();
          Configuration2 theConfig = (Configuration2) request.request.getValue();
          LocationUpdateListType luList = (LocationUpdateListType) theConfig.locationUpdateList.getValue();

          for (int i = 0; i < numCachedLocations; i++)
          {
            LocationUpdate luItem = luList.newLocationUpdate();
            ByteArrayInputStream bais = new ByteArrayInputStream(cachedLocations[i]);
            // Each cached entry begins with a separate field, which is read into this unused
            // object to move the stream past it before the location update itself is read.
            BasicWireField devInfo = new BasicWireField();
            devInfo.readFrom(bais);
            luItem.readFrom(bais);
            luItem.responseRequired.setBoolean(false);
            luItem.cached.setBoolean(true);
            luList.add(luItem);
          }

          LogFacade.debug("FlushLocationCacheTask: ML request - " + request.toString());

          byte[] data = MlCodec.encode(request);
          byte[] serverResponse = sendBytes(data);

          if (serverResponse != null)
          {
            try
            {
              ClientMessage ml = MlCodec.decode(serverResponse);
              LogFacade.debug("FlushLocationCacheTask: response received - " + ml.toString());
              flushed = true;
            }
            catch (Exception ex)
            {
              LogFacade
                  .error("Exception decoding flush location response - " + ex.getMessage());
              // Any non-null response counts as delivered, so the entries are removed even when
              // the response cannot be decoded.
              flushed = true;
            }
          }
        }

        if (flushed)
        {
          // Removes only the ids collected by getItems2 above, numCachedLocations of them.
          locationCache.removeItems2(itemIds, numCachedLocations);

          ZdaEventLogger event = new ZdaEventLogger(ZdaEventType.LOCATION_CACHE_FLUSH);
          event.logStart(Integer.toString(numCachedLocations));
        }

        notifyListener(flushed, null);
      }
      else
      {
        notifyListener(true, null);
      }
    }
    catch (Exception e)
    {
      LogFacade.error("FlushLocationCacheTask: exception - " + e.getMessage());
      notifyListener(success, null);
    }

    LogFacade.debug("FlushLocationCacheTask: execute() completed");
  }
}
