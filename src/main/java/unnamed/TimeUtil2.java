/*
 * Static helpers that clamp a page count and append the current GMT time as text.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil2 {
	/**
	 * Returns 0 when itemTotal is 0 or less. Otherwise it returns pageSize - startPoint +
	 * itemTotal, kept within 0 to pageSize. For example, (5, 8, 10) gives 7, and (5, 20, 10) gives
	 * -5, which becomes 0.
	 */
	public static int clampCount(long itemTotal, long startPoint, int pageSize) {
		int result;
		if (itemTotal <= 0) {
			result = 0;
		} else {
			result = (int)Math.max(0, pageSize - startPoint + itemTotal);
			result = Math.min(result, pageSize);
		}
		return result;
	}
	
	/**
	 * Appends the time in the form yyyy-MM-dd HH:mm:ss.SSS. One is added to the month because
	 * Calendar counts months from 0. Passing true puts the zero padding before the digits, so 7 ms
	 * becomes "007".
	 */
	public static void appendTimestamp(StringBuilder sb) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		sb.append(String.valueOf(cal.get(Calendar.YEAR)));
		sb.append('-');
		StringUtils.appendPadded(sb, 
				String.valueOf(cal.get(Calendar.MONTH) + 1), 2, '0', true);
		sb.append('-');
		StringUtils.appendPadded(sb,
				String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2, '0', true);
		sb.append(' ');
		StringUtils.appendPadded(sb,
				String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 2, '0', true);
		sb.append(':');
		StringUtils.appendPadded(sb,
				String.valueOf(cal.get(Calendar.MINUTE)), 2, '0', true);
		sb.append(':');
		StringUtils.appendPadded(sb,
				String.valueOf(cal.get(Calendar.SECOND)), 2, '0', true);
		sb.append('.');
		StringUtils.appendPadded(sb,
				String.valueOf(cal.get(Calendar.MILLISECOND)), 3, '0', true);		
	}
}
