/*
 * Checks header names and values one char at a time and throws IllegalArgumentException at the
 * first char out of range. The message gives that char's hex code, its index and the whole string.
 */
package check;

/** Header name and value checks for PairList.put: printable ASCII only, as HTTP/1 allows. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkKey(String name) {
        if (name.isEmpty()) throw new IllegalArgumentException("name is empty");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Names take only 0x21 to 0x7e, so a space fails: "Content Type" throws with 0x20 at
            // index 7.
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Values also take space and tab. An empty value passes, and name only labels the
            // message.
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }
}
