/*
 * Sends the broadcast that a tapped push notification produces, once per payload. The payloads
 * cover notification types 1, 2 and 7, an object with no type, and text that is not JSON. For each
 * one the test first checks that PushReceiver is among the manifest receivers for that intent,
 * then delivers the broadcast. The test passes only if each payload is handled without an
 * exception.
 */
package com.evtedex.core.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A tapped push notification reaches PushReceiver, which reads its payload and picks the handler by type. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverJobTest {

	@Test
	public void openedNotificationPayloadIsReadAndDispatched() {
		Application app = RuntimeEnvironment.getApplication();
		for (String payload : new String[] {"{\"notification\":1}", "{\"notification\":2}", "{\"notification\":7}", "{}", "不是JSON"}) {
			Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
			// Given the app's package as a category, as the push service addresses its broadcasts;
			// the receiver is matched against this category.
			opened.addCategory(app.getPackageName());
			opened.putExtra(JPushInterface.EXTRA_EXTRA, payload);
			boolean found = false;
			for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(opened)) {
				found |= r instanceof PushReceiver;
			}
			// Fails if the manifest does not register PushReceiver for this action and category.
			assertTrue(found);
			app.sendBroadcast(opened);
			// Runs the queued delivery now, so the receiver handles this payload before the next
			// one is sent.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
