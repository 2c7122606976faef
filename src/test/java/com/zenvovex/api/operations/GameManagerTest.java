/*
 * Checks the game manager's achievements, game items, fee options and fee popup against the
 * harness server, logged in as gmt_ann. Each call reports through a Harness Listener, and the
 * tests await it before reading the response or the error. Other accounts are queried through raw
 * API calls to show that achievements and items are kept per user. Screens are checked by
 * following the started intent or the latest dialog down to its WebView, then reading the last
 * loaded URL and the registered JavaScript bridge.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvovex.api.items.SKAchievement;
import com.zenvovex.api.responses.*;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import harness.Harness;
import harness.Harness.Listener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {
	Activity a;
	SKGameManager gm;

	@Before
	public void setUp() {
		Harness.startServer();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "gmt_ann", "pw");
		gm = SKApplication.getInstance().getGameManager();
	}

	@Test
	public void achievementsArePagedUnlockedAndShown() throws Exception {
		Listener<SKGetAchievementsResponse> page = new Listener<>();
		// Offset 1 and count 2: the server holds four achievements, so the page starts at index 1
		// with two entries, both locked for a new user.
		gm.getAchievements(1, 2, page);
		SKAchievement[] got = page.await().response.getAchievements();
		assertEquals(4, page.response.getTotalNum());
		assertEquals(1, page.response.getIndexOfFirst());
		assertEquals(2, got.length);
		assertFalse(got[0].isUnlocked());
		Listener<SKStatusResponse> unlock = new Listener<>();
		gm.unlockAchievement(got[0].getId(), unlock);
		assertNotNull(unlock.await().response);
		// Fetching the same page again through a new listener shows the unlock took hold on the
		// first entry only.
		gm.getAchievements(1, 2, page = new Listener<>());
		assertTrue(page.await().response.getAchievements()[0].isUnlocked());
		assertFalse(page.response.getAchievements()[1].isUnlocked());
		// per user: another player has not achieved it
		assertFalse(new Harness.Player("gmt_bob", "pw").call("api/achievement/get?app_id=YOUR_ZENVOVEX_APP_ID&offset=1")
				.getAsJsonArray("achievements").get(0).getAsJsonObject().get("is_achieved").getAsBoolean());

		gm.showAchievements(a);
		Intent i = shadowOf(a).getNextStartedActivity();
		String url = Harness.server.baseUrl() + "WEBVIEW/achievement/get?app_id=YOUR_ZENVOVEX_APP_ID";
		assertEquals(url, i.getStringExtra("url"));
		// Builds the activity class named in the intent, using that intent, so the screen loads
		// the URL it was given.
		Activity screen = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		assertEquals(url, shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl());
		// Pressing back on the achievements screen finishes it.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void itemsAreAwardedUsedAndCounted() throws Exception {
		Listener<SKStatusResponse> award = new Listener<>(), use = new Listener<>(), tooMany = new Listener<>();
		gm.awardGameItem("gmt_coin", 3, award);
		assertNotNull(award.await().response);
		gm.useGameItem("gmt_coin", 2, use);
		assertNotNull(use.await().response);
		// After awarding 3 and using 2, one coin remains, so using 2 more fails and leaves the
		// count at 1.
		gm.useGameItem("gmt_coin", 2, tooMany);
		assertNotNull(tooMany.await().error);
		Listener<SKGetGameItemResponse> items = new Listener<>();
		gm.getUserGameItems(items);
		assertEquals(1, items.await().response.getAmount("gmt_coin"));
		// gmt_cid has no items at all, which shows that awards are kept per user.
		assertEquals(0, new Harness.Player("gmt_cid", "pw").call("api/game/getitems").getAsJsonObject("items").size());
	}

	@Test
	public void feeOptionsAndChosenFee() {
		Listener<SKGetFeeOptionsResponse> opts = new Listener<>();
		gm.getFeeOptions(opts);
		assertEquals(0, opts.await().response.getMinFee());
		assertEquals(10, opts.response.getDefaultFee());
		assertEquals(100, opts.response.getMaxFee());

		Listener<SKFeeChosenResponse> fee = new Listener<>();
		gm.showChooseFeeScreen(a, fee);
		// The fee screen is a dialog, not an activity, so its WebView is reached through the
		// dialog's decor view.
		WebView w = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Without explicit sizes, the fee page is loaded with SkHeight and SkWidth of 100.
		assertEquals(Harness.server.baseUrl() + "WEBVIEW/game/choosefee?SkHeight=100&SkWidth=100", shadowOf(w).getLastLoadedUrl());
		((JavaScriptInterface) shadowOf(w).getJavascriptInterface("zenvovex")).FeeChosen("1");
		assertEquals(1, fee.await().response.getFee());
		ShadowDialog.getLatestDialog().dismiss();
		// Dismissing after a fee was chosen must not report a cancel, so the looper is drained
		// before the test checks that no error arrived.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(fee.error);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void errorPaths() {
		Listener<SKStatusResponse> noId = new Listener<>(), noAmount = new Listener<>(), noAch = new Listener<>();
		gm.awardGameItem("", 1, noId);
		gm.useGameItem("gmt_coin", 0, noAmount);
		// These errors are checked without await, so the test requires them to be delivered before
		// the calls return.
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), noId.error.getStatusCode());
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), noAmount.error.getStatusCode());
		// A negative achievement id goes to the server, and its error arrives asynchronously,
		// hence the await.
		gm.unlockAchievement(-5, noAch);
		assertNotNull(noAch.await().error);

		// the fee popup dismissed without a choice reports a cancel
		Listener<SKFeeChosenResponse> fee = new Listener<>();
		gm.showChooseFeeScreen(a, fee);
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(SKStatusResponse.eResponseStatus.USER_CANCELED.getCode(), fee.await().error.getStatusCode());
		Listener<SKFeeChosenResponse> none = new Listener<>();
		// A null Activity is refused at once with INVALID_PARAMS_ERROR.
		gm.showChooseFeeScreen(null, none);
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), none.error.getStatusCode());
	}

	/**
	 * Searches depth-first for the first WebView under v; it returns v itself if v is one, and
	 * null when no descendant is.
	 */
	static WebView webView(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null)
				return w;
		}
		return null;
	}
}
