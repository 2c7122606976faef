/*
 * Exercises the challenge tools against the harness server, with the SDK logged in as chAnn and a
 * second account, chBob, driven through raw API calls. Each test pairs an SDK call with Bob's side
 * of the same challenge, then waits on a Harness Listener for the asynchronous reply. The lobby
 * and invite tests open web screens through the SDK, find the started screen by its URL and call
 * its JavaScript bridge as the page would. They then check what reaches the listener and whether
 * the screen closes.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvovex.api.operations.SKChallengeTools.eChallengeResult;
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
public class ChallengeToolsTest {
	Activity a;
	SKChallengeTools ch;
	Harness.Player bob;
	/**
	 * Counts calls to the invite listener's onResponse, so the test can prove the opponent choice
	 * is delivered exactly once.
	 */
	int answers;

	@Before
	public void setUp() throws Exception {
		// The order matters: the server starts first, then a live Activity is built, then login
		// runs, and only after login are the challenge tools read from the application singleton.
		Harness.startServer();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "chAnn", "pw");
		ch = SKApplication.getInstance().getGameManager().getChallengeTools();
		bob = new Harness.Player("chBob", "pw");
	}

	@Test
	public void reportScoreComparesBothScores() throws Exception {
		Listener<SKChallengeCreatedResponse> created = new Listener<>();
		ch.create(5, "chBob", null, null, created);
		String id = created.await().response.getChallengeId();
		// Before Bob accepts and reports, Ann's score alone yields PENDING.
		assertEquals(eChallengeResult.CHALLENGE_RESULT_PENDING, report(id, 10));
		bob.call("api/chgame/accept?challenge_id=" + id);
		assertEquals(3, bob.call("api/chgame/report?score=7&challenge_id=" + id).get("result").getAsInt());
		// Bob reported 7, and each of Ann's reports is compared with that score: 10 wins, 7 ties
		// and 1 loses.
		assertEquals(eChallengeResult.CHALLENGE_RESULT_YOU_WIN, report(id, 10));
		assertEquals(eChallengeResult.CHALLENGE_RESULT_TIED, report(id, 7));
		assertEquals(eChallengeResult.CHALLENGE_RESULT_YOU_LOST, report(id, 1));
	}

	@Test
	public void lobbyScreenChoosesChallengeToAccept() throws Exception {
		// Bob creates the challenge with a fee of 10 and names chAnn, so it is waiting in Ann's
		// lobby.
		String id = bob.call("api/chgame/create?fee=10&opponent=chAnn").get("challenge_id").getAsString();
		Listener<SKChallengeChosenResponse> chosen = new Listener<>();
		ch.showChallengesLobby(a, chosen);
		Activity s = Harness.screen(a, "WEBVIEW/chgame/lobby");
		// Calls the bridge method that the lobby page would call; the fee travels as the string
		// "10" and comes back unchanged from getFee.
		Harness.bridge(s).ExitUIAndAcceptChallenge(id, "10");
		assertEquals("10", chosen.await().response.getFee());
		assertTrue(s.isFinishing());
		Listener<SKStatusResponse> accepted = new Listener<>(), again = new Listener<>();
		ch.accept(chosen.response.getChallengeId(), accepted);
		assertEquals(0, accepted.await().response.getStatusCode());
		// Accepting the same challenge a second time fails, so the test expects status 120 on the
		// error rather than a response.
		ch.accept(id, again);
		assertEquals(120, again.await().error.getStatusCode());
	}

	@Test
	public void inviteScreenGivesOneOpponentAndFee() throws Exception {
		Listener<SKChallengeOpponentChosenResponse> opponent = new Listener<SKChallengeOpponentChosenResponse>() {
			public void onResponse(SKChallengeOpponentChosenResponse r) {
				answers++;
				super.onResponse(r);
			}
		};
		ch.showInviteToChallengeScreen(a, opponent);
		Activity s = Harness.screen(a, "WEBVIEW/chgame/players");
		// Choosing an opponent with a fee page URL and sizes 300 and 200 makes the SDK open that
		// page in a popup dialog instead of answering at once.
		Harness.bridge(s).opponentChosen("chBob", Harness.server.baseUrl() + "WEBVIEW/game/choosefee", "300", "200");
		Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog popup = ShadowDialog.getLatestDialog();
		// The popup's content view holds a group whose second child is the WebView; this index
		// path depends on the popup layout.
		WebView w = (WebView) ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// Width 300 and height 200 are appended as the SkWidth and SkHeight query parameters.
		assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("WEBVIEW/game/choosefee?SkHeight=200&SkWidth=300"));
		((JavaScriptInterface) shadowOf(w).getJavascriptInterface("zenvovex")).FeeChosen("1");
		assertEquals("chBob", opponent.await().response.getOpponentId());
		assertEquals(1, opponent.response.getFee());
		// Only one onResponse arrived, even though both the popup and the players screen took
		// part.
		assertEquals(1, answers);
		Harness.idleUntil(() -> !popup.isShowing());
		// After the popup closes, the SDK starts an intent carrying functionName FinishActivity
		// back to the players screen, and the test then invokes that bridge method itself.
		Intent back = shadowOf(s).getNextStartedActivity();
		assertEquals("FinishActivity", back.getStringExtra("functionName"));
		Harness.bridge(s).FinishActivity();
		assertTrue(s.isFinishing());

		// Second path: ChallengeFeeChosen on the players screen supplies the opponent and the fee
		// together, with no popup.
		Listener<SKChallengeOpponentChosenResponse> direct = new Listener<>();
		ch.showInviteToChallengeScreen(a, direct);
		s = Harness.screen(a, "WEBVIEW/chgame/players");
		Harness.bridge(s).ChallengeFeeChosen("chBob", "2");
		assertEquals("chBob", direct.await().response.getOpponentId());
		assertEquals(2, direct.response.getFee());
		Harness.bridge(s).FinishActivity();
	}

	/**
	 * Runs reportScore for Ann and blocks until the listener has the reported result.
	 */
	private eChallengeResult report(String id, int score) {
		Listener<SKChallengeReportedResponse> l = new Listener<>();
		ch.reportScore(id, score, l);
		return l.await().response.getResult();
	}
}
