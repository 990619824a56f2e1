/*
 * Maps a period unit code to its localized word, read from string resources through the given
 * Context.
 */
package com.evtedex.core.storage;

import android.content.Context;

import com.evtedex.core.R;

public class PeriodUnits {

    public static final String unitDay = "1";
    public static final String unitMonth = "2";
    public static final String unitYear = "3";

    public static String getPeriodUnitText(String unit, Context context) {
        // Calling equals on the constant keeps a null unit safe; null or an unknown code such as
        // "4" falls through to an empty string.
        if (unitDay.equals(unit)) {
            return context.getString(R.string.day);
        } else if (unitMonth.equals(unit)) {
            return context.getString(R.string.month);
        } else if (unitYear.equals(unit)) {
            return context.getString(R.string.year);
        }
        return "";
    }

}
