package com.bradelin.college.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * True for null, "" and blank strings.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * @param trim whether surrounding blanks are ignored
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        return getLength(s, trim) > 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Chinese mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }

    /**
     * True when the string is made of digits only.
     */
    public static boolean isNumber(String s) {
        return s != null && s.matches("^\\d+$");
    }

    public static int getLength(String s, boolean trim) {
        if (s == null) {
            return 0;
        }
        return trim ? s.trim().length() : s.length();
    }

    /**
     * Formats a price with two decimals, e.g. "9.9" → "9.90"; "0.00" when it is not a number.
     */
    public static String getPrice2(String price) {
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
