package harness;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.PlatformServer;
import unnamed.AesCipher;
import unnamed.CredentialStore;
import unnamed.RequestQueue;

/** Shared by the tests: the stand-in server on 127.0.0.1, the SDK pointed at it, and a main looper run until a condition holds. */
public final class Harness {
	public static PlatformServer server;

	/** Starts a fresh stand-in server and points the SDK's base URL at it. */
	public static PlatformServer startServer() {
		// Stops the previous server so its threads are released before a new one starts.
		if (server != null)
			server.stop();
		// Port 0 lets the OS pick a free port, so the base URL changes on every start and has to
		// be set again below.
		server = PlatformServer.start(0);
		RequestQueue.getInstance().setBaseUrl(server.baseUrl());
		return server;
	}

	/** Runs the paused main looper until the condition holds; fails after 20 s. */
	public static void idleUntil(BooleanSupplier condition) {
		// The condition is checked before the looper runs, so a condition that already holds
		// returns at once.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The pause lets other threads, such as HTTP replies, post work to the main looper
				// before it idles again.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** init with the game's values, stored credentials, then login; returns once the login callback has run. */
	public static Listener<SKStatusResponse> initAndLogin(Context context, String user, String password) {
		SKApplication.getInstance().init(context, "YOUR_ZENVOVEX_APP_ID", "YOUR_ZENVOVEX_APP_KEY",
				"YOUR_ZENVOVEX_APP_SECRET", "1.0", 0);
		CredentialStore.getInstance().saveCredentials(user, password);
		Listener<SKStatusResponse> login = new Listener<SKStatusResponse>();
		SKApplication.getInstance().login(context, login);
		login.await();
		return login;
	}

	/** Builds the web screen that the SDK has just started from the host, checking its page. */
	public static Activity screen(Activity host, String path) throws Exception {
		// Takes the intent off Robolectric's queue, so each started screen is built only once.
		Intent i = shadowOf(host).getNextStartedActivity();
		assertTrue(i.getStringExtra("url").endsWith(path));
		// setup() runs create, start and resume, so the WebView exists before bridge() looks for
		// it.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	/** The JavaScript bridge of a screen's WebView, called as the page's script would. */
	public static JavaScriptInterface bridge(Activity screen) {
		// Expects the WebView to be the first child of the content view; any other layout fails
		// the cast.
		WebView w = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return (JavaScriptInterface) shadowOf(w).getJavascriptInterface("zenvovex");
	}

	/** Records the one answer an SDK call gets. */
	public static class Listener<T extends SKBase> implements SKListenerInterface<T> {
		public T response;
		public SKStatusResponse error;

		public void onResponse(T response) {
			this.response = response;
		}

		public void onError(SKStatusResponse error) {
			this.error = error;
		}

		public Listener<T> await() {
			// A second callback would overwrite the stored answer, so a Listener serves one call
			// only.
			idleUntil(() -> response != null || error != null);
			return this;
		}
	}

	/** A second player: its own session with the stand-in, spoken over plain HTTP. */
	public static class Player {
		public final String name;
		String cookie = "";

		public Player(String name, String password) throws Exception {
			this.name = name;
			// The name and password are put into the JSON as they are, so they must hold no quote
			// or backslash.
			String context = "{\"UserName\":\"" + name + "\",\"Password\":\"" + password + "\",\"AppVersion\":\"1.0\"}";
			String encrypted = URLEncoder.encode(new AesCipher().encrypt(context, "ENCRYPTION_KEY_PLACEHOLDER"), "utf-8");
			// Encoded a second time because the server URL-decodes the query value and then
			// decodes it once more before Base64.
			cookie = call("api/auth/loginnew?application_context=" + URLEncoder.encode(encrypted, "utf-8"))
					.get("access_token").getAsString();
		}

		/** GET of a path with its query (values already encoded); returns the reply's message. */
		public JsonObject call(String pathAndQuery) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
			c.setRequestProperty("Cookie", cookie);
			try (InputStream in = c.getInputStream()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("message");
			}
		}
	}
}
