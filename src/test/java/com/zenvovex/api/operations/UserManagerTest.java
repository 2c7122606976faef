/*
 * Checks the user manager and the UI manager's image lookup against the test server, with one user
 * logged in through the SDK and a second logged in over HTTP. One test reads the profile and sends
 * a buddy request. It then verifies the buddy list page over HTTP and fetches images. The other
 * test covers an unknown buddy, a null image request and the presence of a user built without a
 * status.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.zenvovex.api.items.SKImage;
import com.zenvovex.api.items.SKUser;
import com.zenvovex.api.responses.*;

import harness.Harness;
import harness.Harness.Listener;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
	Activity a;
	SKUserManager um;

	@Before
	public void setUp() throws Exception {
		Harness.startServer();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		// Logs the second user in over HTTP before the SDK login, so the server knows that name
		// when the buddy request is made.
		new Harness.Player("umt_bob", "pw");
		Harness.initAndLogin(a, "umt_ann", "pw");
		um = SKApplication.getInstance().getUserManager();
	}

	@Test
	public void profileBuddyAndImages() throws Exception {
		Listener<SKGetUserProfileResponse> me = new Listener<>();
		um.getProfile(me);
		assertEquals("umt_ann", me.await().response.getUser().getUserName());
		Listener<SKStatusResponse> buddy = new Listener<>();
		um.requestBuddy("umt_bob", buddy);
		assertNotNull(buddy.await().response);

		SKApplication.getInstance().getUIManager().showScreen(a, SKUIManager.eScreenType.BUDDY_LIST);
		Intent i = shadowOf(a).getNextStartedActivity();
		// Builds the screen activity that showScreen started, using the class and intent it
		// recorded on the host.
		Activity screen = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		URLConnection c = new URL(i.getStringExtra("url")).openConnection();
		// The page is fetched over HTTP with the cookie the SDK stored for that URL, so the buddy
		// list HTML can be checked for the requested buddy.
		c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(i.getStringExtra("url")));
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<li>umt_bob</li>"));
		}
		// Back closes the screen before the image lookup.
		screen.onBackPressed();

		String img = me.response.getUser().getAvatarHeadImageId();
		Listener<SKGetImageResponse> images = new Listener<>();
		// The unknown id "nope" is dropped rather than failing the call, so only one image comes
		// back, carrying the avatar's id.
		SKApplication.getInstance().getUIManager().getImage(new String[] {img, "nope"}, images);
		SKImage[] got = images.await().response.getImages();
		assertEquals(1, got.length);
		assertEquals(img, got[0].getId());
		assertEquals('P', got[0].getByteArray()[1]);
	}

	@Test
	public void errorPaths() {
		Listener<SKStatusResponse> buddy = new Listener<>();
		um.requestBuddy("umt_nobody", buddy);
		assertNotNull(buddy.await().error);
		Listener<SKGetImageResponse> images = new Listener<>();
		// A null id array is rejected with INVALID_PARAMS_ERROR, which is read without await.
		SKApplication.getInstance().getUIManager().getImage(null, images);
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), images.error.getStatusCode());
		// a user with no presence status is offline
		assertEquals(SKUser.ePresenceStatus.OFFLINE, new SKUser("umt_cy", null, null, null, null, null).getPresenceStatus());
	}
}
