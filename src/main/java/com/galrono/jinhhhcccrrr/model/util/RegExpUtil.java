package com.galrono.jinhhhcccrrr.model.util;

import java.util.regex.Pattern;

public class RegExpUtil {
    // true when the whole input matches
    public static boolean match(String regex, String input) {
        return Pattern.matches(regex, input);
    }
}
