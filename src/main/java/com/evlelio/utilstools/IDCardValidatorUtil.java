/*
 * Validates resident ID numbers by length. After trimming, an 18-character number must pass digit,
 * region, birth-date and weighted check-character tests. A 15-character number must pass digit,
 * region and birth-date tests, with the year taken as 19yy. Null and every other length are
 * invalid. Birth dates are parsed strictly and must fall between 1800 and now.
 */
package com.evlelio.utilstools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks mainland China resident ID numbers: the 18-character form (17 digits and a check
 * character 0-9 or X) and the old 15-digit form.
 */
public class IDCardValidatorUtil {

    /** First two digits: the province-level region. */
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");

    /**
     * Weight of each of the 17 body digits, in order; the weighted sum mod 11 indexes CHECK_CHARS.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum mod 11: remainder 0 expects '1', remainder 2 expects 'X'.
     */
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for a valid 18- or 15-character ID number.
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim();
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        return false;
    }

    private static boolean isValidate18Idcard(String idcard) {
        String body = idcard.substring(0, 17);
        // Indexes 6 to 13 hold the birth date as yyyyMMdd.
        if (!body.matches("\\d{17}") || !PROVINCES.contains(body.substring(0, 2))
                || !isValidDate(body.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 123 gives 123 % 11 = 2, so the last character must be X;
        // toUpperCase lets a lowercase x pass too.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CHARS[sum % 11];
    }

    private static boolean isValidate15Idcard(String idcard) {
        // The old form has a two-digit year at indexes 6-11, so "19" is prefixed: 850312 becomes
        // 19850312.
        return idcard.matches("\\d{15}") && PROVINCES.contains(idcard.substring(0, 2))
                && isValidDate("19" + idcard.substring(6, 12));
    }

    /** yyyyMMdd, a real day, not before 1800 and not in the future. */
    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects a day such as 20230230 instead of rolling it into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1800 && !date.after(new Date());
        } catch (ParseException e) {
            // A malformed or impossible date gives false instead of an exception.
            return false;
        }
    }
}
