/*
 * Static entry point returning the ZdaClient2 from ZdaClient.getInstance for a Context.
 */
package unnamed;

import android.content.Context;

public class ZdaClientFactory
{
    public ZdaClientFactory()
    {
    }

    public static ZdaClient2 getZdaClient(final Context context)
    {
       return ZdaClient.getInstance(context);
    }
}
