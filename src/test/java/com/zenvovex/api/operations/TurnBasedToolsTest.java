/*
 * Checks the turn-based tools against the test server, logged in as one user, while a second user
 * logs in and calls the server over plain HTTP through Harness.Player to create games or read the
 * lobby. SDK calls answer through Harness Listeners, which are awaited by running the main looper.
 * The tests cover joining a game and claiming a win, and the leaderboard that follows. They also
 * cover the practice reports the server records, and terminating a pending game before and after
 * it leaves the lobby. The lobby and leaderboard web screens are opened through their JavaScript
 * bridge.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvovex.api.operations.SKTurnBasedTools.eTBGameEvent;
import com.zenvovex.api.operations.SKTurnBasedTools.eTBGameState;
import com.zenvovex.api.responses.*;

import harness.Harness;
import harness.Harness.Listener;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class TurnBasedToolsTest {
	PlatformServer server;
	Activity a;
	SKTurnBasedTools tb;

	@Before
	public void setUp() {
		server = Harness.startServer();
		// The server's tbReconnectMs is set before login, so every game in these tests runs with
		// the 200 ms value.
		server.tbReconnectMs = 200;
		a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "tbAnn", "pw");
		tb = SKApplication.getInstance().getGameManager().getTurnBasedTools();
	}

	@Test
	public void leaderBoardCountsFinishedGames() throws Exception {
		// The second player creates a game with fee 0 directly on the server, so the SDK user
		// joins as its guest.
		String id = new Harness.Player("tbBob", "pw").call("api/tbgame/new?fee=0").get("game_id").getAsString();
		Listener<SKGameStartedResponse> joined = new Listener<>();
		tb.joinGame(id, joined);
		assertEquals("tbAnn", joined.await().response.getGuest().getUserName());
		Listener<SKGameMoveResponse> move = new Listener<>();
		// A claim-win move ends the game as WON, so the leaderboard holds two players: the SDK
		// user first with one win from one game, and the other player with none.
		tb.makeMove(id, eTBGameEvent.GAME_EVENT_CLAIM_WIN, "022100", null, move);
		assertEquals(eTBGameState.GAME_STATE_WON, move.await().response.getGameState());
		Listener<SKGetTBLeaderboardResponse> board = new Listener<>();
		tb.getLeaderBoard(-1, -1, board);
		SKGetTBLeaderboardResponse r = board.await().response;
		assertEquals(2, r.getTotalNum());
		assertEquals("tbAnn", r.getLeaderboardItems()[0].getUser().getUserName());
		assertEquals(1, r.getMyLeaderBoardItem().getNumberOfGamesWon());
		assertEquals(1, r.getMyLeaderBoardItem().getNumberOfGamesPlayed());
		assertEquals(0, r.getLeaderboardItems()[1].getNumberOfGamesWon());
	}

	@Test
	public void practiceIsReported() {
		Listener<SKStatusResponse> start = new Listener<>(), end = new Listener<>();
		tb.startPractice(start);
		assertEquals(0, start.await().response.getStatusCode());
		tb.endPractice(eTBGameState.GAME_STATE_TIED, end);
		assertEquals(0, end.await().response.getStatusCode());
		assertEquals(Arrays.asList("tbgame/practicestart", "tbgame/practiceend 53"), server.practices);
	}

	@Test
	public void terminatePendingGameBeforeGuestJoins() throws Exception {
		Harness.Player bob = new Harness.Player("tbBob", "pw");
		Listener<SKGameStartedResponse> created = new Listener<>();
		Listener<SKStatusResponse> term = new Listener<>(), again = new Listener<>();
		tb.createGame(0, null, null, created);
		// Waiting until the other player sees one lobby game makes sure the creation reached the
		// server before it is terminated.
		Harness.idleUntil(() -> lobby(bob) == 1);
		tb.terminatePendingGame(term);
		assertEquals(SKStatusResponse.eResponseStatus.GAME_TERMINATED.getCode(), created.await().error.getStatusCode());
		// This is read without await: the terminate answer is expected to have arrived by the time
		// the created listener got its GAME_TERMINATED error.
		assertEquals(0, term.response.getStatusCode());
		Harness.idleUntil(() -> lobby(bob) == 0);
		tb.terminatePendingGame(again);
		// This is read straight after the call, so with no pending game left the
		// TERMINATE_GAME_FAILED error is expected without running the looper.
		assertEquals(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED.getCode(), again.error.getStatusCode());
	}

	@Test
	public void lobbyScreenChoosesGameAndLeaderBoardScreenOpens() throws Exception {
		String id = new Harness.Player("tbBob", "pw").call("api/tbgame/new?fee=0").get("game_id").getAsString();
		Listener<SKTurnbasedGameChosenResponse> chosen = new Listener<>();
		tb.showGamesLobby(a, chosen);
		Activity s = Harness.screen(a, "WEBVIEW/tbgame/lobby");
		// Joining through the lobby bridge hands the chosen game id to the listener and finishes
		// the lobby screen.
		Harness.bridge(s).ExitUIAndJoinTBGame(id);
		assertEquals(id, chosen.await().response.getGameId());
		assertTrue(s.isFinishing());
		tb.showLeaderBoard(a);
		s = Harness.screen(a, "WEBVIEW/tbgame/leaderboard");
		// Back finishes the leaderboard screen.
		s.onBackPressed();
		assertTrue(s.isFinishing());
	}

	private static int lobby(Harness.Player p) {
		// Checked exceptions are turned into AssertionError so that the helper can run inside the
		// BooleanSupplier lambdas passed to idleUntil.
		try {
			return p.call("api/tbgame/lobby").get("total_num").getAsInt();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
