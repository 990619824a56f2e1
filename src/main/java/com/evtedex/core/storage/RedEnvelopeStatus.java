/*
 * Turns one of nine two-digit red envelope status codes into display text read from string
 * resources through a Context. The codes are strings, so "1" without its leading zero matches
 * nothing.
 */
package com.evtedex.core.storage;

import android.content.Context;

import com.evtedex.core.R;

public class RedEnvelopeStatus {

    public static final String statusCode01 = "01";
    public static final String statusCode02 = "02";
    public static final String statusCode03 = "03";
    public static final String statusCode04 = "04";
    public static final String statusCode05 = "05";
    public static final String statusCode06 = "06";
    public static final String statusCode07 = "07";
    public static final String statusCode08 = "08";
    public static final String statusCode09 = "09";

    public static String getStatusText(String status, Context context) {
        // The checks run in order from 01 to 09, and each code maps to the resource with the same
        // digit; for example, "05" maps to red_evenlope_status_5. Calling equals on the constant
        // keeps null input safe.
        if (statusCode01.equals(status)) {
            return context.getString(R.string.red_evenlope_status_1);
        } else if (statusCode02.equals(status)) {
            return context.getString(R.string.red_evenlope_status_2);
        } else if (statusCode03.equals(status)) {
            return context.getString(R.string.red_evenlope_status_3);
        } else if (statusCode04.equals(status)) {
            return context.getString(R.string.red_evenlope_status_4);
        } else if (statusCode05.equals(status)) {
            return context.getString(R.string.red_evenlope_status_5);
        } else if (statusCode06.equals(status)) {
            return context.getString(R.string.red_evenlope_status_6);
        } else if (statusCode07.equals(status)) {
            return context.getString(R.string.red_evenlope_status_7);
        } else if (statusCode08.equals(status)) {
            return context.getString(R.string.red_evenlope_status_8);
        } else if (statusCode09.equals(status)) {
            return context.getString(R.string.red_evenlope_status_9);
        }
        // Null and unmatched codes give an empty string, not an exception, so callers can show the
        // result directly.
        return "";
    }
}
