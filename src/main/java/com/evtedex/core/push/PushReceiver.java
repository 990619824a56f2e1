/*
 * Reacts to JPush broadcasts by handling only the "notification opened" action. onReceive keeps
 * the context and passes the extra JSON string to handleNotificationPayload. That method parses
 * the string and picks a handler from the integer under the "notification" key.
 */
package com.evtedex.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtedex.core.storage.NotificationConstants;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush "notification opened" broadcasts.
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Overwritten on every broadcast, so it refers to the context of the latest onReceive call.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
			String payload = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
			handleNotificationPayload(payload);
		}
	}

	private void handleNotificationPayload(String payload) {
		// Text that is not valid JSON, or a "notification" value that is not a number, raises
		// JSONException. The exception is printed and swallowed, so the receiver returns without
		// dispatching.
		try {
			JSONObject jo = new JSONObject(payload);
			// isNull is true both when the key is absent and when it holds JSON null. A value that
			// matches neither constant falls through the switch and nothing runs.
			if (!jo.isNull("notification")) {
				int notificationType = jo.getInt("notification");
				switch (notificationType) {
					case NotificationConstants.TYPE_ONE:
						onNotificationTypeOne();
						break;
					case NotificationConstants.TYPE_TWO:
						onNotificationTypeTwo();
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onNotificationTypeTwo() {
	}

	private void onNotificationTypeOne() {
	}


	private void resetPushState() {
	}

}
