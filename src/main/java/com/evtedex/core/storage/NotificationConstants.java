package com.evtedex.core.storage;

/**
 * Defines int type codes 1 and 2 and the action string "notification".
 */
public class NotificationConstants {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final String NOTIFICATION_ACTION = "notification";
}
