package librarys.utils;

public class TextToolUtils {

    /** Whether the text's length is within min and max (both included). */
    public static boolean isStringLimited(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }
}
