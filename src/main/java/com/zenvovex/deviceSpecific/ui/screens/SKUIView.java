package com.zenvovex.deviceSpecific.ui.screens;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenvovex.api.operations.SKApplicationData;

import java.util.UUID;

import unnamed.AppWebChromeClient;
import unnamed.NavigationService;
import unnamed.ServiceRegistry;

// Hosts a web screen, with the JavaScript bridge attached to its WebView
public class SKUIView extends Activity {
	/**
	 * This is static, so it reflects whichever SKUIView last resumed or paused.
	 */
	private static boolean active = false;

	protected WebView webView;
	protected JavaScriptInterface jsInterface;
	protected int pageState = 0;
	protected boolean resumedFromNewIntent = false;

	/**
	 * Whether a web screen is in the foreground
	 */
	public static boolean isActive() {
		return active;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		// absent when the screen was opened by OpenNewWindow
		UUID listenerId = (UUID) getIntent().getSerializableExtra("listenerId");

		webView = new WebView(this);
		// The bridge is added before loadUrl, so the page's first scripts can already reach it.
		jsInterface = new JavaScriptInterface(this, webView, null, listenerId);
		webView.addJavascriptInterface(jsInterface, "zenvovex");
		webView.getSettings().setJavaScriptEnabled(true);
		// with no session (before the first login, after a logout) there is no cookie to set
		String cookie = SKApplicationData.getInstance().getPersistentData();
		if (cookie != null) {
			// The cookie is set before loadUrl, so the first request already carries the session.
			JavaScriptInterface.setWebViewCookie(this, cookie);
		}
		webView.setWebChromeClient(new AppWebChromeClient());
		setContentView(webView);
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		// Cleared on every resume, so a click recorded before the screen left does not carry over.
		jsInterface.setIsOpenNewWindowWasClicked(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}

	@Override
	public void onBackPressed() {
		// the page may take over the Back key
		if (jsInterface.shouldOverrideAndroidNavigationDefaultBehavior()) {
			return;
		}
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// pops this screen's anchor and finishes
			jsInterface.FinishActivity();
		}
	}

	@Override
	public void finish() {
		// however the screen closes (ExitUI, the page going back), its anchor goes with it, so
		// that another screen can open
		((NavigationService) ServiceRegistry.getInstance().getService("zenvovex.services.navigation")).popIfAtRootAnchor(this);
		// The anchor is popped before super.finish runs.
		super.finish();
	}
}
