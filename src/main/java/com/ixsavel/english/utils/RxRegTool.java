package com.ixsavel.english.utils;

import java.util.regex.Pattern;

/**
 * Regular expression checks.
 */
public class RxRegTool {

    /**
     * True when the whole input matches regex; null never matches.
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
