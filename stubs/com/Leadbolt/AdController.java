// A plain stand-in for the Leadbolt ad SDK's AdController, not the real one: it shows no ad and
// only records what it was asked to do, so a test can see it.
package com.Leadbolt;

import android.app.Activity;

public class AdController {

	public static Activity lastActivity;
	public static String lastSectionId;
	public static int loadAdCount;
	public static int destroyAdCount;

	public AdController(Activity activity, String sectionId) {
		lastActivity = activity;
		lastSectionId = sectionId;
	}

	public void loadAd() {
		loadAdCount++;
	}

	public void destroyAd() {
		destroyAdCount++;
	}
}
