package unnamed;

/**
 * Asks the server for the message counts with each configuration request and announces new
 * messages to the app.
 */
public class CheckForMessagesTask {

    /**
     * Sends the time of the last counts received, so the server reports what is new since then.
     */
    public void addTimestamp(Configuration2 request) {
        MessageCounts counts = (MessageCounts) request.messageCounts.getValue();
        counts.timestamp.setLong(ZdaAgent.getInstance().getPrefs().getLong("lastMessageCountTimestamp", 0L));
    }

    public void handleMessageCountResponse(ModuleSettings settings) {
        MessageCounts counts = (MessageCounts) settings.getEntryValue(settings.messageCounts);
        if (counts == null) {
            return;
        }
        ZdaAgent.getInstance().getPrefs().putLong("lastMessageCountTimestamp", counts.timestamp.getLong(0L));

        int newCount = counts.newCount.getIntValue(0);
        int totalCount = counts.totalCount.getIntValue(0);
        int unreadCount = counts.unreadCount.getIntValue(0);
        int unAckedCount = counts.unacknowledgedCount.getIntValue(0);
        new ZdaEventLogger(ZdaEventType.MSG_COUNTS_UPDATED).logStart(newCount + "," + totalCount + "," + unreadCount);

        if (newCount > 0) {
            String[] guids = null;
            StringList newGuids = (StringList) counts.getEntryValue(counts.newGuids);
            if (newGuids != null) {
                guids = new String[newGuids.size()];
                newGuids.startIteration();
                for (int i = 0; i < guids.length; i++) {
                    guids[i] = ((StringValue) newGuids.nextItem()).text;
                }
            }
            String projectName = ZdaAgent.getInstance().getDeviceState().getProjectName();
            PlatformHolder.getFactory().createMessageNotifier().sendNewMessagesNotification(projectName, totalCount,
                    unreadCount, unAckedCount, newCount, guids, null, null);
        }
    }
}
