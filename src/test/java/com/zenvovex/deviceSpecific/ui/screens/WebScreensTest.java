/*
 * Checks the SDK's web screens and their JavaScript bridge. Each test calls host, which starts a
 * fresh server, initializes the SDK without logging in and pops leftover anchors. The test then
 * opens a screen and builds the activity the SDK started with next. The static helpers idle the
 * main looper before reading started intents or a WebView's last loaded URL, because the SDK posts
 * those actions to the looper. Covered are the login flow and every screen type, popups, anchor
 * navigation, storing cookies and credentials, toasts, progress dialogs and outside intents. The
 * singletons RequestQueue, CredentialStore and SKApplicationData carry state between tests, so
 * tests reset what they change.
 */
package com.zenvovex.deviceSpecific.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.operations.SKUIManager;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.api.responses.SKTurnbasedGameChosenResponse;

import harness.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CredentialStore;
import unnamed.NavigationService;
import unnamed.PopupDialog;
import unnamed.RequestQueue;
import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	/**
	 * This holds the prefix of every web page the server serves, and is rebuilt by host for each
	 * new server port.
	 */
	private String web;

	/** Fresh server, an initialized SDK, no anchors left by other tests; returns the game's activity. */
	private Activity host() {
		Harness.startServer();
		web = Harness.server.baseUrl() + "WEBVIEW/";
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The SDK is initialized without logging in, so screens open with no session.
		SKApplication.getInstance().init(a, "YOUR_ZENVOVEX_APP_ID", "YOUR_ZENVOVEX_APP_KEY", "YOUR_ZENVOVEX_APP_SECRET", "1.0", 0);
		SKApplicationData.getInstance().clearPersistentData(); // Robolectric's cookie jar refuses a null cookie
		((NavigationService) ServiceRegistry.getInstance().getService("zenvovex.services.navigation")).popUntilAnchor("");
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started() {
		// Started intents are read from the application rather than the host, because the SDK may
		// start screens from either context.
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the screen that the SDK has just started. */
	private static ActivityController<? extends SKUIView> next() throws Exception {
		Intent i = started();
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(SKUIView.class), i).setup();
	}

	private static String url(WebView w) {
		idle();
		return shadowOf(w).getLastLoadedUrl();
	}

	private static WebView web(Dialog d) {
		// The popup's WebView is the second child of the first view in the dialog's content, so
		// this breaks if the popup layout order changes.
		return (WebView) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	@Test
	public void loginScreenLogsInAndEachScreenOpens() throws Exception {
		Activity a = host();
		// no usable device id, no credentials, no session: login opens the login screen
		SKApplicationData.getInstance().setPersistentData(null);
		CredentialStore.getInstance().clearCredentials();
		CredentialStore.getInstance().markDeviceCompromised();
		Harness.Listener<SKStatusResponse> login = new Harness.Listener<SKStatusResponse>();
		SKApplication.getInstance().login(a, login);
		SKUIView v = next().get();
		// The login page is opened with the screen height in its query.
		assertTrue(url(v.webView).startsWith(web + "auth/mainLogin?screenHeight="));
		JavaScriptInterface js = (JavaScriptInterface) shadowOf(v.webView).getJavascriptInterface("zenvovex");
		// Each bridge call answers by loading javascript: with the success function name. DoLogin
		// passes an argument to loggedIn, and ExitUIAndNotifyLogin delivers SUCCESS to the
		// original login listener.
		js.storeCredentials("webAnn", "pw", "stored", "failed");
		assertEquals("javascript:stored()", url(v.webView));
		js.DoLogin("loggedIn", "loginFailed");
		Harness.idleUntil(() -> url(v.webView).startsWith("javascript:loggedIn('"));
		js.ExitUIAndNotifyLogin();
		assertEquals(SKStatusResponse.eResponseStatus.SUCCESS.getCode(), login.await().response.getStatusCode());
		assertEquals("webAnn", SKApplication.getInstance().getUserManager().getCurrentUsername());
		assertTrue(v.isFinishing());

		// after a logout each screen opens with no session cookie
		Harness.Listener<SKStatusResponse> logout = new Harness.Listener<SKStatusResponse>();
		SKApplication.getInstance().logout(logout);
		assertEquals(SKStatusResponse.eResponseStatus.SUCCESS.getCode(), logout.await().response.getStatusCode());
		// The paths are indexed by eScreenType ordinal, so their order must match the enum, and a
		// new screen type needs a path here.
		String[] paths = {"screens/main", "profile/get", "buddies/get", "inbox/get", "more/get", "coins/show",
				"catalog/show?category_id=32", "catalog/show"};
		for (SKUIManager.eScreenType t : SKUIManager.eScreenType.values()) {
			SKApplication.getInstance().getUIManager().showScreen(a, t);
			SKUIView s = next().get();
			// a root screen each time: Back popped the anchor of the one before
			assertEquals(SKRootAnchorActivity.class, s.getClass());
			assertEquals(web + paths[t.ordinal()], url(s.webView));
			s.onBackPressed();
			assertTrue(s.isFinishing());
		}
	}

	@Test
	public void popupsOpenChangeResizeCloseAndReopenWithoutCancel() throws Exception {
		Activity a = host();
		Harness.Listener<SKTurnbasedGameChosenResponse> lobby = new Harness.Listener<SKTurnbasedGameChosenResponse>();
		SKApplication.getInstance().getGameManager().getTurnBasedTools().showGamesLobby(a, lobby);
		JavaScriptInterface js = next().get().jsInterface;
		// With width 300 and height 200, the popup URL gets SkHeight=200&SkWidth=300 appended.
		// resizePopup then sets the WebView width to 250.
		js.OpenNewPopup(web + "game/choosefee", "300", "200");
		idle();
		PopupDialog p = js.popup;
		assertTrue(url(web(p)).equals(web + "game/choosefee?SkHeight=200&SkWidth=300") && p.isShowing());
		js.resizePopup("250", "150");
		idle();
		assertEquals(250, web(p).getLayoutParams().width);
		// ChangePopup hides the current popup and shows a new one, which replaces js.popup.
		js.ChangePopup(web + "more/get", "300", "200");
		idle();
		assertFalse(p.isShowing());
		p = js.popup;
		assertTrue(url(web(p)).startsWith(web + "more/get?") && p.isShowing());

		p.requestCancel();
		// Reopening after a cancel request builds a new dialog. Closing that dialog through its
		// own bridge leaves the lobby listener without an error, so the cancel request did not
		// carry over.
		js.reOpenPopup();
		PopupDialog q = (PopupDialog) ShadowDialog.getLatestDialog();
		assertNotSame(p, q);
		assertTrue(!p.isShowing() && q.isShowing());
		((JavaScriptInterface) shadowOf(web(q)).getJavascriptInterface("zenvovex")).ClosePopup();
		idle();
		assertFalse(q.isShowing());
		assertNull(lobby.error);

		// a popup closed with its cancel still requested reports it
		js.OpenNewPopup(web + "game/choosefee", "300", "200");
		idle();
		js.popup.requestCancel();
		js.ClosePopup();
		// The close reports USER_CANCELED to the lobby listener and clears js.popup.
		assertEquals(SKStatusResponse.eResponseStatus.USER_CANCELED.getCode(), lobby.await().error.getStatusCode());
		assertNull(js.popup);
	}

	@Test
	public void anchorsOpenGoBackAndBackLetsAThirdScreenOpen() throws Exception {
		Activity a = host();
		SKApplication.getInstance().getUIManager().showScreen(a, SKUIManager.eScreenType.DASHBOARD);
		ActivityController<? extends SKUIView> rootC = next();
		SKUIView root = rootC.get();
		// An anchor opened from the root screen starts SKAnchorActivity with the given URL.
		root.jsInterface.openAnchor(web + "buddies/get", "buddies");
		SKUIView second = next().get();
		assertEquals(SKAnchorActivity.class, second.getClass());
		assertEquals(web + "buddies/get", url(second.webView));
		// a third screen opened from the second one nests as an anchor too
		second.jsInterface.openAnchor(web + "more/get", "more");
		SKUIView nested = next().get();
		assertEquals(SKAnchorActivity.class, nested.getClass());
		// Backing out of both the nested and the second screen frees their anchors, which lets the
		// root open the third screen.
		nested.onBackPressed();
		second.onBackPressed();
		assertTrue(second.isFinishing());
		root.jsInterface.openAnchor(web + "inbox/get", "inbox");
		SKUIView third = next().get();
		assertEquals(web + "inbox/get", url(third.webView));
		// a screen that its page closes frees its anchor too
		third.jsInterface.ExitUI();
		idle();
		root.jsInterface.openAnchor(web + "more/get", "more");
		assertEquals(SKAnchorActivity.class.getName(), started().getComponent().getClassName());

		// Going back to the "root" anchor starts the root activity again. Delivering that intent
		// to the existing root runs javascript:refresh(), sets resumedFromNewIntent and resets
		// pageState.
		third.jsInterface.goBackToAnchor("root", "refresh");
		Intent back = started();
		assertEquals(SKRootAnchorActivity.class.getName(), back.getComponent().getClassName());
		// pageState is set to 2 first so that the reset to 0 can be observed.
		root.pageState = 2;
		rootC.newIntent(back);
		assertEquals("javascript:refresh()", url(root.webView));
		assertTrue(root.resumedFromNewIntent && root.pageState == 0);

		root.jsInterface.navigateToRootAnchor(web + "more/get");
		// navigateToRootAnchor starts a screen that carries the given URL as its "url" extra.
		assertEquals(web + "more/get", started().getStringExtra("url"));
		// the page may keep the Back key
		root.jsInterface.overrideAndroidDefaultNavigationBehavior(true);
		root.onBackPressed();
		assertFalse(root.isFinishing());
	}

	@Test
	public void bridgeStoresAndClearsSessionCredentialsAndContext() throws Exception {
		Activity a = host();
		SKApplication.getInstance().getUIManager().showScreen(a, SKUIManager.eScreenType.MY_PROFILE);
		SKUIView v = next().get();
		JavaScriptInterface js = v.jsInterface;
		// The base URL is saved so that it can be restored at the end, because RequestQueue keeps
		// it across tests.
		String base = RequestQueue.getInstance().getBaseUrl();
		CredentialStore store = CredentialStore.getInstance();

		// storeCookie writes the cookie both to the persistent data and to the CookieManager for
		// the base URL. clearCookie empties both: the persistent data becomes "" and the cookie
		// null.
		js.storeCookie("sid=web1", "kept", "err");
		assertEquals("javascript:kept()", url(v.webView));
		assertEquals("sid=web1", SKApplicationData.getInstance().getPersistentData());
		assertTrue(CookieManager.getInstance().getCookie(base).contains("sid=web1"));
		js.clearCookie("cleared", "err");
		assertEquals("javascript:cleared()", url(v.webView));
		assertEquals("", SKApplicationData.getInstance().getPersistentData());
		assertNull(CookieManager.getInstance().getCookie(base));

		js.storeCredentials("webBob", "pw", "stored", "err");
		assertEquals("javascript:stored()", url(v.webView));
		assertEquals("webBob", store.getUsername());
		// Clearing credentials also marks the device compromised; storeDeviceIdCompromised then
		// sets the flag either way.
		js.clearCredentials("gone", "err");
		assertEquals("javascript:gone()", url(v.webView));
		assertTrue(!store.hasCredentials() && store.isDeviceCompromised());
		js.storeDeviceIdCompromised(false, "clean", "err");
		assertEquals("javascript:clean()", url(v.webView));
		assertFalse(store.isDeviceCompromised());
		js.storeDeviceIdCompromised(true, "marked", "err");
		assertEquals("javascript:marked()", url(v.webView));
		assertTrue(store.isDeviceCompromised());

		js.getApplicationContext("ctx", "noCtx");
		// The context string passed to ctx must be at least 16 characters long.
		assertTrue(url(v.webView).matches("javascript:ctx\\('.{16,}'\\)"));
		// ChangeBaseURL takes effect once the looper runs, and the old URL is put back so later
		// tests reach their own server.
		js.ChangeBaseURL(base + "other/");
		idle();
		assertEquals(base + "other/", RequestQueue.getInstance().getBaseUrl());
		RequestQueue.getInstance().setBaseUrl(base);
	}

	@Test
	public void toastProgressAndOutsideIntents() throws Exception {
		Activity a = host();
		SKApplication.getInstance().getUIManager().showScreen(a, SKUIManager.eScreenType.MORE_GAMES);
		ActivityController<? extends SKUIView> c = next();
		JavaScriptInterface js = c.get().jsInterface;
		// toast shows the text and then calls the success function on the page.
		js.toast("Saved", "toasted", "err");
		assertEquals("javascript:toasted()", url(js.webView));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// showProgress shows a ProgressDialog, and hideProgress dismisses that same dialog.
		js.showProgress("Loading");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		js.hideProgress();
		assertFalse(progress.isShowing());

		// Outside links become ACTION_VIEW intents whose data is the given URL or market URI.
		js.OpenFullBrowser(web + "more/get");
		Intent i = started();
		assertTrue(Intent.ACTION_VIEW.equals(i.getAction()) && (web + "more/get").equals(i.getDataString()));
		js.OpenMarketApp("market://details?id=com.cylazo.guesswho");
		assertEquals("market://details?id=com.cylazo.guesswho", started().getDataString());

		// one window per click, until the screen is back in front
		js.OpenNewWindow(web + "inbox/get", false);
		js.OpenNewWindow(web + "inbox/get", false);
		SKUIView w = next().get();
		// The second click starts nothing. The new window is a plain SKUIView whose bridge has no
		// listenerId.
		assertTrue(started() == null && w.getClass() == SKUIView.class && w.jsInterface.listenerId == null);
		assertEquals(web + "inbox/get", url(w.webView));
		// Pausing and resuming the screen brings it back to the front, so the next click opens a
		// window again.
		c.pause().resume();
		js.OpenNewWindow(web + "more/get", false);
		assertEquals(web + "more/get", started().getStringExtra("url"));
	}
}
