/*
 * Implements MessageNotifier by sending Android broadcast intents. One intent carries a custom
 * text; the other carries message counts, comma-joined GUIDs and an optional acknowledgement GUID
 * and subject. setPackage limits delivery to receivers in the app's own package. Failures are
 * logged and never thrown to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class BroadcastMessageNotifier implements MessageNotifier {
    @Override
    public void sendCustomMessage(String message) {
        // A null message logs a warning and sends nothing.
        if (message == null) {
            LogFacade.warn("Can't send custom notification because msg is null");
            return;
        }

        try {
            Intent intent = new Intent("com.garsazo.zda.CUSTOM_MESSAGE");

            if (message != null) {
                intent.putExtra("message", message);
            }

            Context ctx = AppContext2.getContext();
            intent.setPackage(ctx.getPackageName());
            ctx.sendBroadcast(intent);
        }
        catch (Exception e) {
            LogFacade.error("Exception sending custom message notification - " + e.getMessage());
        }
    }

    @Override
    public void sendNewMessagesNotification(String projectName, int totalCount, int unreadCount, int unAckedCount, int newCount,
                                            String[] guids, String acknowledgeGuid, String acknowledgeSubject) {
        try {
            Intent intent = new Intent("com.garsazo.zda.NEW_MESSAGES_AVAILABLE");

            intent.putExtra("client_id", projectName);

            // newCount is sent twice, under "message_count" and under "newCount".
            intent.putExtra("message_count", newCount);
            intent.putExtra("totalCount", totalCount);
            intent.putExtra("unreadCount", unreadCount);
            intent.putExtra("newCount", newCount);
            intent.putExtra("unacknowledgedCount", unAckedCount);

            // A null or empty array leaves the "guids" extra out entirely.
            if (guids != null && guids.length > 0) {
                StringBuffer guidsStr = new StringBuffer();

                for (int loop = 0; loop < guids.length; ++loop) {
                    // The separator depends on buffer length, so an empty first entry adds no
                    // comma: {"", "b"} gives "b", while {"a", "b"} gives "a,b".
                    if (guidsStr.length() > 0) {
                        guidsStr.append(',');
                    }

                    guidsStr.append(guids[loop]);
                }

                intent.putExtra("guids", guidsStr.toString());
            }

            if (acknowledgeGuid != null) {
                intent.putExtra("guid", acknowledgeGuid);
            }

            if (acknowledgeSubject != null) {
                intent.putExtra("subject", acknowledgeSubject);
            }

            Context ctx = AppContext2.getContext();
            intent.setPackage(ctx.getPackageName());
            ctx.sendBroadcast(intent);
        }
        catch (Exception e) {
            LogFacade.error("Exception sending new message notification - " + e.getMessage());
        }
    }
}
