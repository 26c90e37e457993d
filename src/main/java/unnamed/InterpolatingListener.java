/*
 * On each state change, sets the indicator's two position values, each interpolated between a
 * stored pair of ends at the change's fraction.
 */
package unnamed;

class InterpolatingListener implements InterpolationListener {
	final SlidingTabIndicator target;

	final int startX;

	final int startY;

	final int endX;

	final int endY;

	InterpolatingListener(final SlidingTabIndicator target, final int startX, final int startY, final int endX, final int endY) {
		this.target = target;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	public void onUpdate(final StateChange stateChange) {
		final float fraction = stateChange.getFraction();
		final SlidingTabIndicator indicator = this.target;
		// Fields pair up by value, not by axis: startX and startY bound the first position, endX
		// and endY bound the second.
		final int firstStart = this.startX;
		final int firstEnd = this.startY;
		final int secondStart = this.endX;
		final float firstFraction = fraction;
		final int first = InterpolationUtil.interpolate(firstStart, firstEnd, firstFraction);
		final int secondEnd = this.endY;
		final float secondFraction = fraction;
		final int second = InterpolationUtil.interpolate(secondStart, secondEnd, secondFraction);
		// Both values use the same fraction, so they reach their ends together.
		indicator.setIndicatorPosition(first, second);
	}
}
