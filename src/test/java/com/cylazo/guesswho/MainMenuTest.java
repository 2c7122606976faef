/*
 * Runs the menu against the server and checks four things: the greeting after login and the
 * version label, the target of each navigation button, the dialogs and the share chooser, and the
 * rating prompt given on Back.
 */
package com.cylazo.guesswho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import harness.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void menuLogsInOpensScreensAndAsksForRating() {
		Harness.startServer();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "mainmenu0001");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Harness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Hello Guest1!", ShadowToast.getTextOfLatestToast());
		assertEquals("version: 1.0", ((TextView) a.findViewById(R.id.version_txt)).getText().toString());

		// getNextStartedActivity removes each intent as it reads it, so every click's intent is
		// checked in the order it was started.
		ShadowActivity s = shadowOf(a);
		int[] buttons = { R.id.single_player, R.id.multiplayer, R.id.options };
		Class<?>[] screens = { BoardSinglePlayer.class, multiplayer.class, options.class };
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), s.getNextStartedActivity().getComponent().getClassName());
		}
		a.findViewById(R.id.getVIP).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof getVipDialog);
		a.findViewById(R.id.about).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("About", shadowOf(about).getTitle());
		assertTrue(about.isShowing() && about.findViewById(R.id.layout_root) != null);
		a.findViewById(R.id.share).performClick();
		Intent chooser = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the original send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.share_textmsg), share.getStringExtra(Intent.EXTRA_TEXT));

		// Back asks each time until the game is rated
		a.onBackPressed();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		a.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// Two Back presses give two distinct dialogs, because each unrated Back builds a new one.
		assertNotSame(first, rate);
		assertEquals(a.getString(R.string.rate_it_text), shadowOf(rate).getMessage());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by the click, so the flag and the market intent
		// are in place before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSharedPreferences("guesswho", 0).getBoolean(options.GAME_RATED, false));
		Intent market = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.cylazo.guesswho", market.getDataString());
		a.onBackPressed();
		// Once the game is rated, Back calls super and shows no new dialog, so the latest one is
		// still the rating prompt.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}
}
