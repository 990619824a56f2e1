package com.evtedex.core.utils;

import com.evtedex.core.storage.StreamUtils;

public class MaskUtils {
    /**
     * Mask phone number: the four characters after the first three become ****.
     */
    public static String maskPhone(String phoneNumber) {
        // Needs more than 7 characters, or the input is returned unchanged. "12345678901" becomes
        // "123****8901".
        String tempStr = phoneNumber;
        if (null != phoneNumber && phoneNumber.length() > 7) { // make sure phone number string is in valid length
            tempStr = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }
        return tempStr;
    }

    /**
     * Mask the first character of string into *
     */
    public static String maskFirstChar(String str) {
        String tempStr = str;
        // Blank input is returned unchanged; "abc" becomes "*bc".
        if (!StreamUtils.isBlank(str) && str.length() >= 1) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("*").append(str.substring(1));
            tempStr = buffer.toString();
        }
        return tempStr;
    }

    /**
     * Keeps the first three and last four characters visible and puts nine * in between.
     */
    public static String maskIdNumber(String str) {
        String tempStr = str;
        // Inputs under 15 characters are returned unchanged. The output is always 16 characters:
        // 18 input characters give 3 + 9 + 4.
        if (!StreamUtils.isBlank(str) && str.length() >= 15) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(str.substring(0, 3));
            for (int i = 0; i < 9; i++) {
                buffer.append('*');
            }
            buffer.append(str.substring(str.length() - 4));
            tempStr = buffer.toString();
        }
        return tempStr;
    }

    /**
     * Appends the masked str in full-width brackets to prefix.
     */
    public static String appendMaskedValue(String prefix, String str) {
        // For 4 or fewer characters only str is returned, without prefix or brackets.
        String tempStr = str;
        if (null != str && str.length() > 4) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(prefix).append(" （").append(maskLastFour(str)).append("）");
            tempStr = buffer.toString();
        }
        return tempStr;
    }

    /**
     * Keeps the last four characters of str, preceded by ****.
     */
    public static String maskLastFour(String str) {
        // Always four stars whatever the length: "12345678" becomes "****5678".
        if (null != str && str.length() > 4) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < 4; ++i) {
                buffer.append('*');
            }
            buffer.append(str.substring(str.length() - 4));
            str = buffer.toString();
        }
        return str;
    }
}
