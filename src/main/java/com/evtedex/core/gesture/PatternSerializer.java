/*
 * Pure static conversion with no state; a null list gives an empty string rather than failing.
 */
package com.evtedex.core.gesture;

import java.util.List;

/**
 * Turns a drawn pattern into the string that is kept as the gesture password: one digit per dot
 * in drawing order, numbering the dots 1 to 9 row by row. For example, an "L" down the left
 * column and along the bottom row gives "14789".
 */
public class PatternSerializer {

    public static String serialize(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            // The digit is '1' plus row times 3 plus column: row 2, column 1 gives '1' + 7, which
            // is '8'.
            sb.append((char) ('1' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }
}
