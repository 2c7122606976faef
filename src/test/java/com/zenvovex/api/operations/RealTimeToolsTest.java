/*
 * Drives the real-time game tools with the SDK playing as rtAnn, while rtBob is played through raw
 * API calls on the harness server. setUp sets the server's rtHoldMs and rtClaimWaitMs timing
 * fields before login. A game is created or joined with a start listener and a moves listener, and
 * payloads, claims and the leaderboard then act on that current game. The other tests cover ending
 * a waiting game, the lobby listing and its screen, and practice reporting.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvovex.api.items.SKRTGame;
import com.zenvovex.api.items.SKTurnbasedLeaderboardEntry;
import com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerClaim;
import com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerState;
import com.zenvovex.api.responses.*;

import harness.Harness;
import harness.Harness.Listener;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RealTimeToolsTest {
	PlatformServer server;
	Activity a;
	SKRealTimeTools rt;

	@Before
	public void setUp() {
		server = Harness.startServer();
		server.rtHoldMs = 300;
		server.rtClaimWaitMs = 5000;
		a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "rtAnn", "pw");
		rt = SKApplication.getInstance().getGameManager().getRealTimeTools();
	}

	@Test
	public void createdAndJoinedGamesRelayMovesAndSettleClaims() throws Exception {
		Harness.Player bob = new Harness.Player("rtBob", "pw");
		Listener<SKRTStartResponse> start = new Listener<>();
		Listener<SKRTPayloadResponse> moves = new Listener<>();
		rt.createGame(0, "d", "s", start, moves);
		// The game shows up in Bob's lobby only after the SDK's create request lands, so the test
		// waits for a total of 1.
		Harness.idleUntil(() -> lobby(bob) == 1);
		String id = bob.call("api/rtgame/lobby").getAsJsonArray("games").get(0).getAsJsonObject().get("game_id").getAsString();
		bob.call("api/rtgame/join?game_id=" + id);
		// The start listener fires once Bob joins and names him as the guest.
		assertEquals("rtBob", start.await().response.getGame().getGuest().getUserName());
		Listener<SKStatusResponse> sent = new Listener<>();
		rt.sendPayload("a b", 5, sent);
		assertEquals(0, sent.await().response.getStatusCode());
		// The space in the payload is sent form-encoded as "+", and the move is filed under key 5.
		assertEquals("{\"5\":[\"a+b\"]}", bob.call("api/rtgame/query?game_id=" + id).get("moves").toString());
		// Bob's session cookie is read by reflection so the test can send its own PUT under Bob's
		// session.
		Field f = Harness.Player.class.getDeclaredField("cookie");
		f.setAccessible(true);
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/rtgame/makemove?game_id=" + id).openConnection();
		c.setRequestMethod("PUT");
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", (String) f.get(bob));
		c.getOutputStream().write("{\"7\":[\"hi\"]}".getBytes());
		c.getInputStream().close();
		// Bob's move under key 7 reaches the SDK's moves listener, keyed by a long.
		assertEquals(Arrays.asList("hi"), moves.await().response.getOpponentMoves().get(7L));

		Listener<SKRTPayloadResponse> won = new Listener<>();
		rt.claim(eRTPlayerClaim.CLAIM_WIN, won);
		// Polls Bob's state at most 20 times while it still reads 111, which gives the SDK's claim
		// time to reach the server.
		int state = 111;
		for (int i = 0; i < 20 && state == 111; i++)
			state = bob.call("api/rtgame/query?game_id=" + id).get("player_state").getAsInt();
		assertEquals(eRTPlayerState.OPPONENT_CLAIMED_WIN.getCode(), state);
		// Bob answers with claim 115, which settles the game: Bob loses and Ann's pending claim
		// resolves to GAME_WON.
		assertEquals(eRTPlayerState.GAME_LOST.getCode(), bob.call("api/rtgame/claim?claim=115&game_id=" + id).get("player_state").getAsInt());
		assertEquals(eRTPlayerState.GAME_WON, won.await().response.getPlayerState());

		String id2 = bob.call("api/rtgame/newgame?fee=0").get("game_id").getAsString();
		Listener<SKRTStartResponse> joined = new Listener<>();
		// Here Bob owns the game and Ann joins, so Ann is the guest; the moves listener from the
		// first game is reused.
		rt.joinGame(id2, joined, moves);
		assertEquals("rtAnn", joined.await().response.getGame().getGuest().getUserName());
		Listener<SKRTPayloadResponse> tied = new Listener<>();
		rt.claim(eRTPlayerClaim.CLAIM_TIE, tied);
		// Both sides claiming a tie settles the game as tied for both.
		assertEquals(eRTPlayerState.GAME_TIED.getCode(), bob.call("api/rtgame/claim?claim=114&game_id=" + id2).get("player_state").getAsInt());
		assertEquals(eRTPlayerState.GAME_TIED, tied.await().response.getPlayerState());

		Listener<SKGetTBLeaderboardResponse> board = new Listener<>();
		rt.getLeaderBoard(0, 10, board);
		SKTurnbasedLeaderboardEntry me = board.await().response.getMyLeaderBoardItem();
		// One win and one tie give Ann one game won out of two played.
		assertEquals(1, me.getNumberOfGamesWon());
		assertEquals(2, me.getNumberOfGamesPlayed());

		// a query the server refuses is sent once more; the second refusal reaches the moves listener
		String id3 = bob.call("api/rtgame/newgame?fee=0").get("game_id").getAsString();
		Listener<SKRTPayloadResponse> refused = new Listener<>();
		rt.joinGame(id3, joined = new Listener<>(), refused);
		joined.await();
		// Swaps the SDK's session cookie for that of rtCy, a player outside this game.
		SKApplicationData.getInstance().setPersistentData((String) f.get(new Harness.Player("rtCy", "pw")));
		Harness.idleUntil(() -> refused.error != null);
	}

	@Test
	public void terminatePendingGameEndsTheWaitingGame() throws Exception {
		Harness.Player bob = new Harness.Player("rtBob", "pw");
		Listener<SKRTStartResponse> start = new Listener<>();
		Listener<SKStatusResponse> term = new Listener<>(), again = new Listener<>();
		// Null data and a null moves listener are accepted when creating a game.
		rt.createGame(0, null, null, start, null);
		Harness.idleUntil(() -> lobby(bob) == 1);
		rt.terminatePendingGame(term);
		assertEquals(0, term.await().response.getStatusCode());
		assertEquals(0, lobby(bob));
		// The game ended before anyone joined, so the start listener never fired.
		assertNull(start.response);
		rt.terminatePendingGame(again);
		// With no game pending, a second terminate fails with TERMINATE_GAME_FAILED.
		assertEquals(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED.getCode(), again.error.getStatusCode());
	}

	@Test
	public void lobbyListsOpenGamesAndItsScreenChoosesOne() throws Exception {
		String id = new Harness.Player("rtBob", "pw").call("api/rtgame/newgame?fee=5").get("game_id").getAsString();
		Listener<SKRTLobbyResponse> lobby = new Listener<>();
		rt.getGamesLobby(0, 10, lobby);
		SKRTGame g = lobby.await().response.getGames()[0];
		assertEquals(1, lobby.response.getTotalNum());
		assertEquals(id, g.getGameId());
		assertEquals("rtBob", g.getOwner().getUserName());
		assertEquals(5, g.getFee());
		Listener<SKRTGameChosenResponse> chosen = new Listener<>();
		rt.showGamesLobby(a, chosen);
		Activity s = Harness.screen(a, "WEBVIEW/rtgame/lobby");
		// This is the bridge call the lobby page makes to join a game; the chosen id reaches the
		// listener and the screen finishes.
		Harness.bridge(s).ExitUIAndJoinRTGame(id);
		assertEquals(id, chosen.await().response.getGameId());
		assertTrue(s.isFinishing());
	}

	@Test
	public void practiceIsReported() {
		Listener<SKStatusResponse> start = new Listener<>(), end = new Listener<>();
		rt.startPractice(start);
		assertEquals(0, start.await().response.getStatusCode());
		rt.endPractice(eRTPlayerState.GAME_WON, end);
		assertEquals(0, end.await().response.getStatusCode());
		// The server logs each practice call by its path, and the end call is followed by the
		// number the SDK sent for GAME_WON.
		assertEquals(Arrays.asList("rtgame/practicestart", "rtgame/practiceend 121"), server.practices);
	}

	/**
	 * Returns the total of open games in p's lobby, turning checked exceptions into AssertionError
	 * so it can be used inside idleUntil lambdas.
	 */
	private static int lobby(Harness.Player p) {
		try {
			return p.call("api/rtgame/lobby").get("total").getAsInt();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
