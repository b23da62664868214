/*
 * Null or a zero-length string counts as empty; a string of spaces does not.
 */
package unnamed;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
