/*
 * Holds the resource ids of the fab fade, jump, roll and scale animations as named int constants,
 * so callers refer to them by name.
 */
package unnamed;

@SuppressWarnings({"UnusedDeclaration"})
public final class AnimationResIds {
	// The values are plain ints fixed at compile time; changing one points its name at a different
	// resource id.
	public static final int fab_fade_in = 0x7f04000e;
	public static final int fab_fade_out = 0x7f04000f;
	public static final int fab_jump_from_down = 0x7f040010;
	public static final int fab_jump_from_right = 0x7f040011;
	public static final int fab_jump_to_down = 0x7f040012;
	public static final int fab_jump_to_right = 0x7f040013;
	public static final int fab_roll_from_down = 0x7f040014;
	public static final int fab_roll_from_right = 0x7f040015;
	public static final int fab_roll_to_down = 0x7f040016;
	public static final int fab_roll_to_right = 0x7f040017;
	public static final int fab_scale_down = 0x7f040018;
	public static final int fab_scale_up = 0x7f040019;
}
