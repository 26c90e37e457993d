package unnamed;

/**
 * Defines the behaviour for a platform specific notify of incoming messages.
 */
public interface MessageNotifier {
    void sendCustomMessage(String intentString);

    /**
     * Counts and guids describe messages for projectName; the acknowledge fields may be null.
     */
    void sendNewMessagesNotification(String projectName, int totalCount, int unreadCount, int unAckedCount, int newCount,
                                     String[] guids, String acknowledgeGuid, String acknowledgeSubject);
}
