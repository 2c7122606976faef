/*
 * Checks the SMS methods of the web screens' JavaScript bridge on the coins store screen, using
 * Robolectric's SmsManager shadow to capture each sent text. A test calls a bridge method and
 * reads the captured message with sent. It then fires that message's sent or delivery
 * PendingIntent with a result code through result, as the radio would. The outcome shows as a
 * toast, a javascript: call on the page, or a payment cancel that the server records and cancelled
 * waits for.
 */
package com.zenvovex.deviceSpecific.ui.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKUIManager;

import harness.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsBridgeTest {
	SKUIView screen;
	JavaScriptInterface js;

	@Before
	public void setUp() throws Exception {
		Harness.startServer();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "sbt_ann", "pw");
		// The coins store screen hosts the bridge; the started activity is built from the recorded
		// intent, and its "zenvovex" JavaScript interface is taken from the WebView.
		SKApplication.getInstance().getUIManager().showScreen(a, SKUIManager.eScreenType.COINS_STORE);
		Intent i = shadowOf(a).getNextStartedActivity();
		screen = (SKUIView) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		js = (JavaScriptInterface) shadowOf(screen.webView).getJavascriptInterface("zenvovex");
		// Clears the last captured SMS, so a null in errorPaths can only mean this test sent
		// nothing.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		// Back closes the screen after each test.
		screen.onBackPressed();
	}

	TextSmsParams sent(String address, String text) {
		// Idles the main looper first so that a send posted there has run before the captured
		// message is read.
		shadowOf(Looper.getMainLooper()).idle();
		TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(address, p.getDestinationAddress());
		assertEquals(text, p.getText());
		return p;
	}

	void result(android.app.PendingIntent pi, int code) throws Exception {
		// Fires the PendingIntent with the given result code, then idles so that the screen's
		// receiver handles it.
		pi.send(screen, code, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void cancelled(String order) {
		// Waits until the server records a cancel for the order, and checks that the recorded
		// value is "2".
		Harness.idleUntil(() -> Harness.server.cancelledPayments.containsKey(order));
		assertEquals("2", Harness.server.cancelledPayments.get(order));
	}

	@Test
	public void sendSms() throws Exception {
		js.SendSMS("5551234", "hello", "Sent!");
		result(sent("5551234", "hello").getSentIntent(), Activity.RESULT_OK);
		assertEquals("Sent!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentSmsUndeliveredIsCancelled() throws Exception {
		js.SendPaymentSMS("5551234", "PAY 1", "o1", "Paid!");
		TextSmsParams p = sent("5551234", "PAY 1");
		result(p.getSentIntent(), Activity.RESULT_OK);
		assertEquals("Paid!", ShadowToast.getTextOfLatestToast());
		// Sending succeeds, but a cancelled delivery shows "SMS not delivered" and cancels the
		// order.
		result(p.getDeliveryIntent(), Activity.RESULT_CANCELED);
		assertEquals("SMS not delivered", ShadowToast.getTextOfLatestToast());
		cancelled("o1");
	}

	@Test
	public void paymentSms2RunsPageFunctionsAndFailureIsCancelled() throws Exception {
		// This variant calls page functions by name: on success it loads javascript:paid(), and on
		// a generic failure javascript:failed() together with a cancel of that order. The earlier
		// successful order o6 is never cancelled.
		js.SendPaymentSMS2("5551234", "PAY 6", "o6", "cb", "paid", "failed");
		result(sent("5551234", "PAY 6").getSentIntent(), Activity.RESULT_OK);
		assertEquals("javascript:paid()", shadowOf(screen.webView).getLastLoadedUrl());
		js.SendPaymentSMS2("5551234", "PAY 2", "o2", "cb", "paid", "failed");
		result(sent("5551234", "PAY 2").getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("javascript:failed()", shadowOf(screen.webView).getLastLoadedUrl());
		cancelled("o2");
		assertFalse(Harness.server.cancelledPayments.containsKey("o6"));
	}

	@Test
	public void errorPaths() throws Exception {
		// A number containing a dash is refused before anything is sent, and a toast is shown
		// instead.
		js.SendSMS("555-1234", "hello", "Sent!");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Unable to send SMS.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		ShadowToast.reset();
		// A payment to an unusable address shows the same toast and also cancels the order.
		js.SendPaymentSMS("x", "PAY 3", "o3", "Paid!");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Unable to send SMS.", ShadowToast.getTextOfLatestToast());
		cancelled("o3");
		// An empty address with the page-function variant cancels the order.
		js.SendPaymentSMS2("", "PAY 4", "o4", "cb", "paid", "failed");
		cancelled("o4");
		js.SendPaymentSMS("5551234", "PAY 5", "o5", "Paid!");
		// RESULT_ERROR_RADIO_OFF gets its own toast text and also cancels the order.
		result(sent("5551234", "PAY 5").getSentIntent(), SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("Radio off - Unable to send SMS.", ShadowToast.getTextOfLatestToast());
		cancelled("o5");
	}
}
