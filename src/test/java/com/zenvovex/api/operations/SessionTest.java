/*
 * Covers login, persistent data, logout and recovery from a lost session, through the
 * SKApplication singleton and the harness server. The session cookie lives in SKApplicationData's
 * persistent data and the credentials live in CredentialStore, and tests write to either one
 * directly to force each branch. One helper ends the session on the server with the SDK's own
 * cookie, so the next request meets an unknown session and the SDK must log in again. Login with
 * no credentials and no cookie, but with a device id set, yields a guest account whose name stays
 * the same across logins.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.zenvovex.api.responses.SKGetPersistentDataResponse;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

import harness.Harness;
import harness.Harness.Listener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CredentialStore;
import unnamed.RequestFactory;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	/**
	 * This is a shared singleton; each test sets its state by logging in or by writing to the
	 * stores directly.
	 */
	private final SKApplication app = SKApplication.getInstance();
	private Activity activity;

	@Before
	public void setUp() {
		Harness.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * store and get block on their listener; get returns the listener itself so a test can read
	 * either the response or the error.
	 */
	private SKStatusResponse store(String data) {
		Listener<SKStatusResponse> l = new Listener<SKStatusResponse>();
		app.storePersistentData(data, l);
		return l.await().response;
	}

	private Listener<SKGetPersistentDataResponse> get() {
		Listener<SKGetPersistentDataResponse> l = new Listener<SKGetPersistentDataResponse>();
		app.getPersistentData(l);
		return l.await();
	}

	/**
	 * The SDK's session cookie, kept as SKApplicationData's persistent data, as the sid= prefix
	 * check confirms.
	 */
	private String cookie() {
		return SKApplicationData.getInstance().getPersistentData();
	}

	/** Ends the SDK's session on the server through a request of its own, as a logout elsewhere would. */
	private void endSessionElsewhere() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Harness.server.baseUrl() + "api/auth/logout").openConnection();
		// Sending the SDK's own cookie means the server ends that exact session.
		c.setRequestProperty("Cookie", cookie());
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
	}

	@Test
	public void loginPersistentDataAndLogout() throws Exception {
		Listener<SKStatusResponse> login = Harness.initAndLogin(activity, "sessAnn", "pw");
		assertEquals(0, login.response.getStatusCode());
		assertEquals("sessAnn", app.getUserManager().getCurrentUsername());
		// A successful login shows a greeting toast that includes the username.
		assertEquals("Hello sessAnn!", ShadowToast.getTextOfLatestToast());
		assertTrue(app.isLoggedIn());
		assertTrue(cookie().startsWith("sid="));
		// login's user agent is encoded once, like every other value
		String ua = SKApplicationData.getInstance().getUserAgent();
		assertTrue(ua, RequestFactory.login(null).buildUrl().contains("&user_agent=" + URLEncoder.encode(ua, "UTF-8") + "&"));

		assertEquals(0, store("level=3;faces=12").getStatusCode());
		assertEquals("level=3;faces=12", get().response.getData());
		Listener<SKStatusResponse> delete = new Listener<SKStatusResponse>();
		app.deletePersistentData(delete);
		assertEquals(0, delete.await().response.getStatusCode());
		// After delete, the stored data reads back as null, not as an empty string.
		assertNull(get().response.getData());

		Listener<SKStatusResponse> logout = new Listener<SKStatusResponse>();
		app.logout(logout);
		assertEquals(0, logout.await().response.getStatusCode());
		assertFalse(app.isLoggedIn());
		// Logout ends the session but keeps the saved username in CredentialStore.
		assertEquals("sessAnn", CredentialStore.getInstance().getUsername());
	}

	@Test
	public void unknownSessionLogsInAgainAndRetries() throws Exception {
		Harness.initAndLogin(activity, "sessBob", "pw");
		String first = cookie();
		endSessionElsewhere();
		// the PUT gets 115, the SDK logs in with the stored credentials and sends the PUT again
		assertEquals(0, store("saved").getStatusCode());
		// The retried request ran under a new session cookie.
		assertNotEquals(first, cookie());
		assertEquals("saved", get().response.getData());

		// a re-login that fails hands the caller USER_NOT_LOGGED_IN and drops the credentials
		CredentialStore.getInstance().saveCredentials("sessBob", "wrong");
		endSessionElsewhere();
		Listener<SKGetPersistentDataResponse> l = get();
		// The failure arrives through error only, and response stays null.
		assertNull(l.response);
		assertEquals(SKStatusResponse.eResponseStatus.USER_NOT_LOGGED_IN.getCode(), l.error.getStatusCode());
		assertFalse(CredentialStore.getInstance().hasCredentials());
		assertFalse(app.isLoggedIn());
	}

	@Test
	public void failedLoginClearsCredentialsAndOpensLoginScreen() {
		Harness.initAndLogin(activity, "sessCy", "pw");
		CredentialStore.getInstance().saveCredentials("sessCy", "wrong");
		Listener<SKStatusResponse> login = new Listener<SKStatusResponse>();
		// Logging in with a wrong password fails, and instead of reporting to the listener the SDK
		// opens the main login web screen in SKRootAnchorActivity.
		app.login(activity, login);
		Intent[] next = new Intent[1];
		// The next intent is captured inside the wait condition, because getNextStartedActivity
		// consumes it.
		Harness.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(SKRootAnchorActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(next[0].getStringExtra("url").contains("WEBVIEW/auth/mainLogin"));
		assertFalse(CredentialStore.getInstance().hasCredentials());
		assertFalse(app.isLoggedIn());
		// The current username is reset to an empty string.
		assertEquals("", app.getUserManager().getCurrentUsername());
		// Neither a response nor an error is delivered to the listener.
		assertNull(login.response);
		assertNull(login.error);
	}

	@Test
	public void deviceIdAloneLogsInAsTheDevicesGuest() {
		// Sets the device's android_id so the guest login has a device id to use.
		Settings.Secure.putString(activity.getContentResolver(), "android_id", "5e55104dev1c0001");
		app.init(activity, "YOUR_ZENVOVEX_APP_ID", "YOUR_ZENVOVEX_APP_KEY", "YOUR_ZENVOVEX_APP_SECRET", "1.0", 0);
		// With no credentials and no cookie, login falls back to the device id.
		CredentialStore.getInstance().clearCredentials();
		SKApplicationData.getInstance().setPersistentData(null);
		Listener<SKStatusResponse> login = new Listener<SKStatusResponse>();
		app.login(activity, login);
		assertEquals(0, login.await().response.getStatusCode());
		String guest = app.getUserManager().getCurrentUsername();
		assertTrue(guest, guest.startsWith("Guest"));

		// Dropping the cookie forces a fresh login, and the same device id gives back the same
		// guest name.
		SKApplicationData.getInstance().setPersistentData(null);
		Listener<SKStatusResponse> again = new Listener<SKStatusResponse>();
		app.login(activity, again);
		assertEquals(0, again.await().response.getStatusCode());
		assertEquals(guest, app.getUserManager().getCurrentUsername());
	}
}
