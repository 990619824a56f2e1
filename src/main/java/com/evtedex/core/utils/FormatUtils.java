package com.evtedex.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtedex.core.R;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.widget.CustomToast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FormatUtils {
    /**
     * Shared by parseDate and toDateString; SimpleDateFormat holds mutable parse state, which is
     * why both of those methods are synchronized.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

    private static NumberFormat decimalFormat(final String pattern) {
        return new DecimalFormat(pattern);
    }

    /**
     * Takes the pattern and symbols of the default locale, so the grouping separator follows the
     * device locale.
     */
    private static NumberFormat defaultFormat() {
        return new DecimalFormat();
    }

    /**
     * 字符串转浮点，解析失败返回0
     */
    public static double toDouble(final String v) {
        // Null, empty or malformed input lands in the catch and leaves 0, so a caller cannot tell
        // a real 0 from a failure.
        double ret = 0;
        try {
            ret = Double.parseDouble(v);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 字符串转长整型，解析失败返回0
     */
    public static long toLong(final String v) {
        long ret = 0;
        try {
            ret = Long.parseLong(v);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 格式化约值u，自动转整型
     * 
     * @param v   数值字串
     * @return    返回字串值，如“10000元” 
     *                       将自动格式成“1万元”
     */
    public static String formatYuanString(final String v) {
        return formatYuan(toDouble(v));
    }

    /**
     * 格式化约值u，自动转整型
     * 
     * @param v  数值字串
     * @return   返回字串值，如“10000元” 
     *               将自动格式成“1万元”
     */
    public static String formatYuan(final double v) {
        // The unit is appended after truncation, e.g. 25,800 gives 2万元 and 350 gives 350元.
        return formatCompactInteger(v) + "元";
    }

    /**
     * 最多保留两位小数的格式化，同时不显示整数的小数点
     * <p>
     * <p>例如1.000 -> 1 ， 1.936 -> 1.94 ， 1.3052 -> 1.31</p>
     */
    public static String formatTrimmed(double v) {
        // A whole value prints through a long cast with no decimal point; any other value gets one
        // or two decimals, e.g. 1.5 gives 1.5 and 1.936 gives 1.94.
        if (v % 1.0 == 0) {
            return String.valueOf((long) v);
        } else {
            return new DecimalFormat("0.0#").format(v);
        }
    }

    /**
     * 格式化不带小数点的大数字字串
     * <p>
     * <p>数值达到一万时以万为单位取整，例如98,489 -> 9万，达到一亿时以亿为单位取整，例如297,248,240 -> 2亿
     *
     * @param v     数值字串
     * @return  返回转换后的字串
     */
    public static String formatCompactIntegerString(final String v) {
        return formatCompactInteger(toDouble(v));
    }

    /**
     * 格式化不带小数点的大数字
     * <p>
     * <p>数值达到一万时以万为单位取整，例如98,489 -> 9万，达到一亿时以亿为单位取整，例如297,248,240 -> 2亿</p>
     *
     * @return  返回转换后的字符串
     */
    public static String formatCompactInteger(final double v) {
        String ret = null;
        // Thresholds are checked largest first and the quotient is cut toward zero, not rounded,
        // so 199,999,999 gives 1亿; negative values fall through to the plain branch.
        if (v >= 100000000) {
            ret = (long) (v / 100000000) + "亿";
        } else if (v >=10000) {
            ret = (long) (v / 10000) + "万";
        } else {
            ret = "" + (long) v;
        }
        return ret;
    }

    /**
     * 格式化带千位分隔符、不带小数的大数字字串
     *
     * @param v   数值字串
     * @return  返回转换后的字串
     */
    public static String formatCompactDecimalString(final String v) {
        return formatCompactDecimal(toDouble(v));
    }

    /**
     * 格式化带千位分隔符、不带小数的大数字
     *
     * @param v    数值
     * @return   返回转换后的字符串
     */
    public static String formatCompactDecimal(final double v) {
        String ret = null;
        if (v >= 100000000) {
            // Same thresholds as formatCompactInteger, but the truncated quotient is grouped, e.g.
            // 1,234,567,890,000 gives 12,345亿.
            ret = formatGroupedInteger(v / 100000000) + "亿";
        } else if (v >= 10000) {
            ret = formatGroupedInteger(v / 10000) + "万";
        } else {
            ret = formatGroupedInteger(v);
        }
        return ret;
    }

    /**
     * 格式化带分组和千位隔符，以及两位小数的大数字字串
     *
     * @param v   数值字串
     * @return    返回转换后的字串
     */
    public static String formatCompactGroupedString(final String v) {
        return formatCompactGrouped(toDouble(v));
    }

    /**
     * 格式化带分组和千位隔符，同时带两位小数的大数字
     *
     * @param v    数值
     * @return    返回转换后的字符串
     */
    public static String formatCompactGrouped(final double v) {
        String ret = null;
        if (v >= 100000000) {
            // Keeps two decimals of the scaled value, e.g. 105,183.13 / 10,000 = 10.518313 gives
            // 10.52万.
            ret = formatGroupedDecimal(v / 100000000) + "亿";
        } else if (v >= 10000) {
            ret = formatGroupedDecimal(v / 10000) + "万";
        } else {
            ret = formatGroupedDecimal(v);
        }
        return ret;
    }

    /**
     * 数值据最大单位规格化
     * <p>
     * 单位规格化会将达到一万的数字转换成以万为单位，例如105,183.13 -> 10.518313
     *
     * @param v  数值字串
     * @return  返回规格化后的数值
     */
    public static double scaleToWanString(final String v) {
        return scaleToWan(toDouble(v));
    }

    /**
     * 数值规格化成（万）以及单位
     */
    public static double scaleToWan(final double v) {
        double ret;
        // The result does not show whether it was scaled: 9,999 returns 9,999 while 10,000 returns
        // 1.
        if (v >= 10000) {
            ret = v / 10000;
        } else {
            ret = v;
        }
        return ret;
    }

    /**
     * 格式化成整型
     */
    public static String formatLong(final double v) {
        // The long cast truncates toward zero, so 3.99 gives 3 and -3.99 gives -3.
        return "" + (long) v;
    }

    /**
     * 格式化字串成整型
     */
    public static String formatLongString(final String v) {
        return "" + (long) toDouble(v);
    }

    /**
     * 格式化成两位小数的数字值
     */
    public static String formatFixed2(final double v) {
        return decimalFormat("0.00").format(v);
    }

    /**
     * 格式化成两位小数的字串值
     */
    public static String formatFixed2String(final String v) {
        return decimalFormat("0.00").format(toDouble(v));
    }

    /**
     * 格式化成带千位分组和逗号输出的字符串值，不带小数点
     */
    public static String formatGroupedInteger(final double v) {
        return defaultFormat().format((long) v);
    }

    /**
     * 格式化成带千位分组和逗号输出的字符串值，不带小数点
     */
    public static String formatGroupedIntegerString(final String v) {
        return defaultFormat().format((long) toDouble(v));
    }

    /**
     * 格式化成带千位分组和逗号输出的字符串值，带两位小数点
     *
     * @param v    数值
     * @return   返回转换后的字符串值
     */
    public static String formatGroupedDecimal(final double v) {
        // The leading comma turns on grouping every three digits, and 0.00 forces two decimals,
        // e.g. 1234.5 gives 1,234.50.
        return decimalFormat(",##0.00").format(v);
    }

    /**
     * 格式化成带千位分组和逗号输出的字符串值，带两位小数点
     *
     * @param v    数值字串
     * @return   返回转换后的字符串值
     */
    public static String formatGroupedDecimalString(final String v) {
        return decimalFormat(",##0.00").format(toDouble(v));
    }

    /**
     * 百分比的格式化
     *
     * @param v 数值
     * @return   返回转换后的百分值
     */
    public static String formatPercent(final String v) {
        String ret = "0.00%";
        try {
            if (v != null) {
                // One % is stripped before parsing, so "12.5" and "12.5%" both give 12.50%; null
                // or unparsable text keeps the 0.00% default.
                double p = Double.parseDouble(v.replace("%", ""));
                ret = formatFixed2(p) + "%";
            }
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    /**
     * 百分比的确保
     */
    public static String ensurePercent(final String v) {
        // Blank input becomes 0%; any text that already contains % is returned unchanged, without
        // checking that it is numeric.
        if (StreamUtils.isBlank(v))
            return "0%";
        if (!v.contains("%")) {
            return v + "%";
        }
        return v;
    }

    /**
     * 将手机号第四至七位以****屏蔽
     */
    public static String maskPhone(String phone) {
        // Keeps the first three characters and everything from index 7 on, e.g. 12345678901 gives
        // 123****8901; seven or fewer characters come back unchanged.
        if (phone != null && phone.length() > 7)
            return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        return phone;
    }

    /**
     * 隐藏第一位汉字
     */
    public static String maskFirstChar(String username) {
        // Blank input is returned as is; otherwise the first character becomes one *, e.g. abc
        // gives *bc.
        if (StreamUtils.isBlank(username) || username.length() < 1) {
            return username;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("*").append(username.substring(1));
        return sb.toString();
    }

    /**
     * 身份证号码只显示前三位与后四位，中间以九个*代替
     */
    public static String maskIdCard(String id) {
        // Input shorter than 15 characters comes back unchanged. Otherwise the middle is always
        // exactly nine stars, so an 18-character id becomes 16 characters.
        if (StreamUtils.isBlank(id) || id.length() < 15) {
            return id;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(id.substring(0, 3));
        for (int i = 0; i < 9; i++) {
            sb.append('*');
        }
        sb.append(id.substring(id.length() - 4));
        return sb.toString();
    }

    /**
     * 在名称后附加只显示最后四位的号码，号码不超过四位时直接返回号码
     */
    public static String appendMaskedNumber(String name, String number) {
        // When the number is null or has four characters or fewer, the bare number is returned and
        // the name is dropped; otherwise the result looks like name （****5678）.
        if (number != null && number.length() > 4) {
            StringBuffer sb = new StringBuffer();
            sb.append(name).append(" （").append(maskLastFour(number)).append("）");
            return sb.toString();
        }
        return number;
    }

    /**
     * 银行／邮政卡号只显示最后四位，前面以四个*代替
     */
    public static String maskLastFour(String value) {
        // Always four stars no matter how many characters they replace, so a 16-digit card shows
        // four stars plus its last four digits.
        if (value != null && value.length() > 4) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 4; i++) {
                sb.append('*');
            }
            sb.append(value.substring(value.length() - 4));
            return sb.toString();
        }
        return value;
    }

    /**
     * 拨打电话
     */
    public static void dialPhone(Context context, String tel) {
        if (!StreamUtils.isBlank(tel)) {
            // ACTION_DIAL opens the dialer with the number filled in but places no call. If no app
            // handles it, a toast is shown instead; a blank number does nothing.
            Uri uri = Uri.parse("tel:" + tel);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CustomToast.show(context, context.getString(R.string.toast_dial_not_valid));
            }
        }
    }

    /**
     * 从jsonobject中获取字符串
     */
    public static String optStringOrEmpty(final JSONObject obj, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both cases give
        // "".
        if (obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    static private long lastClickTime;

    /**
     * 双击事件的点击间隔限制
     *
     * @return false 可以进行点击
     */
    public static boolean isFastClick() {
        // Returns true for a click less than 800 ms after the last accepted one, and in that case
        // leaves the timestamp alone. The window therefore counts from the last accepted click:
        // accepted at t, rejected at t+500, accepted at t+900. A gap of zero or less counts as
        // accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A parse failure returns the current time instead of null, so a bad string looks like today;
     * parse only needs the leading yyyy-MM-dd part to match.
     */
    public static synchronized Date parseDate(String dateStr){
        Date result=null;
        try {
            result=dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            result=new Date();
        }
        return result;
    }

    /**
     * Reads a full yyyy-MM-dd HH:mm:ss value and keeps only the date part; unparsable text gives
     * an empty string.
     */
    public static synchronized String toDateString(String dateTime){
        String result="";
        try {
            result=dateFormat.format(dateTimeFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Month and day below 10 get a leading zero. Values are used as given, with no 0-based month
     * adjustment, so (y, 3, 7) gives y-03-07.
     */
    public static String formatDate(int year, int month, int dayOfMonth) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year).append("-");
        if (month < 10) {
            stringBuilder.append("0").append(month);
        } else {
            stringBuilder.append(month);
        }
        stringBuilder.append("-");
        if (dayOfMonth < 10) {
            stringBuilder.append("0").append(dayOfMonth);
        } else {
            stringBuilder.append(dayOfMonth);
        }
        return stringBuilder.toString();
    }

    /**
     * 按 yyyy-MM-dd 形式比较是否同一天
     */
    public static boolean isSameDay(Date date1,Date date2){
        // A local formatter using the default time zone compares local calendar dates and needs no
        // synchronization.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        String strDate1=simpleDateFormat.format(date1);
        String strDate2=simpleDateFormat.format(date2);
        return strDate1.equals(strDate2);
    }
    /**
     * 判断区间值的返回，如果相等则返回一个值，不相等，则返回区间值
     *
     * @param base     基准
     * @param minValue 区间第一个值
     * @param maxValue 区间第二个值
     */
    public static String formatRange(String base, String minValue, String maxValue) {
        // Each string is parsed on its own and falls back to 0, so a bad base only drops the
        // offset.
        double baseNumber = 0;
        double minNumber = 0;
        double maxNumber = 0;
        try {
            baseNumber = Double.parseDouble(base);
        } catch (Exception e) {

        }
        try {
            minNumber = Double.parseDouble(minValue);
        } catch (Exception e) {

        }
        try {
            maxNumber = Double.parseDouble(maxValue);
        } catch (Exception e) {

        }
        // Equality is by text, not by value: min 5 and max 5 give one value, but 5 and 5.0 give a
        // range. With base 10, min 5 and max 8 the result is 15.00~18.00.
        if (maxValue != null && maxValue.equals(minValue)) {
            return formatGroupedDecimal(minNumber + baseNumber);
        } else {
            return new StringBuilder().append(formatGroupedDecimal(minNumber + baseNumber))
                    .append("~")
                    .append(formatGroupedDecimal(maxNumber + baseNumber)).toString();
        }
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String strEmail) {
        boolean isEmail = false;

        try {
            // Needs an alphanumeric start, alphanumerics optionally split by -, |, _ or ., an @,
            // dot-ended domain labels and a final part of two or more letters; null input ends in
            // the catch and gives false.
            String strPattern = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            isEmail = m.matches();
        } catch (Exception e) {
        }
        return isEmail;
    }

    /**
     * 验证电话号码
     */
    public static boolean isPhoneNumber(String number) {
        boolean isPhone = false;

        try {
            // Accepts exactly 11 digits that start with 13, 14, 15, 17 or 18; null input ends in
            // the catch and gives false.
            String regex = "^(((13[0-9])|(14[0-9])|(15[0-9])|17[0-9]|(18[0-9]))\\d{8})$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(number);
            isPhone = m.matches();
        } catch (Exception e) {
        }
        return isPhone;
    }

    /**
     * find 菜单的图标与颜色
     */
    public final static int[] findIcons = new int[] { R.mipmap.find_securityguarantee,
            R.mipmap.find_productintroduction, R.mipmap.find_companybackground,
            R.mipmap.find_partner };
    /**
     * Parallel to findIcons: the same index gives the icon and color of one menu entry, so both
     * arrays must keep the same order and length.
     */
    public final static int[] findColors = new int[] { R.color.find_securityguarantee,
            R.color.find_productintroduction, R.color.find_companybackground,
            R.color.find_partner };

}
