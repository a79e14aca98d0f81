package com.zallalia.cyanrent.util;

import java.util.regex.Pattern;

/**
 * Format checks of what users type.
 */
public class RegexUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileExact(CharSequence input) {
        return matches("^1[3-9]\\d{9}$", input);
    }

    public static boolean isEmail(CharSequence input) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", input);
    }

    /**
     * A landline number: area code (optionally followed by a dash) and 7 or 8 digits, e.g.
     * 0851-88886666.
     */
    public static boolean isTel(CharSequence input) {
        return matches("^0\\d{2,3}-?\\d{7,8}$", input);
    }

    private static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
