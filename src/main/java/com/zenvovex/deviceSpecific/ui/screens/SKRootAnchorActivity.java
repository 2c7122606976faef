/*
 * When a running instance gets a new intent, the activity records that it resumed from an intent,
 * runs the page function named in the intent's functionName extra and resets the page state to
 * zero.
 */
package com.zenvovex.deviceSpecific.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.ZenvovexLog;

public class SKRootAnchorActivity extends SKUIView {

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		resumedFromNewIntent = true;
        
        ZenvovexLog.log("onNewIntent", Log.VERBOSE);
        Bundle bundle = intent.getExtras();
        ZenvovexLog.log("bundle" + bundle, Log.VERBOSE);
		// getExtras() returns null for an intent with no extras, and getString on null throws.
		String function = bundle.getString("functionName");
		// call method
		jsInterface.executeJavaScriptCode(function + "()");
		// reset the page state
		pageState = 0;
	}
}
