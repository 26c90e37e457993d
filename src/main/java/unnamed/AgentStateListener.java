package unnamed;

public interface AgentStateListener {
    void onStateChanged(AgentState state);
}
