/*
 * Robolectric tests of the menu, options and VIP paths. Each test starts the local server, brings
 * up MainActivity through main(), then drives the options screen, the VIP dialog, chat and single
 * player boards. It checks stored records, the web screens opened and ad counters. VIP state
 * follows the game item held at login, so after the item is awarded or used the menu is started
 * again and the test waits on MainActivity.isVIP. The boot test hands BOOT_COMPLETED straight to
 * the receivers the manifest declares.
 */
package com.cylazo.guesswho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.senddroid.SendDroid;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

import harness.Harness;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsVipTest {
	/**
	 * Starts the menu with a fixed device id and waits until it shows a toast; resetting toasts
	 * first keeps a toast from an earlier start from ending the wait at once.
	 */
	private static MainActivity main() {
		ShadowToast.reset();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "optionsvip01");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Harness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	/**
	 * Checks that the intent opens the web view screen, opens and closes it, and returns its url
	 * relative to the server, so base url plus WEBVIEW/profile/get gives WEBVIEW/profile/get.
	 */
	private static String screen(Intent i) {
		assertEquals(SKRootAnchorActivity.class.getName(), i.getComponent().getClassName());
		Robolectric.buildActivity(SKRootAnchorActivity.class, i).setup().get().onBackPressed(); // closed: its anchor is popped
		return i.getStringExtra("url").substring(Harness.server.baseUrl().length());
	}

	@Test
	public void optionsShowProfileStoreDiscardsAndRecords() {
		Harness.startServer();
		SharedPreferences p = main().getSharedPreferences("guesswho", 0);
		String[] keys = { "single_won", "single_tied", "single_lost", "multi_won", "multi_tied", "multi_lost" };
		int[] ids = { R.id.single_won, R.id.single_tied, R.id.single_lost, R.id.multi_won, R.id.multi_tied, R.id.multi_lost };
		// Each record gets its own count, single_won 1 up to multi_lost 6, so a field bound to the
		// wrong key shows the wrong number.
		for (int i = 0; i < keys.length; i++)
			p.edit().putInt(keys[i], i + 1).commit();
		// Built after the writes, so it must show the counts just stored.
		options o = Robolectric.buildActivity(options.class).setup().get();
		for (int i = 0; i < ids.length; i++)
			assertEquals("" + (i + 1), ((TextView) o.findViewById(ids[i])).getText().toString());

		o.findViewById(R.id.profile).performClick();
		assertEquals("WEBVIEW/profile/get", screen(shadowOf(o).getNextStartedActivity()));

		// on by default; switched off, both boards leave the discards to the user
		o.findViewById(R.id.toggleDiscards).performClick();
		// The default of true means only a stored false passes.
		assertFalse(p.getBoolean("automatic_discards", true));
		SinglePlayerGameManager.getInstance().createGame();
		BoardSinglePlayer single = Robolectric.buildActivity(BoardSinglePlayer.class).setup().get();
		// With discards off, crossing card 5 must leave the discards layout visible for the user
		// to finish, on this board and on the multiplayer one.
		single.tachar(5);
		assertEquals(View.VISIBLE, single.findViewById(R.id.make_discards_layout).getVisibility());
		BoardActivity multi = Robolectric.buildActivity(BoardActivity.class).setup().get();
		multi.tachar(5);
		assertEquals(View.VISIBLE, multi.findViewById(R.id.make_discards_layout).getVisibility());
	}

	@Test
	public void vipLiftsAdsAndUnlocksChat() {
		Harness.startServer();
		MainActivity a = main();
		Harness.idleUntil(() -> !MainActivity.isVIP()); // a VIP login of an earlier test may linger

		a.findViewById(R.id.getVIP).performClick();
		Dialog vip = ShadowDialog.getLatestDialog();
		assertEquals("For only 2$", ((TextView) vip.findViewById(R.id.textView6)).getText().toString());
		vip.findViewById(R.id.buy_vip_button).performClick();
		assertEquals("WEBVIEW/catalog/show?category_id=32", screen(shadowOf(a).getNextStartedActivity()));
		// The default locale is changed only while this dialog is built and shown, then reset to
		// US before the check, so the euro sign must be fixed by then and later code sees US
		// again.
		Locale.setDefault(Locale.FRANCE);
		getVipDialog euro = new getVipDialog(a);
		euro.show();
		Locale.setDefault(Locale.US);
		assertEquals("For only 2\u20ac", ((TextView) euro.findViewById(R.id.textView6)).getText().toString());

		// Not VIP: leaving a board loads one interstitial, and the chat keeps neither the red
		// colour nor the emoticon, giving 01hi.
		assertEquals(1, leaveBoard());
		assertEquals("01hi", chat(a, false));

		Harness.Listener<SKStatusResponse> award = new Harness.Listener<SKStatusResponse>();
		SKApplication.getInstance().getGameManager().awardGameItem(MainActivity.VIP_ITEM_ID, 1, award);
		assertEquals(null, award.await().error);
		// The award alone does not make the user VIP; the next menu start logs in again and picks
		// it up.
		assertFalse(MainActivity.isVIP());
		main();
		Harness.idleUntil(MainActivity::isVIP);
		// As VIP, no interstitial is loaded, and the chat carries red as 02 and the first emoticon
		// as %#@01.
		assertEquals(0, leaveBoard());
		assertEquals("02hi%#@01", chat(a, true));

		// the item used up, the next login is no longer VIP (and leaves no VIP behind for other tests)
		Harness.Listener<SKStatusResponse> use = new Harness.Listener<SKStatusResponse>();
		SKApplication.getInstance().getGameManager().useGameItem(MainActivity.VIP_ITEM_ID, 1, use);
		// Waits for the use to complete before the next login, whatever its result.
		use.await();
		main();
		Harness.idleUntil(() -> !MainActivity.isVIP());
	}

	/** Leaves a single player board through Back and Yes; returns the interstitials loaded meanwhile. */
	private static int leaveBoard() {
		// Taken as a difference, so interstitials loaded by earlier tests do not count.
		int loads = AdController.loadAdCount;
		SinglePlayerGameManager.getInstance().createGame();
		BoardSinglePlayer b = Robolectric.buildActivity(BoardSinglePlayer.class).setup().get();
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Runs the confirm button's listener, which finishes the board.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(b.isFinishing());
		return AdController.loadAdCount - loads;
	}

	/** Writes "hi" in red with the first emoticon; the VIP dialog must open exactly when not VIP. Returns the chat sent. */
	private static String chat(MainActivity a, boolean vip) {
		// A one-element array lets the callback store the sent chat; it stays null if OK sends
		// nothing.
		String[] sent = { null };
		ChatDialog c = new ChatDialog(a, null, chat -> sent[0] = chat);
		c.show();
		((TextView) c.findViewById(R.id.chat_edittext)).setText("hi");
		c.findViewById(R.id.radioRed).performClick();
		Dialog afterColour = ShadowDialog.getLatestDialog();
		// Picking red opens the VIP dialog exactly when the user is not VIP.
		assertEquals(!vip, afterColour instanceof getVipDialog);
		c.findViewById(R.id.button_emoticons).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The emoticon button opens a new dialog each time: the VIP offer when not VIP, otherwise
		// the picker, from which the first emoticon is taken.
		assertTrue(d != afterColour && d instanceof getVipDialog != vip);
		if (vip)
			d.findViewById(R.id.emoticon1).performClick();
		c.findViewById(R.id.button_ok).performClick();
		return sent[0];
	}

	@Test
	public void bootCreatesSendDroid() throws Exception {
		int created = SendDroid.createdCount;
		// delivered as the system does to the manifest's receivers (Robolectric delivers only to registered ones)
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Each receiver the manifest declares for BOOT_COMPLETED is built through its no-argument
		// constructor and handed the intent.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(boot, 0))
			((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, boot);
		// Exactly one SendDroid must be created across all those receivers.
		assertEquals(created + 1, SendDroid.createdCount);
		assertEquals("YOUR_SENDDROID_CONNECTOR_ID", SendDroid.lastConnectorId);
		assertEquals("com.cylazo.guesswho", SendDroid.lastSkin);
		assertFalse(SendDroid.lastDevMode); // a release build: SendDroid out of dev mode
	}
}
