/*
 * On entering or leaving the state it was built for, sets the owner's selectedPosition to that
 * state and resets positionOffset to zero.
 */
package unnamed;

class LocationStateListener extends StateListener {
    final SlidingTabIndicator owner;
    final int state;

    LocationStateListener(SlidingTabIndicator owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onEnter(StateChange stateChange) {
        owner.selectedPosition = state;
        owner.positionOffset = 0.0F;
    }

    @Override
    public void onExit(StateChange stateChange) {
        // Exit does the same as enter, so the owner ends at this state either way.
        owner.selectedPosition = state;
        owner.positionOffset = 0.0F;
    }
}
