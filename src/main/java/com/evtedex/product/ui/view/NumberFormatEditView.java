/*
 * An EditText holding a whole number kept between minValue and maxValue and shown with locale
 * grouping separators. The TextWatcher checks each edit with validateInput; in-range text goes
 * through formatInput and is written back with setText, which fires the watcher again, and that
 * second pass finds the text equal to formattedText and only places the cursor. Text out of range
 * or not parseable is replaced with the clamped value or with minValue, which re-enters the
 * watcher the same way. increase and decrease start from currentValue, which formatInput keeps.
 */
package com.evtedex.product.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class NumberFormatEditView extends EditText {
	/**
	 * Seventeen digits with a one-character separator every three digits format to 22 characters,
	 * within the 23-character LengthFilter.
	 */
	public final static long DEFAULT_MAX = 99999999999999999L;
	public final static long DEFAULT_MIN = 0;

	/**
	 * Last text formatInput produced; the watcher compares against it to tell its own setText from
	 * a user edit.
	 */
	private String formattedText;
	private int cursorPosition;
	/**
	 * Cursor index in formattedText, shifted by the characters formatting added or removed.
	 */
	private int formattedCursor;
	private long currentValue;
	private long maxValue = DEFAULT_MAX;
	private long minValue = DEFAULT_MIN;

	public NumberFormatEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		disableLongClick();
		disableSelectionMenu();
		
		// Keeps the keyboard from opening its full-screen extract editor, so edits happen in this
		// view.
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		InputFilter[] filters = new InputFilter[2];
		filters[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				/* A second decimal point only moves the cursor past the existing one */
				if (source.length() > 0 && source.charAt(0) == '.') {
					String text = NumberFormatEditView.this.getEditableText().toString();
					int index = text.indexOf(".");
					if (index != -1) {
						NumberFormatEditView.this.setSelection(index + 1);
						return "";
					}
				}

				return source;
			}
		};
		filters[1] = new InputFilter.LengthFilter(23);
		this.setFilters(filters);

		TextWatcher watcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();

				// On failure validateInput has already called setText, whose nested watcher pass
				// does the formatting, so this outer pass stops.
				if (!validateInput(text)) {
					return;
				}

				/* Avoid recursion */
				if (!text.equals(formattedText)) {
					// Read before setText, which moves the cursor.
					cursorPosition = NumberFormatEditView.this.getSelectionStart();
					formatInput(text, cursorPosition);
					NumberFormatEditView.this.setText(formattedText);
				}
				else {
					// A value at a bound may come from the clamp in validateInput, whose setText
					// keeps no tracked cursor, so the cursor goes to the end.
					if (currentValue == minValue || currentValue == maxValue) {
						NumberFormatEditView.this.setSelection(text.length());
					}
					else {
						NumberFormatEditView.this.setSelection(formattedCursor);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};

		addTextChangedListener(watcher);
	}

	private void disableLongClick() {
		setLongClickable(false);
	}

	@SuppressLint("NewApi")
	private void disableSelectionMenu() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
		        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		            return false;
		        }

		        // Called when an action mode is about to be exited and destroyed
		        @Override
		        public void onDestroyActionMode(ActionMode mode) {
		        }

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}
            });
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String text = getText().toString();

		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			// With text "1,234" and the cursor at 2, the first delete only moves the cursor to 1,
			// and the next one removes the '1'.
			int cursorPosition = getSelectionStart();
			/* Skip over the non-digit characters if necessary */
			if (cursorPosition > 0 && (',' == text.charAt(cursorPosition -1) || '.' == text.charAt(cursorPosition -1))) {
				setSelection(cursorPosition - 1);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setSelection(int index) {
		String text = getText().toString();
		if (index > text.length()) {
			index = text.length();
		}
		else if (index < 0) {
			index = 0;
		}

		super.setSelection(index);
	}

	/**
	 * Returns true only for text that parses and already lies in range; otherwise it rewrites the
	 * field and returns false.
	 */
	private boolean validateInput(String value) {
		try {
			// The locale's grouping separator, which NumberFormat puts in, is dropped as a comma
			// is. Empty or unparseable text, or text beyond the long range, falls to the catch and
			// resets the field to minValue.
			long input = Long.parseLong(value.replaceAll(",", "").replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), ""));
			long clamp = clamp(input);

			if (input == clamp) {
				return true;
			}
			else {
				// With range 0 to 100, "1,500" parses to 1500, clamps to 100, and the field
				// becomes "100".
				setText("" + clamp);
			}
		}
		catch (Exception e) {
			setText("" + minValue);
		}

		return false;
	}

	private void formatInput(String value, int cursorPosition) {
		if (value == null) {
			value = "0";
		}

		int previousLength = value.length();

		try {
			long parsed = Long.parseLong(value.replaceAll(",", "").replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), ""));
			currentValue = parsed;
			formattedText = NumberFormat.getInstance().format(parsed);
			
			// "12345" with the cursor at 5 formats to "12,345", so the cursor becomes 6 - 5 + 5 =
			// 6.
			formattedCursor = formattedText.length() - previousLength + cursorPosition;
		}
		catch (Exception e) {
			// currentValue and formattedCursor keep their earlier values here.
			formattedText = "0";
		}
	}

	/* Force value within the specified range */
	private long clamp(long value) {
		if (value < minValue) {
			value = minValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}

		return value;
	}

	public void setRange(long min, long max) {
		minValue = min;
		// A max below min collapses the range to min; the current text is only rechecked on the
		// next edit.
		maxValue = (max >= min) ? max : min;
	}

	public void increase(long value) {
		// The raw sum is set unformatted; the watcher clamps and formats it.
		setText("" + (currentValue + value));
		
		setSelection(getText().length());
	}

	public void decrease(long value) {
		setText("" + (currentValue - value));
		
		setSelection(getText().length());
	}
	
	public void applyFontStyle(Typeface type, int fontType)	{
		// A fontType of 1 loads the bold asset, any other value the regular one; the type argument
		// plays no part.
		if (fontType == 1)
		{
			super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/HelveticaBold.ttf"));
		}
		else
			super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Helvetica.ttf"));

	}
}
