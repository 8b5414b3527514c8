package com.valritia.inaplab.utility;

/**
 * Checks a Taiwan national ID or resident certificate number: one letter, then 1, 2, 8 or 9 (or
 * A to D on the older certificates), then eight digits, with the weighted check sum.
 */
public class ValidateUtility {

    /** Area codes of the letters A to Z. */
    private static final int[] LETTER_CODES = {10, 11, 12, 13, 14, 15, 16, 17, 34, 18, 19, 20, 21,
            22, 35, 23, 24, 25, 26, 27, 28, 29, 32, 30, 31, 33};

    public static boolean isValidIDorRCNumber(String number) {
        if (number == null || !number.matches("[A-Z]([1289]|[A-D])[0-9]{8}")) {
            return false;
        }
        int code = LETTER_CODES[number.charAt(0) - 'A'];
        char second = number.charAt(1);
        int secondDigit = Character.isDigit(second) ? second - '0' : LETTER_CODES[second - 'A'] % 10;
        int sum = code / 10 + (code % 10) * 9 + secondDigit * 8;
        for (int i = 2; i < 9; i++) {
            sum += (number.charAt(i) - '0') * (9 - i);
        }
        sum += number.charAt(9) - '0';
        return sum % 10 == 0;
    }
}
