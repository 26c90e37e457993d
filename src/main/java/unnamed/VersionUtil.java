package unnamed;

/**
 * Compares dotted version strings ("4.4.3") part by part as numbers; missing parts count as 0,
 * and a part that is not a number compares as 0.
 */
public class VersionUtil {
    /**
     * Negative, zero or positive as first is lower than, equal to or higher than second.
     */
    public static int compareVersions(String first, String second) {
        String[] a = first != null ? first.split("\\.") : new String[0];
        String[] b = second != null ? second.split("\\.") : new String[0];
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
