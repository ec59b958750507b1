// Stand-in for the DevUtils library class dev.utils.common.StringUtils (io.github.afkt:DevJava,
// not served by Maven Central here): called members only.
package dev.utils.common;

public final class StringUtils {

    private StringUtils() {
    }

    private static final String NULL_STR = "null";

    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(final String str) {
        return !isEmpty(str);
    }

    /**
     * The string itself, or "null" when it is null.
     */
    public static String getString(final String str) {
        return getString(str, NULL_STR);
    }

    /**
     * The string itself, or defaultStr when it is null (an empty string is kept).
     */
    public static String getString(final String str, final String defaultStr) {
        return str != null ? str : defaultStr;
    }

    /**
     * object.toString(), or defaultStr when the object is null.
     */
    public static String getString(final Object object, final String defaultStr) {
        return object != null ? object.toString() : defaultStr;
    }

    /**
     * The string, or "" when it is null or empty.
     */
    public static String checkValue(final String str) {
        return checkValue("", str);
    }

    /**
     * The string, or defaultStr when it is null or empty.
     */
    public static String checkValue(final String defaultStr, final String str) {
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * True when the string is not empty and every character is Chinese (CJK ideographs, CJK and
     * full-width punctuation).
     */
    public static boolean checkChineseToString(final String str) {
        if (isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(str.charAt(i));
            boolean chinese = block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
            if (!chinese) return false;
        }
        return true;
    }

    /**
     * True when str starts with any non-empty value of strs.
     */
    public static boolean isStartsWith(final String str, final String... strs) {
        if (isEmpty(str) || strs == null) return false;
        for (String prefix : strs) {
            if (!isEmpty(prefix) && str.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Removes every trailing repetition of suffix.
     */
    public static String clearEndsWith(final String str, final String suffix) {
        if (isEmpty(str) || isEmpty(suffix)) return str;
        String value = str;
        while (value.endsWith(suffix)) {
            value = value.substring(0, value.length() - suffix.length());
        }
        return value;
    }

    /**
     * String.replaceAll: suffix is a regular expression. The input comes back unchanged when str
     * or suffix is empty, replace is null, or suffix equals replace.
     */
    public static String replaceAll(final String str, final String suffix, final String replace) {
        if (isEmpty(str) || isEmpty(suffix) || replace == null || suffix.equals(replace)) return str;
        try {
            return str.replaceAll(suffix, replace);
        } catch (RuntimeException e) {
            return str;
        }
    }

    /**
     * str split around the regular expression, or null when either is empty.
     */
    public static String[] split(final String str, final String regex) {
        if (isEmpty(str) || isEmpty(regex)) return null;
        return str.split(regex);
    }
}
