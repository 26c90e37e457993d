package unnamed;

/**
 * Life-cycle state of the agent, reported to every AgentStateListener when it changes.
 */
public enum AgentState {
    STOPPED,
    UNREGISTERED,
    INACTIVE,
    ACTIVE
}
