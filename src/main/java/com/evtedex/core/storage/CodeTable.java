/*
 * Three-digit codes kept as strings, each field named after its own value. Because they are
 * strings, the leading zeros in "001" to "006" are kept and matching must use equals, so "1" or
 * the int 1 matches none of them.
 */
package com.evtedex.core.storage;

public class CodeTable {

    /**
     * The 150s to 181 run with gaps: 153, 155 to 159, 162 to 169 and 180 are missing, so an absent
     * code matches no field.
     */
    public static final String code150 = "150";
    public static final String code151 = "151";
    public static final String code152 = "152";
    public static final String code154 = "154";
    public static final String code160 = "160";
    public static final String code161 = "161";
    public static final String code170 = "170";
    public static final String code171 = "171";
    public static final String code172 = "172";
    public static final String code173 = "173";
    public static final String code174 = "174";
    public static final String code175 = "175";
    public static final String code176 = "176";
    public static final String code177 = "177";
    public static final String code178 = "178";
    public static final String code179 = "179";
    public static final String code181 = "181";
    public static final String code217 = "217";
    /**
     * The 00x block holds six consecutive values, 001 through 006.
     */
    public static final String code001 = "001";
    public static final String code002 = "002";
    public static final String code003 = "003";
    public static final String code004 = "004";
    public static final String code005 = "005";
    public static final String code006 = "006";
    /**
     * The 1xx block runs from 101 to 130 with gaps, such as 107 to 110, 114, 122 and 126 to 129.
     */
    public static final String code101 = "101";
    public static final String code102 = "102";
    public static final String code103 = "103";
    public static final String code104 = "104";
    public static final String code105 = "105";
    public static final String code106 = "106";
    public static final String code111 = "111";
    public static final String code112 = "112";
    public static final String code113 = "113";
    public static final String code115 = "115";
    public static final String code116 = "116";
    public static final String code117 = "117";
    public static final String code118 = "118";
    public static final String code119 = "119";
    public static final String code120 = "120";
    public static final String code121 = "121";
    public static final String code123 = "123";
    public static final String code124 = "124";
    public static final String code125 = "125";
    public static final String code130 = "130";
}
