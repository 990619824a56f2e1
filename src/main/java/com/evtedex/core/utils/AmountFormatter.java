package com.evtedex.core.utils;

import com.evtedex.core.storage.StreamUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A tool to deal with amount like string.
 */
public class AmountFormatter {
    /**
     * Format a give number with grouping separator and fixed 2 decimal.
     * For example, the number 0.12356 will be parsed to 0.12.
     */
    public static final String GROUPING_2 = ",##0.00";

    /**
     * Get a {@link NumberFormat} of defined pattern. For example, a grouping
     * format with fixed 2 decimal is ,##0.00
     */
    private static NumberFormat newFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    /**
     * Get a {@link NumberFormat} for decimal number.
     */
    private static NumberFormat newDecimalFormat() {
        return new DecimalFormat();
    }

    /**
     * Null or unparsable text yields 0, indistinguishable from a real "0".
     */
    public static double parseDouble(String s) {
        double d = 0;
        try {
            d = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return d;
    }

    public static long parseLong(String s) {
        long l = 0;
        try {
            l = Long.parseLong(s);
        } catch (Exception e) {
        }
        return l;
    }

    /**
     * Format giving number string as a float with two digits decimal.
     *
     * @param n Number to be formatted
     */
    public static String formatFixed2FromString(String n) {
        return formatFixed2(parseDouble(n));
    }

    /**
     * Format giving number as a float with two digits decimal.
     *
     * @param n Number to be formatted
     */
    public static String formatFixed2(double n) {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", n);
    }

    /**
     * Format giving number string with two digits decimal and ',' for every 3 numbers.
     */
    public static String formatGroupedFromString(String s) {
        return formatGrouped(parseDouble(s));
    }

    /**
     * Format giving number with two digits decimal and ',' for every 3 numbers.
     */
    public static String formatGrouped(double n) {
        // DecimalFormat rounds HALF_EVEN, unlike the HALF_UP rounding of formatFixed2.
        return newFormat(GROUPING_2).format(n);
    }

    /**
     * Cast a given string to long and return formatted number string of it in COMMA GROUPING format.
     */
    public static String formatIntegerFromString(String s) {
        return formatInteger(parseDouble(s));
    }

    /**
     * Cast a given number to long and return formatted number string of it in COMMA GROUPING format.
     */
    public static String formatInteger(double d) {
        // The cast truncates toward zero before grouping: 1234567.9 becomes "1,234,567" where the
        // locale groups with commas.
        return newDecimalFormat().format((long) d);
    }

    /**
     * Format a long number with format like xxxxxx万.
     */
    public static String formatCompactTruncatedFromString(String s) {
        return formatCompactTruncated(parseDouble(s));
    }

    /**
     * Format a long number with format like xxxxxx万.
     */
    public static String formatCompactTruncated(double d) {
        // Truncates to whole units: 123456 gives "12万" and 250000000 gives "2亿". Negative values
        // skip both branches: -50000 gives "-50000".
        if (d >= 1e8) {
            return ((long) (d / 1e8)) + "亿";
        } else if (d >= 1e4) {
            return ((long) (d / 1e4)) + "万";
        }
        return "" + (long) d;
    }

    /**
     * Calculate given number and return formatted Chinese compact number string of it in FIXED 2 format.
     */
    public static String formatCompactFixed2FromString(String s) {
        return formatCompactFixed2(parseDouble(s));
    }

    /**
     * Calculate given number and return formatted Chinese compact number of it in FIXED 2 format.
     */
    public static String formatCompactFixed2(double d) {
        // 123456 gives "12.35万".
        if (d >= 1e8) {
            return (formatFixed2(d / 1e8)) + "亿";
        } else if (d >= 1e4) {
            return formatFixed2(d / 1e4) + "万";
        }
        return formatFixed2(d);
    }

    /**
     * Cast a give number to long and calculate with compact number string in COMMA GROUPING format of it.
     */
    public static String formatCompactIntegerFromString(String s) {
        return formatCompactInteger(parseDouble(s));
    }

    /**
     * Cast a give number to long and calculate with compact number string in COMMA GROUPING format of it.
     */
    public static String formatCompactInteger(double n) {
        // The quotient is truncated, then grouped: 123456789012 gives "1,234亿".
        if (n >= 1e8) {
            return formatInteger(n / 100000000) + "亿";
        } else if (n >= 10000) {
            return formatInteger(n / 10000) + "万";
        }
        return formatInteger(n);
    }

    /**
     * Cast a number to float to calculate with its formatted Chinese compact number string in GROUPING format.
     */
    public static String formatCompactGroupedFromString(String s) {
        return formatCompactGrouped(parseDouble(s));
    }

    /**
     * Calculate a number with its formatted Chinese compact number string in GROUPING format.
     */
    public static String formatCompactGrouped(double n) {
        // The plain grouped form is kept below 1e4. 123456 gives "12.35万".
        String result = formatGrouped(n);
        if (n >= 1e8) {
            result = formatGrouped(n / 100000000) + "亿";
        } else if (n >= 1e4) {
            result = formatGrouped(n / 10000) + "万";
        }
        return result;
    }
    /**
     * Strips every '%' before parsing: "5.5%" gives "5.50%". Null or non-numeric text gives
     * "0.00%".
     */
    public static String formatPercent(String s){
        String per = "0.00%";
        if (s != null ) {
            try {
                double value = Double.parseDouble(s.replace("%", ""));
                per = AmountFormatter.formatFixed2(value)+"%";
            } catch (NumberFormatException e) {
                // Just use the default value of 0.00%
            }
        }
        return per;

    }
    /**
     * Turn percentage string into the format that end with % sign.
     *
     * @param n A string need to be turned.
     * @return A string that end with % sign.
     */
    public static String ensurePercentSign(String n) {
        // Blank becomes "0%". A '%' anywhere in the text counts as already signed.
        if (StreamUtils.isBlank(n)) {
            n = "0%";
        } else if (!n.contains("%")) {
            n = n + "%";
        }
        return n;
    }


}
