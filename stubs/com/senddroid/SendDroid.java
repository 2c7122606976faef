// A plain stand-in for the SendDroid ad SDK, not the real one: it shows nothing and only records
// what it was created with, so a test can see it.
package com.senddroid;

import android.content.Context;

public class SendDroid {

	public static Context lastContext;
	public static String lastConnectorId;
	public static String lastSkin;
	public static boolean lastDevMode;
	public static int createdCount;

	public SendDroid(Context context, String connectorId, String skin, boolean devMode) {
		lastContext = context;
		lastConnectorId = connectorId;
		lastSkin = skin;
		lastDevMode = devMode;
		createdCount++;
	}
}
