/*
 * Static helpers that tolerate null input: the first int of an IntegerList, or -1 when the list is
 * null or has no first item, and bit tests on an EventMaskValue that give false or 0 for a null
 * mask.
 */
package unnamed;

public abstract class ProtoUtils {
	
	public static int getFirstEntryValue(IntegerList intList) {
		if (intList != null) {
			intList.startIteration();
			IntValue firstEntry = (IntValue)intList.nextItem();
			if (firstEntry != null) {
				return firstEntry.value;
			}
		}
		return -1;
	}
	
	/**
	 * 9 is binary 1001, so this is true when bit 0 or bit 3 is set; likewise 6 (0110) below tests
	 * bits 1 and 2.
	 */
	public static boolean hasFlagMask9(EventMaskValue eventMask) {
		return eventMask != null && (eventMask.value & 9) != 0;
	}
	
	public static int getFlagBit1(EventMaskValue eventMask) {
		return eventMask != null && (eventMask.value & 1) != 0 ? 1 : 0;
	}
	
	public static boolean hasFlagMask6(EventMaskValue eventMask) {
		return eventMask != null && (eventMask.value & 6) != 0;
	}
	
	public static int getFlagBit4(EventMaskValue eventMask) {
		return eventMask != null && (eventMask.value & 4) != 0 ? 1 : 0;
	}
}
