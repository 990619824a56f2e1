/*
 * Checks NumberFormatEditView in a Robolectric context: text set on the field comes back grouped
 * by the default locale's NumberFormat, and after setRange(100, 50000) any value outside the
 * range, or text that is not a number, becomes a limit that increase and decrease cannot step
 * past.
 */
package com.evtedex.product.ui.view;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The amount field of the invest screen: grouped while typed, kept within the bid's limits. */
@RunWith(RobolectricTestRunner.class)
public class NumberFormatEditViewTest {
	private NumberFormatEditView field;

	@Before
	public void setUp() {
		// The default locale is process-wide, so it is set before each test; China groups with a
		// comma, which literal expectations such as "12,345" rely on.
		Locale.setDefault(Locale.CHINA);
		field = new NumberFormatEditView(RuntimeEnvironment.getApplication(), null);
		field.setRange(100, 50000);
	}

	@Test
	public void typedAmountIsGrouped() {
		field.setText("12345");
		assertEquals("12,345", field.getText().toString());
		// A locale grouping with a dot or a space keeps the typed number too.
		for (Locale locale : new Locale[] {Locale.GERMANY, Locale.FRANCE}) {
			Locale.setDefault(locale);
			field.setText("1234");
			assertEquals(NumberFormat.getInstance().format(1234), field.getText().toString());
		}
		// Restored so later tests in the same JVM see comma grouping again.
		Locale.setDefault(Locale.CHINA);
	}

	@Test
	public void amountIsClampedToTheRangeAndStepsStayInside() {
		field.setText("90000");
		assertEquals("50,000", field.getText().toString());
		field.increase(100);
		assertEquals("50,000", field.getText().toString());
		// Text that is not a number ends at the lower limit, 100, and decrease(100) from there
		// stays at 100, as increase(100) stayed at 50,000.
		field.setText("abc");
		assertEquals("100", field.getText().toString());
		field.decrease(100);
		assertEquals("100", field.getText().toString());
	}
}
