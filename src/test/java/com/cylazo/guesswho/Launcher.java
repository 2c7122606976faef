/*
 * Starts the server and sets the device id the SDK signs in with. It then drives MainActivity
 * through its full Robolectric lifecycle and waits for the login greeting toast. It prints the
 * signed-in name, the toast and every visible text, then renders the laid-out decor view into a
 * bitmap saved as a PNG.
 */
package com.cylazo.guesswho;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovex.api.operations.SKApplication;

import harness.Harness;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The README's start: the game on the stand-in server, its main screen printed and drawn to target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		Harness.startServer();
		// the device's own id, with which the SDK signs in on first start
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The toast appears only once the login has answered, so the username read next is set.
		Harness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("Signed in as " + SKApplication.getInstance().getUserManager().getCurrentUsername());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		View root = a.getWindow().getDecorView();
		print(root);
		// setup has already laid out the decor view, so its measured size gives the bitmap its
		// dimensions.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png (" + b.getWidth() + "x" + b.getHeight() + ")");
	}

	/**
	 * Walks the view tree depth first and prints each shown TextView. Buttons extend TextView, so
	 * the menu labels are printed as well.
	 */
	private static void print(View v) {
		if (v instanceof TextView && v.isShown())
			System.out.println("Text: " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
