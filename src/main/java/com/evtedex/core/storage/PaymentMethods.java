/*
 * Maps a payment mode code to its localized name: "2" and "3" each return their string resource.
 * Any other value, including null, returns an empty string, since equals is called on the
 * constants.
 */
package com.evtedex.core.storage;

import android.content.Context;

import com.evtedex.core.R;

public class PaymentMethods {
	public static final String ONCE_CODE = "2";
	public static final String MONTHLY_CODE = "3";

	public static String getPaymentMethodName(String mode, Context context) {
		if (ONCE_CODE.equals(mode)) {
			return context.getString(R.string.payment_method_once);
		} else if (MONTHLY_CODE.equals(mode)) {
			return context.getString(R.string.payment_method_monthly);
		}
		return "";
	}
}
