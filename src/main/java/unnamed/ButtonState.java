/*
 * Two-value button state, NORMAL or PRESSED, with no further data.
 */
package unnamed;

public enum ButtonState {
	NORMAL, PRESSED;
}
