/*
 * Tests the monetization manager's ad fetch, click report and cancel report against the harness
 * server, logged in as mnt_ann. The server records each reported ad id in adClicks and adCancels,
 * so the tests can check what was sent as well as what the listener received.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.*;

import android.app.Activity;

import com.zenvovex.api.responses.SKGetAdResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import harness.Harness;
import harness.Harness.Listener;

import java.util.Arrays;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonetizationTest {
	SKMonetizationManager mm;

	@Before
	public void setUp() {
		Harness.startServer();
		Harness.initAndLogin(Robolectric.buildActivity(Activity.class).setup().get(), "mnt_ann", "pw");
		mm = SKApplication.getInstance().getMonetizationManager();
	}

	@Test
	public void adIsServedClickedAndCancelled() {
		Listener<SKGetAdResponse> ad = new Listener<>();
		mm.getAd(ad);
		String id = ad.await().response.getAdId();
		// The server serves one of two ads, and either one is accepted.
		assertTrue(Arrays.asList("ad1", "ad2").contains(id));
		assertFalse(ad.response.getAdText().isEmpty());
		byte[] png = ad.response.getAdImage();
		// getAdImage must equal the decoded form of getAdImageBase64; a second byte of 'P' matches
		// the PNG signature.
		assertArrayEquals(Base64.getDecoder().decode(ad.response.getAdImageBase64()), png);
		assertEquals('P', png[1]);
		Listener<SKStatusResponse> click = new Listener<>(), cancel = new Listener<>();
		mm.adClicked(id, click);
		assertNotNull(click.await().response);
		mm.adCancelled(id, cancel);
		assertNotNull(cancel.await().response);
		assertEquals(Arrays.asList(id), Harness.server.adClicks);
		assertEquals(Arrays.asList(id), Harness.server.adCancels);
	}

	@Test
	public void nullAdIdIsRefusedUnsent() {
		Listener<SKStatusResponse> click = new Listener<>(), cancel = new Listener<>();
		mm.adClicked(null, click);
		mm.adCancelled(null, cancel);
		// A null listener with a null id must not throw.
		mm.adCancelled(null, null);
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), click.error.getStatusCode());
		assertEquals(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR.getCode(), cancel.error.getStatusCode());
		// Null ids are rejected locally, so no report reaches the server.
		assertTrue(Harness.server.adClicks.isEmpty() && Harness.server.adCancels.isEmpty());
	}
}
