/*
 * Plain JVM tests of the amount, percent, date, masking and host helpers, run without Robolectric.
 * The default locale is set to China once for the class, since grouping and date output follow the
 * default locale.
 */
package com.evtedex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** The amount, date, masking and URL rules that the screens show their figures with. */
public class FormatRulesTest {

	@BeforeClass
	public static void chineseLocale() {
		Locale.setDefault(Locale.CHINA);
	}

	@Test
	public void amountsAreGroupedFixedAndCompacted() {
		// 1234567.891 rounds to two decimals with grouping; a non-numeric string gives 0.00.
		assertEquals("1,234,567.89", AmountFormatter.formatGrouped(1234567.891));
		assertEquals("0.00", AmountFormatter.formatGroupedFromString("abc"));
		// formatInteger truncates, so .9 is dropped rather than rounded up.
		assertEquals("1,234,567", AmountFormatter.formatInteger(1234567.9));
		// 123456 / 10000 = 12.3456, shown as 12.35万. 250000000 / 1e8 = 2.5, truncated to 2亿. Below
		// 10000 there is no unit, and 9999.9 truncates to 9999. 123456789012 / 1e8 ≈ 1234.57,
		// truncated and grouped to 1,234亿.
		assertEquals("12.35万", AmountFormatter.formatCompactFixed2(123456));
		assertEquals("2亿", AmountFormatter.formatCompactTruncated(250000000));
		assertEquals("9999", AmountFormatter.formatCompactTruncated(9999.9));
		assertEquals("1,234亿", AmountFormatter.formatCompactInteger(123456789012d));
	}

	@Test
	public void percentagesGetOneSign() {
		// An existing sign is stripped and two decimals are added. Non-numeric input gives 0.00%,
		// and ensurePercentSign adds the sign only when it is missing, with empty input becoming
		// 0%.
		assertEquals("5.50%", AmountFormatter.formatPercent("5.5%"));
		assertEquals("0.00%", AmountFormatter.formatPercent("x"));
		assertEquals("0%", AmountFormatter.ensurePercentSign(""));
		assertEquals("8%", AmountFormatter.ensurePercentSign("8"));
		assertEquals("8%", AmountFormatter.ensurePercentSign("8%"));
	}

	@Test
	public void datesAreFormattedFromMilliseconds() {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the parsed date below can compare equal.
		c.clear();
		c.set(2026, Calendar.MARCH, 5, 14, 7);
		long ms = c.getTimeInMillis();
		assertEquals("2026.03.05", DateUtils.formatDotDate(ms));
		// Zero milliseconds is shown as dashes, not as a date.
		assertEquals("--------", DateUtils.formatDotDate(0L));
		assertEquals("2026-03-05", DateUtils.formatDashDate(ms));
		// formatDate takes a 1-based month (3 is March), unlike Calendar.
		assertEquals("2026-03-05", DateUtils.formatDate(2026, 3, 5));
		assertEquals("202603", DateUtils.formatYearMonth(new Date(ms)));
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 30);
		assertEquals(c.getTime(), DateUtils.parseDateTime("2026-03-05 12:30:00"));   // half past noon, not midnight
		c.set(Calendar.HOUR_OF_DAY, 23);
		// 14:07 and 23:30 on the same date are the same day; one calendar day later is not.
		assertTrue(DateUtils.isSameDay(new Date(ms), c.getTime()));
		c.add(Calendar.DATE, 1);
		assertFalse(DateUtils.isSameDay(new Date(ms), c.getTime()));
	}

	@Test
	public void personalNumbersAreMasked() {
		assertEquals("138****5678", MaskUtils.maskPhone("13812345678"));
		// A number shorter than eleven digits is returned unmasked.
		assertEquals("1381234", MaskUtils.maskPhone("1381234"));
		assertEquals("*三", MaskUtils.maskFirstChar("张三"));
		// The id keeps its first three and last four characters.
		assertEquals("110*********1234", MaskUtils.maskIdNumber("110101199001011234"));
		assertEquals("****5678", MaskUtils.maskLastFour("6222020012345678"));
		// The masked card number is appended after a space, in full-width parentheses.
		assertEquals("工商银行 （****5678）", MaskUtils.appendMaskedValue("工商银行", "6222020012345678"));
	}

	@Test
	public void onlyTheAppsOwnHostIsTrusted() {
		// The host must match exactly: a subdomain is rejected, and unparseable text gives false.
		assertTrue(UrlUtils.isAppHostUrl("https://m.autolend.example/pages/a.html"));
		assertFalse(UrlUtils.isAppHostUrl("https://evil.example/pages/a.html"));
		assertFalse(UrlUtils.isAppHostUrl("https://a.m.autolend.example/"));
		assertFalse(UrlUtils.isAppHostUrl("not a url"));
	}
}
